/*
 * Drives gift card validation for a view. A click reads the entered number and either reports it
 * as empty or passes it to the view for lookup. The lookup's response comes back through
 * processGiftCardResponse, which applies the first returned discount on success. For a not-found
 * or no-balance status it asks the view to retry with its other lookup parameter, and shows the
 * matching error once the view reports both parameters were tried.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.GiftCertificateStatus;
import com.renvanor.mpos.entities.GiftDiscount;
import com.renvanor.mpos.entities.reqres.GiftCertificateResponse;

public class GiftCardPresenter {

    private final GiftCardView view;

    public GiftCardPresenter(GiftCardView view) {
        this.view = view;
    }

    public void onCouponCodeValidateClicked(){

		// Get number from UI
        String giftCardNr = view.getGiftCardNumber();
		// An empty number never reaches the lookup; the view shows its own error instead.
		if (giftCardNr.isEmpty()){

			view.showEmptyGiftCardNumberError();
			return;
		}

        view.processGiftCardNumber(giftCardNr);
    }

    public void processGiftCardResponse(GiftCertificateResponse response) {
        // A missing response or result gets the generic error, while a present result with a
        // status not listed below falls to default and the presenter shows nothing.
        if(response != null && response.getGiftCertificateCalculateResult() != null) {
            GiftCertificateStatus status = response.getGiftCertificateCalculateResult().getStatus();
            switch (status){
                case SUCCESS:

                    // Only the first entry of the discount list is applied, cast to GiftDiscount.
                    view.applyGiftCardToOrder((GiftDiscount) response.getGiftCertificateCalculateResult().getGiftDiscounts().get(0));
                    break;

                case GIFT_CERTIFICATE_NOT_FOUND:
                    // Retry with the other lookup parameter before reporting the error
                    if (view.triedBothParam()) {
                        view.showGiftCertificateNotFoundError(view.getGiftCardNumber());
                    }else {
                        view.tryOtherParamForGiftCard();
                    }
                    break;

                case GIFT_CERTIFICATE_HAS_NO_BALANCE:
                    if (view.triedBothParam()) {
                        view.showGiftCertificateNoBalanceError(view.getGiftCardNumber());
                    }else {
                        view.tryOtherParamForGiftCard();
                    }
                    break;

                default:
                    break;
            }
        }else{
            view.showGiftCardError(view.getGiftCardNumber());
        }
    }
}
