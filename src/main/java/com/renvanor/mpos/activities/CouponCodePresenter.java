package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.Discount;
import com.renvanor.mpos.entities.reqres.CouponCalculateResponse;
import com.renvanor.mpos.entities.reqres.CouponReserveResponse;

import java.util.List;

/**
 * Decides what the coupon screen does with a code: it is calculated against the basket first
 * (COUPON_CALCULATE), then reserved (COUPON_RESERVE), and only then added to the list.
 */
public class CouponCodePresenter {
    private final CouponCodeView view;

    public CouponCodePresenter(CouponCodeView view) {
        this.view = view;
    }

    /**
     * A basket with nothing to pay takes no coupon, so the screen closes as failed.
     */
    public void onCouponCodeValidateClicked() {
        String couponCode = view.getCouponCode();
        if (view.getToBePaidAmount() <= 0) {
            view.showTotalZeroError();
            view.returnToCallingActivity();
        } else if (couponCode == null || couponCode.trim().isEmpty()) {
            view.showEmptyCouponCodeError();
        } else if (view.isCouponUsedPreviously(couponCode)) {
            view.showCouponUsedError();
        } else {
            view.processCouponCode(couponCode);
        }
    }

    /**
     * Status 0 (SUCCESS) reserves the code; any other status takes it out of the basket again.
     */
    public void processCouponCalculateResponse(CouponCalculateResponse response) {
        String couponCode = view.getCouponCode();
        if (response.getCouponCalculateResult() != null
                && response.getCouponCalculateResult().getStatus() == CouponStatus.SUCCESS.ordinal()) {
            view.reserveCouponCode(couponCode);
        } else {
            view.removeCouponFromBasket(couponCode);
            view.showErrorOnFailedCouponCalculateResponse(response.getCouponCalculateResult() == null ? CouponStatus.FAIL
                    : CouponStatus.findByAbbr(response.getCouponCalculateResult().getStatus()));
        }
    }

    /**
     * The amount added is the discount the reservation gives for this code.
     */
    public void processCouponReserveResponse(CouponReserveResponse response) {
        String couponCode = view.getCouponCode();
        if (response.getCouponReserveResult() != null
                && response.getCouponReserveResult().getStatus() == CouponStatus.SUCCESS.ordinal()) {
            double amount = 0;
            List<Discount> discounts = response.getCouponReserveResult().getDiscounts();
            if (discounts != null) {
                for (Discount discount : discounts) {
                    if (couponCode.equals(discount.getCouponCode())) {
                        amount += discount.getDiscountAmount();
                    }
                }
            }
            String sessionId = response.getSessionId() != null ? response.getSessionId() : view.getSessionId();
            view.addCouponToList(couponCode, amount, sessionId);
        } else {
            view.removeCouponFromBasket(couponCode);
            view.showErrorOnFailedCouponReserveResponse(response.getCouponReserveResult() == null ? CouponStatus.FAIL
                    : CouponStatus.findByAbbr(response.getCouponReserveResult().getStatus()));
        }
    }
}
