/*
 * Holds a coupon calculation reply made of a type tag and a result. The result is either parsed
 * from server JSON or filled locally by the two init methods.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CouponCalculateResult;
import com.renvanor.mpos.entities.Discount;

import java.util.ArrayList;
import java.util.List;

public class CouponCalculateResponse {

    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("couponCalculateResult")
    private CouponCalculateResult couponCalculateResult;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public CouponCalculateResult getCouponCalculateResult() {
        return couponCalculateResult;
    }

    public void setCouponCalculateResult(CouponCalculateResult couponCalculateResult) {
        this.couponCalculateResult = couponCalculateResult;
    }
    /**
     * Creates a new default Gson on each call; the result comes back as Object and must be cast to
     * this class.
     */
    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CouponCalculateResponse.class);
    }

    /**
     * Replaces any existing result with a new one: status 0 and a one-element discount list
     * holding code "ABC" with amount 10.1. A new list is built on each call, so results never
     * share a list.
     */
    public void initWithValidCouponCode() {
        couponCalculateResult = new CouponCalculateResult();
        couponCalculateResult.setStatus(0);
        List<Discount> discountList = new ArrayList<>();
        Discount discount = new Discount();
        discount.setCouponCode("ABC");
        discount.setDiscountAmount(10.1);
        discountList.add(discount);

        couponCalculateResult.setDiscounts(discountList);

    }

    /**
     * Same as initWithValidCouponCode except that the status is set to 1; the discount list is
     * identical.
     */
    public void initWithInvalidCouponCode() {
        couponCalculateResult = new CouponCalculateResult();
        couponCalculateResult.setStatus(1);
        List<Discount> discountList = new ArrayList<>();
        Discount discount = new Discount();
        discount.setCouponCode("ABC");
        discount.setDiscountAmount(10.1);
        discountList.add(discount);

        couponCalculateResult.setDiscounts(discountList);
    }
}
