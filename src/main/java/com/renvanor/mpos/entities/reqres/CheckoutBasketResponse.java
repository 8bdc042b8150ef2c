package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CheckoutBasketResult;

/**
 * Reply of the basket checkout. The flag arrives as "succes" or "success"; the caller may
 * overwrite flag and message after checking the validation result.
 */
public class CheckoutBasketResponse {

    @SerializedName(value = "succes", alternate = {"success"})
    private Boolean succes;

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private CheckoutBasketResult checkoutBasketResult;

    /**
     * False when the reply carries no flag.
     */
    public boolean isSucces() {
        return succes != null && succes;
    }

    public void setSucces(Boolean succes) {
        this.succes = succes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CheckoutBasketResult getCheckoutBasketResult() {
        return checkoutBasketResult;
    }
}
