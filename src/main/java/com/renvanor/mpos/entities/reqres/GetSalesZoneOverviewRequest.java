package com.renvanor.mpos.entities.reqres;

import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the status overview of the tables of the sales zone.
 */
public class GetSalesZoneOverviewRequest extends SalesZoneRequest {

    public GetSalesZoneOverviewRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
    }
}
