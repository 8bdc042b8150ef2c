package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the tables of the sales zone with their sales; with a table id, for that table.
 */
public class GetSalesZoneStatusRequest extends SalesZoneRequest {

    /**
     * Null, and so left out of the body, for the whole zone.
     */
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
    }

    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        this(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.tableId = tableId;
    }

    public String getTableId() {
        return tableId;
    }
}
