package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Starts a new shift for the employee. The starting balance is the amount typed in, as text, or
 * null when the point of sale uses none; without a sales zone (no-table mode) the zone is left
 * out.
 */
public class StartNewShiftRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("startingBalance")
    private String startingBalance;

    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String startingBalance, String employeeId) {
        this(context, macId, pointOfSaleId, startingBalance, employeeId, null);
    }

    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String startingBalance, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.startingBalance = startingBalance;
    }
}
