package com.renvanor.mpos.entities.reqres;

import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the points of sale of the shop; only the context is sent.
 */
public class PointOfSalesRequest extends CommonRequest {

    public PointOfSalesRequest(ServiceContext context) {
        super(context);
    }
}
