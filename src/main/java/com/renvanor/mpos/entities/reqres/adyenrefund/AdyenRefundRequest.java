/*
 * Built empty and then filled through three setters: the Amount, the merchantAccount and the
 * reference, each written under its own lower camel-case key. Any setter left uncalled leaves its
 * field null, and nothing can be read back.
 */
package com.renvanor.mpos.entities.reqres.adyenrefund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a refund of an Adyen payment.
 */
public class AdyenRefundRequest {

    @SerializedName("amount")
    @Expose
    private Amount amount;
    @SerializedName("merchantAccount")
    @Expose
    private String merchantAccount;
    @SerializedName("reference")
    @Expose
    private String reference;

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
