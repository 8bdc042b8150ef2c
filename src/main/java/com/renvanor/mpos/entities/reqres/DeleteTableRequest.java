package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Table;

/**
 * Deletes a table; only the table's id is sent with it. Without a sales zone (no-table mode) the
 * zone is left out.
 */
public class DeleteTableRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("table")
    private Table table;

    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, Table table) {
        this(context, macId, pointOfSaleId, employeeId, null, table);
    }

    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.table = table;
    }

    public String getTableId() {
        return table.getId();
    }
}
