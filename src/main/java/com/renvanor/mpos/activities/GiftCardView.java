/*
 * Lists what the presenter needs from its screen: reading the entered number, starting a lookup,
 * applying a discount, showing errors, and switching lookup parameters until triedBothParam
 * returns true.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.GiftDiscount;

public interface GiftCardView {

    String getGiftCardNumber();

    void processGiftCardNumber(String giftCardNumber);
    void applyGiftCardToOrder(GiftDiscount giftDiscount);

    void showEmptyGiftCardNumberError();
    void showGiftCertificateNotFoundError(String giftCardNumber);
    void showGiftCertificateNoBalanceError(String giftCardNumber);
    void showGiftCardError(String giftCardNumber);

    void tryOtherParamForGiftCard();
    void returnToCallingActivity();

    void selectNFC();
    void selectBarcode();
    void selectManual();

    boolean triedBothParam();
}
