package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Starts a new shift for the employee. The starting balance is the amount typed in, as text, or
 * null when the point of sale uses none; without a sales zone (no-table mode) the zone is left
 * out.
 */
public class StartNewShiftRequest extends CommonRequest {

    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("startingBalance")
    private String startingBalance;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String startingBalance, String employeeId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.startingBalance = startingBalance;
        this.employeeId = employeeId;
    }

    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String startingBalance, String employeeId, String salesZoneId) {
        this(context, macId, pointOfSaleId, startingBalance, employeeId);
        this.salesZoneId = salesZoneId;
    }
}
