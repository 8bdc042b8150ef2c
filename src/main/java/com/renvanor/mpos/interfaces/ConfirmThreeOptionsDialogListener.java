/*
 * One no-argument callback for each of a three-option dialog's buttons.
 */
package com.renvanor.mpos.interfaces;

public interface ConfirmThreeOptionsDialogListener {

    void onFirstButtonClicked();

    void onSecondButtonClicked();

    void onThirdButtonClicked();
}
