/*
 * Sends a list of MoveToTableAction entries under actions along with the SalesZoneRequest fields;
 * the list is kept as given, not copied.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.MoveToTableAction;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;

/**
 * Moves table sales, each with a quantity, to a target table.
 */
public class MoveTableSalesRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("actions")
    private ArrayList<MoveToTableAction> actions;

    public MoveTableSalesRequest(ServiceContext context, String pointOfSaleId, String employeeId, String salesZoneId, ArrayList<MoveToTableAction> actions) {
        // macId is always passed as null here; the other three ids come from the caller in the
        // order the superclass expects.
        super(context, null, pointOfSaleId, employeeId, salesZoneId);
        this.actions = actions;
    }
}
