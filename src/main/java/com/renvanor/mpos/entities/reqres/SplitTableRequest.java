/*
 * Adds the new Table object and the id of the table it is split from to the SalesZoneRequest
 * fields. Unlike the join and move requests, the caller supplies macId here, and both extra values
 * are fixed in the constructor.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.Table;

/**
 * Splits a new table off a source table.
 */
public class SplitTableRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("table")
    private Table table;
    @Expose
    @SerializedName("sourceTableId")
    private String sourceTableId;

    public SplitTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table, String sourceTableId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.table = table;
        this.sourceTableId = sourceTableId;
    }
}
