/*
 * Wraps a platform AlertDialog with three buttons, mapped in order to the positive, negative and
 * neutral slots, each forwarding to its own listener method. A button tap also closes the dialog,
 * as AlertDialog does by default. init builds the dialog and returns this, so show must be called
 * after init.
 */
package com.renvanor.mpos.controls;

import android.app.AlertDialog;
import android.content.Context;

import com.renvanor.mpos.interfaces.ConfirmThreeOptionsDialogListener;

public class ConfirmThreeOptionsDialog {

    private AlertDialog alertDialog;

    public ConfirmThreeOptionsDialog init(Context context, String title, String msg, String button1Txt, String button2Txt,
                                          String button3Txt, final ConfirmThreeOptionsDialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(button1Txt, (dialogInterface, which) -> {
            if (dialogListener != null)
                dialogListener.onFirstButtonClicked();
        });
        builder.setNegativeButton(button2Txt, (dialogInterface, which) -> {
            if (dialogListener != null)
                dialogListener.onSecondButtonClicked();
        });
        builder.setNeutralButton(button3Txt, (dialogInterface, which) -> {
            if (dialogListener != null)
                dialogListener.onThirdButtonClicked();
        });
        alertDialog = builder.create();
        // Neither back press nor a touch outside closes it, so one of the three buttons must be
        // chosen.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        return this;
    }

    public void show() {
        alertDialog.show();
    }

}
