package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the table structure of the sales zone.
 */
public class GetSalesZoneTablesRequest extends CommonRequest {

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

    public GetSalesZoneTablesRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }
}
