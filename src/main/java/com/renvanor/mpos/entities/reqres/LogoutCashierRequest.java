package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.ShiftReceipts;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs the cashier out, with the amounts counted per payment method.
 */
public class LogoutCashierRequest extends CommonRequest {

    @Expose
    @SerializedName("forceCheckout")
    private boolean forceCheckout;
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
    @SerializedName("shiftReceipts")
    private List<ShiftReceipts> shiftReceipts = new ArrayList<ShiftReceipts>();

    public LogoutCashierRequest(ServiceContext context, boolean forceCheckout, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.forceCheckout = forceCheckout;
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }

    public void addShiftReceipt(ShiftReceipts shiftReceipt) {
        shiftReceipts.add(shiftReceipt);
    }
}
