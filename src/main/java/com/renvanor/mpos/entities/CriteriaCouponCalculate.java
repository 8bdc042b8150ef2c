/*
 * Request body wrapping a Basket under the capitalised key Basket; the basket is set only by the
 * constructor.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CriteriaCouponCalculate implements Serializable {

    @Expose
    @SerializedName("Basket")
    private Basket basket;

    public CriteriaCouponCalculate(Basket basket) {
        this.basket = basket;
    }
}
