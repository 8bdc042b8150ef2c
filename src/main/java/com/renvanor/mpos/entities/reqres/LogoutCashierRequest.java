/*
 * Adds forceCheckout and a shiftReceipts list to the SalesZoneRequest fields. The flag is fixed in
 * the constructor, while the receipts are appended afterwards one by one, so every addShiftReceipt
 * call must come before the request is serialized.
 */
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
public class LogoutCashierRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("forceCheckout")
    private boolean forceCheckout;
    @Expose
    @SerializedName("shiftReceipts")
    private List<ShiftReceipts> shiftReceipts = new ArrayList<ShiftReceipts>();

    public LogoutCashierRequest(ServiceContext context, boolean forceCheckout, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.forceCheckout = forceCheckout;
    }

    /**
     * Appends without checks, so adding the same receipt twice sends it twice.
     */
    public void addShiftReceipt(ShiftReceipts shiftReceipt) {
        shiftReceipts.add(shiftReceipt);
    }
}
