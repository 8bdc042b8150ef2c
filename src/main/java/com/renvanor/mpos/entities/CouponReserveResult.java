package com.renvanor.mpos.entities;

/**
 * Status 0 means the coupons were reserved.
 */
public class CouponReserveResult extends CouponCalculateResult {
}
