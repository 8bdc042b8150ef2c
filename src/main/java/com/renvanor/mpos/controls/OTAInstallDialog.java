/*
 * Shows a non-cancelable alert with a caller-supplied title and message and a single button
 * labelled "Install". Pressing it notifies the optional listener and dismisses the dialog. If the
 * dialog was created with SplashActivity as its context, it also calls doFinish on that activity.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class OTAInstallDialog extends BaseDialog {

    private CustomTextView txtAlertDialogTitle;
    private CustomTextView txtAlertDialogMessage;
    private CustomButton btnAlertDialogOk;

    public OTAInstallDialog(Context context, String title, String message, OTAInstallDialogListener listener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_alert);
        setCancelable(false);

        txtAlertDialogTitle = (CustomTextView) findViewById(R.id.txtAlertDialogTitle);
        txtAlertDialogMessage = (CustomTextView) findViewById(R.id.txtAlertDialogMessage);

        txtAlertDialogTitle.setText(title);
        txtAlertDialogMessage.setText(message);

        btnAlertDialogOk = (CustomButton) findViewById(R.id.btnAlertDialogOk);
        btnAlertDialogOk.setText("Install");

        // The view is fetched again by id here; it is the same button as btnAlertDialogOk.
        findViewById(R.id.btnAlertDialogOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener may be null, in which case the button only dismisses.
                if (listener != null)
                    listener.onOkButtonPressed();

                dismiss();

                // The exact class is compared, so a subclass of SplashActivity would not be
                // finished. This check is also what makes the cast below valid.
                if (context.getClass() == SplashActivity.class)
                    ((SplashActivity) context).doFinish();
            }
        });
    }

    public interface OTAInstallDialogListener {
        void onOkButtonPressed();
    }
}
