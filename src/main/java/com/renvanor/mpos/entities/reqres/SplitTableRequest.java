package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Table;

/**
 * Splits a new table off a source table.
 */
public class SplitTableRequest extends CommonRequest {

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
    @SerializedName("table")
    private Table table;
    @Expose
    @SerializedName("sourceTableId")
    private String sourceTableId;

    public SplitTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table, String sourceTableId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.table = table;
        this.sourceTableId = sourceTableId;
    }
}
