package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.CouponStatus;

/**
 * Screen side of CouponCodePresenter.
 */
public interface CouponCodeView {

    void selectBarcodeForCouponCode();

    void selectManualForCouponCode();

    String getCouponCode();

    double getToBePaidAmount();

    void showTotalZeroError();

    String getSessionId();

    void showEmptyCouponCodeError();

    boolean isCouponUsedPreviously(String couponCode);

    void showCouponUsedError();

    void addCouponToList(String couponCode, double amount, String sessionId);

    void returnToCallingActivity();

    void showErrorOnFailedCouponCalculateResponse(CouponStatus couponStatus);

    void removeCouponFromBasket(String couponCode);

    void showErrorOnFailedCouponReserveResponse(CouponStatus couponStatus);

    void processCouponCode(String couponCode);

    void reserveCouponCode(String couponCode);

    String getErrorMessage(CouponStatus couponStatus);
}
