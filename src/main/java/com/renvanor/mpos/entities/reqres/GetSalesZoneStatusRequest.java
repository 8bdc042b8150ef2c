package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the tables of the sales zone with their sales; with a table id, for that table.
 */
public class GetSalesZoneStatusRequest extends CommonRequest {

    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;
    /**
     * Null, and so left out of the body, for the whole zone.
     */
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }

    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        this(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.tableId = tableId;
    }

    public String getTableId() {
        return tableId;
    }
}
