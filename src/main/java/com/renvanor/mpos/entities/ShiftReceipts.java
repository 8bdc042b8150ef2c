/*
 * Pairs a payment method id with its counted amount. Both are set once through the constructor and
 * sent under "paymentMethodId" and "amount".
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The amount counted for one payment method at logout.
 */
public class ShiftReceipts {

    @Expose
    @SerializedName("paymentMethodId")
    private String paymentMethodId;

    /**
     * The amount is sent as text, so callers format the number before they build the receipt.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    public ShiftReceipts(String paymentMethodId, String amount) {
        this.paymentMethodId = paymentMethodId;
        this.amount = amount;
    }
}
