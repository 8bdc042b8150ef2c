/*
 * Drives the wallet screen. It routes an entered card number by its length, and it shows a
 * looked-up wallet or asks the view to retry with its other parameter until both have been tried.
 * It also computes the spendable balance.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.DigitalWallet;
import com.renvanor.mpos.entities.reqres.GetDigitalWalletResponse;
import com.renvanor.mpos.managers.UserManager;

public class DigitalWalletPresenter {

    private final DigitalWalletView view;

    public DigitalWalletPresenter(final DigitalWalletView view) {
        this.view = view;
    }

    public void onCouponCodeValidateClicked() {
        final String cardNumber = view.getWalletCardNumber();

        if (cardNumber.isEmpty()) {
            view.showEmptyWalletCardNumberError();

        } else {
            // Numbers shorter than the configured minimum go to processFullCard, and the rest go
            // to processWalletCardNumber; getWalletCardNumber must not return null.
            final int minLength = UserManager.getInstance().getAppConfig().getConfig().getCardMinLength();

            if (cardNumber.length() < minLength) {
                view.processFullCard(cardNumber);
            } else {
                view.processWalletCardNumber(cardNumber);
            }
        }
    }

    public void processWalletCardResponse(final GetDigitalWalletResponse walletCardResponse) {
        //process success
        if (walletCardResponse != null && walletCardResponse.getDigitalWallet() != null) {
            view.showDigitalWalletInformation(walletCardResponse.getDigitalWallet());

        } else {
            // The view tracks which parameters were tried; until triedBothParam is true, each
            // failed response triggers another retry.
            if (view.triedBothParam()) {
                //failed
                view.showWalletCardError(view.getWalletCardNumber());

            } else {
                view.tryOtherParamForDigitalWallet();
            }
        }
    }

    public double getDigitalWalletAlledBalance() {
        final DigitalWallet digitalWallet = view.getDigitalWallet();
        double afterDeduction = 0;

        // With the limit active, a zero or negative balance gets the limit added: balance -20 and
        // limit 100 give 80, while balance 50 stays 50.
        if (digitalWallet.isCreditLimitActivated()) {
            afterDeduction = digitalWallet.getBalance() <= 0
                    ? (digitalWallet.getBalance() + digitalWallet.getCreditLimit())
                    : digitalWallet.getBalance();
        } else {
            afterDeduction = digitalWallet.getBalance();
        }

        return afterDeduction;
    }
}
