/*
 * Shows a one-button alert from dialog_alert with the given title and message, and it cannot be
 * cancelled by back press. Tapping OK notifies an optional listener and dismisses the dialog. If
 * it was built with a SplashActivity context, it also calls that activity's doFinish.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.view.Window;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class CommonDialog extends BaseDialog {

    private CustomTextView txtAlertDialogTitle;
    private CustomTextView txtAlertDialogMessage;
    private CustomButton btnAlertDialogOk;

    public CommonDialog(Context activityContext, String title, String message) {
        // Delegates with a null listener, so OK only dismisses the dialog (plus the SplashActivity
        // check).
        this(activityContext, title, message, null);
    }

    public CommonDialog(Context activityContext, String title, String message, CommonDialogListener listener) {
        super(activityContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        setCancelable(false);
        txtAlertDialogTitle = findViewById(R.id.txtAlertDialogTitle);
        txtAlertDialogMessage = findViewById(R.id.txtAlertDialogMessage);
        txtAlertDialogTitle.setText(title);
        txtAlertDialogMessage.setText(message);
        btnAlertDialogOk = findViewById(R.id.btnAlertDialogOk);
        btnAlertDialogOk.setText(LanguageManager.getInstance().getOk());
        findViewById(R.id.btnAlertDialogOk).setOnClickListener(view -> {
            if (listener != null)
                listener.onOkButtonPressed();
            dismiss();
            // Compares exact classes, so a subclass of SplashActivity or a wrapped context does
            // not trigger doFinish.
            if (activityContext.getClass() == SplashActivity.class)
                ((SplashActivity) activityContext).doFinish();
        });
    }

    public interface CommonDialogListener {
        void onOkButtonPressed();
    }

}
