/*
 * Holds payment-terminal settings that Gson reads from capitalised JSON keys, plus a terminals
 * object kept beside them.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenData {
    @SerializedName("ApiKey")
    @Expose
    private String apiKey;
    @SerializedName("SaleId")
    @Expose
    private String saleId;
    @SerializedName("Environment")
    @Expose
    private String environment;
    /**
     * Boxed, so it is null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("AFP20")
    @Expose
    private Boolean AFP20;
    private AdyenPaymentTerminals adyenTerminals = new AdyenPaymentTerminals();

    public String getApiKey() {
        return apiKey;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getEnvironment() {
        return environment;
    }

    public AdyenPaymentTerminals getAdyenTerminal() {
        return adyenTerminals;
    }

    public void setAdyenTerminals(AdyenPaymentTerminals adyenTerminals) {
        this.adyenTerminals = adyenTerminals;
    }

    public Boolean getAFP20() {
        return AFP20;
    }

    public void setAFP20(Boolean aFP20) {
        AFP20 = aFP20;
    }
}
