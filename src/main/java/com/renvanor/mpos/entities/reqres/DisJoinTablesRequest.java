package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;

/**
 * Ungroups the given grouped tables.
 */
public class DisJoinTablesRequest extends CommonRequest {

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

    public DisJoinTablesRequest(ServiceContext context, ArrayList<String> tableIds, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.tableIds = tableIds;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }
}
