/*
 * Holds a coupon reservation reply: a type tag, the reservation result and a session id. The
 * result is parsed from JSON or filled locally by the two init methods.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CouponReserveResult;
import com.renvanor.mpos.entities.Discount;

import java.util.ArrayList;
import java.util.List;

public class CouponReserveResponse {

    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("couponReserveResult")
    private CouponReserveResult couponReserveResult;

    /**
     * Has no annotations, so a default Gson still fills it from a JSON key named sessionId;
     * setSessionId can also set it after parsing.
     */
    private String sessionId;

    public CouponReserveResult getCouponReserveResult() {
        return couponReserveResult;
    }

    /**
     * Discards any parsed result and sets status 0 with one discount, code "ABC" and amount 10.1,
     * in a newly built list.
     */
    public void initWithSuccessResponse() {
        couponReserveResult = new CouponReserveResult();
        couponReserveResult.setStatus(0);
        List<Discount> discountList = new ArrayList<>();
        Discount discount = new Discount();
        discount.setCouponCode("ABC");
        discount.setDiscountAmount(10.1);
        discountList.add(discount);

        couponReserveResult.setDiscounts(discountList);

    }

    /**
     * Builds the same single "ABC" discount of 10.1 as initWithSuccessResponse; only the status
     * differs, set to 1 here.
     */
    public void initWithFailResponse() {
        couponReserveResult = new CouponReserveResult();
        couponReserveResult.setStatus(1);
        List<Discount> discountList = new ArrayList<>();
        Discount discount = new Discount();
        discount.setCouponCode("ABC");
        discount.setDiscountAmount(10.1);
        discountList.add(discount);

        couponReserveResult.setDiscounts(discountList);
    }

    /**
     * Builds a new default Gson on each call and returns the parsed object as Object, which
     * callers cast.
     */
    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CouponReserveResponse.class);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
