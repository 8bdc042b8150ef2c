package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.MoveToTableAction;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;

/**
 * Moves table sales, each with a quantity, to a target table.
 */
public class MoveTableSalesRequest extends CommonRequest {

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
    @SerializedName("actions")
    private ArrayList<MoveToTableAction> actions;

    public MoveTableSalesRequest(ServiceContext context, String pointOfSaleId, String employeeId, String salesZoneId, ArrayList<MoveToTableAction> actions) {
        super(context);
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.actions = actions;
    }
}
