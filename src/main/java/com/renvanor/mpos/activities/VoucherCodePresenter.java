/*
 * Holds the voucher-code rules for a screen seen through VoucherCodeView. It checks the entered
 * code, rejecting an empty code or one already on the order. It then turns a validation response
 * into either item selection or an error status. After that it records an accepted code on the
 * table's original order and passes the result back. proceedForSendOrder then turns the first
 * selected coupon detail into one of three actions: an article order, which may first need a
 * modifier dialog; an exhibition screen; or a single subscription article order.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.CouponDetail;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.VoucherState;
import com.renvanor.mpos.entities.reqres.VoucherValidateResponse;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;

import java.util.ArrayList;

public class VoucherCodePresenter {
    private final VoucherCodeView view;

    public VoucherCodePresenter(VoucherCodeView view) {
        this.view = view;
    }

    public void onVoucherCodeValidateClicked() {
        String voucherCode = view.getVoucherCode();
        // getVoucherCode must not return null; whitespace-only text is not empty and passes on.
        if (voucherCode.isEmpty()) {
            view.showEmptyVoucherCodeError();
        } else {
            OrderEntity order = view.getOrder();
            // A code counts as a duplicate only when an order exists, is already flagged as
            // voucher-applied, and already holds this exact code.
            if (order != null && order.isVoucherCodeApplied() && order.isVoucherCodePresent(voucherCode)) {
                view.showDuplicateVoucherCodeError();
            } else view.processVoucherCode(voucherCode);
        }
    }

    public void processVoucherValidateResponse(VoucherValidateResponse response) {
        // A null response is reported the same way as an explicit FAIL status.
        if (response == null){
            view.showErrorOnFailedResponse(CouponStatus.FAIL);
        } else if (response.getVoucherValidateResult() != null && response.getVoucherValidateResult().getVoucherStates() != null && response.getVoucherValidateResult().getVoucherStates().size() > 0
                && ((VoucherState) response.getVoucherValidateResult().getVoucherStates().get(0)).getStatus() == CouponStatus.SUCCESS.ordinal())
            view.showItemSelection(response);
        else {
            // Success means the first voucher state's status equals SUCCESS.ordinal(), so this
            // check depends on the enum's declaration order.
            CouponStatus couponStatus;
            // The null checks run left to right, so size() is reached only when the states list
            // exists. A missing result, a missing list or an empty list all map to FAIL.
            if (response.getVoucherValidateResult() == null || (response.getVoucherValidateResult() != null && response.getVoucherValidateResult().getVoucherStates() == null) || (response.getVoucherValidateResult() != null &&
                    response.getVoucherValidateResult().getVoucherStates().size() == 0 ))
                couponStatus = CouponStatus.FAIL;
            else
                couponStatus = CouponStatus.findByAbbr(((VoucherState) response.getVoucherValidateResult().getVoucherStates().get(0)).getStatus());
            view.showErrorOnFailedResponse(couponStatus);
        }
    }

    void storeVoucherCodeInOrder(String tableId, String couponId, String couponCode) {
        // The same session id is stored on the order and handed back to the calling activity.
        String sessionid = WaiterPadApplication.getServiceContext().getSessionId();
        OrderEntity order = OrderManager.getInstance().getOriginalTableOrder(tableId);
        if (order != null) {
            order.addVoucherCode(couponCode, couponId);
            // Switches the order from coupon mode to voucher mode along with recording the code.
            order.setCouponApplied(false);
            order.setVoucherCodeApplied(true);
            order.setSessionIdUsedForCoupon(sessionid);
        }
        // Runs even when no order exists for the table, always with a cover amount of 0.0.
        view.returnResultToCallingActivity(couponCode,0.0,sessionid);
    }

    public void proceedForSendOrder() {
        // Only the first selected detail is used; the list must be non-empty, or get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<CouponDetail> couponDetails = view.getSelectedItems();

        if (couponDetails.get(0).getArticle() != null) {
            ArrayList<Article> articleArrayList = view.getArticleList();
            String articleId = couponDetails.get(0).getArticle().getId();
            MenuButton button = MenuManager.getInstance().searchMenuItemFromList(articleId);
            // The dialog is shown only when the article's menu button exists and has at least one
            // modifier. Otherwise the article list is sent as is.
            if (button!=null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {
                // Passes the first article of the view's list together with the first detail's
                // quantity, so that list must be non-empty here.
                view.showMenuModifierDialog(articleArrayList, articleArrayList.get(0),button,couponDetails.get(0).getQuantity());
            }else view.sendOrder(articleArrayList);
        } else if(couponDetails.get(0).getExposition()!=null){
            // The session id argument is always empty on this path.
            view.startExhibitionActivity(couponDetails.get(0).getExposition().getId(),couponDetails.get(0).getExposition().getName(), "");
        } else {
            // With neither an article nor an exposition, the detail is treated as a subscription:
            // one Article is built from the subscription article's id, the detail's description
            // and its quantity.
            String articleId, articleDescription;
            articleId = couponDetails.get(0).getSubscriptionArticle().getId();
            articleDescription = couponDetails.get(0).getDescription();

            Article article = new Article();
            article.setId(articleId);
            article.setDescription(articleDescription);
            article.setQuantity(couponDetails.get(0).getQuantity());
            ArrayList<Article> articleArrayList = new ArrayList<>();
            articleArrayList.add(article);
            view.sendOrder(articleArrayList);
        }
    }
}
