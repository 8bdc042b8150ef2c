/*
 * Operations the voucher-code presenter needs from its screen: reading input, order and selection,
 * showing errors or item choice, and leaving with a result, an order or an exhibition.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.CouponDetail;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.reqres.VoucherValidateResponse;

import java.util.ArrayList;

public interface VoucherCodeView {

    String getVoucherCode();

    ArrayList<Article> getArticleList();

    ArrayList<CouponDetail> getSelectedItems();

    void processVoucherCode(String voucherCode);

    void showEmptyVoucherCodeError();

    void showDuplicateVoucherCodeError();

    void returnToCallingActivity();

    void showItemSelection(VoucherValidateResponse response);

    void showMenuModifierDialog(ArrayList<Article> articleArrayList,Article article, MenuButton button, int articleQuantity);

    void showErrorOnFailedCouponReserveResponse(CouponStatus status);

    void showErrorOnFailedResponse(CouponStatus status);

    String getErrorMessage(CouponStatus status);

    /**
     * May return null; the presenter then skips the duplicate-code check.
     */
    OrderEntity getOrder();

    void selectBarcodeForCouponCode();

    void selectManualForCouponCode();

    /**
     * The presenter passes 0.0 as the cover amount after storing a voucher code.
     */
    void returnResultToCallingActivity(String couponCode, double couponCoverAmount,String sessionId);

    void sendOrder(ArrayList<Article> articleArrayList);

    /**
     * The presenter passes an empty session id when opening an exhibition.
     */
    void startExhibitionActivity(String resourceId, String resourceDescription, String sessionId);
}
