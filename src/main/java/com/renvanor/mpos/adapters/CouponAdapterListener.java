/*
 * Callback receiving the adapter position of a coupon row whose delete control was tapped.
 */
package com.renvanor.mpos.adapters;

public interface CouponAdapterListener {
    void onCouponDeleteClicked(int adapterPosition);
}
