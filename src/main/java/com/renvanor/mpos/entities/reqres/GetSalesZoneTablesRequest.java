package com.renvanor.mpos.entities.reqres;

import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the table structure of the sales zone.
 */
public class GetSalesZoneTablesRequest extends SalesZoneRequest {

    public GetSalesZoneTablesRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
    }
}
