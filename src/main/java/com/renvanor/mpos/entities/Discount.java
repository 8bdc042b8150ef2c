/*
 * One coupon's discount: the code and the amount it takes off, both readable and settable.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Discount {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    /**
     * Primitive double, so 0.0 when the JSON omits it.
     */
    @Expose
    @SerializedName("discountAmount")
    private double discountAmount;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
