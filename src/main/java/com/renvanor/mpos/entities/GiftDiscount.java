package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The discount a gift certificate gives; handed on to the checkout in an Intent.
 */
public class GiftDiscount implements Serializable {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    @Expose
    @SerializedName("discountAmount")
    private double discountAmount;

    public String getCouponCode() {
        return couponCode;
    }
}
