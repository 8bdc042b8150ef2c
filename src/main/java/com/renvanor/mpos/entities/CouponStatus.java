package com.renvanor.mpos.entities;

/**
 * Coupon and voucher states. The server sends the ordinal, so the order of the constants is the
 * order of the server's codes; FAIL is local and comes last.
 */
public enum CouponStatus {

    SUCCESS,
    COUPON_NOT_FOUND,
    COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP,
    COUPON_CAN_NOT_BE_USED_IN_DIVISION,
    COUPON_IS_NO_VALID_YET,
    COUPON_EXPIRED,
    COUPON_USED_IN_INVALID_TIME_FRAME,
    COUPON_USED_ON_WRONG_DAY_OF_WEEK,
    COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL,
    COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED,
    COUPON_NOT_APPLICABLE_TO_SALES,
    COUPON_SALES_SERIES_ALREADY_USED,
    COUPONS_CAN_NOT_BE_USED_TOGETHER,
    COUPON_INSUFFICIENT_CREDITS,
    COUPON_IS_NO_VOUCHER,
    FAIL;

    /**
     * A null or unknown code gives FAIL, so callers can switch on the result.
     */
    public static CouponStatus findByAbbr(Integer abbr) {
        for (CouponStatus v : values()) {
            if (abbr != null && v.ordinal() == abbr) {
                return v;
            }
        }
        return FAIL;
    }
}
