/*
 * Currency and value of a refund amount, both set through setters; the value is a boxed Double, so
 * it can be left null.
 */
package com.renvanor.mpos.entities.reqres.adyenrefund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Amount {

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("value")
    @Expose
    private Double value;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
