/*
 * Operations the wallet presenter calls on its screen: reading the entered number and the held
 * wallet, routing a number for lookup, showing results or errors, and tracking the second lookup
 * attempt.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.DigitalWallet;

public interface DigitalWalletView {

    String getWalletCardNumber();

    void processFullCard(String cardNumber);

    DigitalWallet getDigitalWallet();

    void selectBarcode();

    void selectManual();

    void selectNFC();

    void returnToCallingActivity();

    void showDigitalWalletInformation(DigitalWallet digitalWallet);

    void showEmptyWalletCardNumberError();

    void tryOtherParamForDigitalWallet();

    void showWalletCardError(String cardNumber);

    void processWalletCardNumber(String cardNumber);

    boolean triedBothParam();
}
