/*
 * Gson-mapped coupon calculation result: a numeric status and one Discount per coupon code;
 * CouponReserveResult reuses both fields.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponCalculateResult {

    @Expose
    @SerializedName("status")
    private int status;

    /**
     * No default list, so null when the JSON omits discounts.
     */
    @Expose
    @SerializedName("discounts")
    private List<Discount> discounts;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }
}
