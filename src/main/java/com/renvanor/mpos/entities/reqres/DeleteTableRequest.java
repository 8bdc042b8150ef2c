package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Table;

/**
 * Deletes a table; only the table's id is sent with it. Without a sales zone (no-table mode) the
 * zone is left out.
 */
public class DeleteTableRequest extends CommonRequest {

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

    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, Table table) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.table = table;
    }

    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table) {
        this(context, macId, pointOfSaleId, employeeId, table);
        this.salesZoneId = salesZoneId;
    }

    public String getTableId() {
        return table.getId();
    }
}
