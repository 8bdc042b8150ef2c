package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;

/**
 * Groups the given tables into one.
 */
public class JoinTablesRequest extends CommonRequest {

    @Expose
    @SerializedName("tableIds")
    private ArrayList<String> tableIds;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    public JoinTablesRequest(ServiceContext context, ArrayList<String> tableIds, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.tableIds = tableIds;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }

    public ArrayList<String> getTableIds() {
        return tableIds;
    }
}
