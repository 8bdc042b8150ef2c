/*
 * Gson-mapped response listing voucher states and coupon details, each list holding one entry per
 * JSON array element.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherValidateResult {

    @Expose
    @SerializedName("$type")
    private String $type;

    /**
     * Both lists default to null, not empty, so callers must null-check when the JSON omits the
     * key.
     */
    @Expose
    @SerializedName("voucherStates")
    private List<VoucherState> voucherStates = null;
    @Expose
    @SerializedName("couponDetails")
    private List<CouponDetail> couponDetails = null;

    public List<VoucherState> getVoucherStates() {
        return voucherStates;
    }

    public List<CouponDetail> getCouponDetails() {
        return couponDetails;
    }

    public void setVoucherStates(List<VoucherState> voucherStates) {
        this.voucherStates = voucherStates;
    }

    public void setCouponDetails(List<CouponDetail> couponDetails) {
        this.couponDetails = couponDetails;
    }
}
