package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Creates a virtual table in the sales zone.
 */
public class CreateVirtualTableRequest extends CommonRequest {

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
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public CreateVirtualTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.tableId = tableId;
    }
}
