/*
 * Sends the ids of the tables to ungroup under "tableIds", together with the sales zone request
 * data.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;

/**
 * Ungroups the given grouped tables.
 */
public class DisJoinTablesRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("tableIds")
    private ArrayList<String> tableIds;

    public DisJoinTablesRequest(ServiceContext context, ArrayList<String> tableIds, String pointOfSaleId, String employeeId, String salesZoneId) {
        // This constructor takes no MAC id, so null is passed to SalesZoneRequest in its place.
        super(context, null, pointOfSaleId, employeeId, salesZoneId);
        this.tableIds = tableIds;
    }
}
