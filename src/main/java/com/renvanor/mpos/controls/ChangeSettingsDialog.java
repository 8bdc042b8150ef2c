/*
 * Guards an action behind the PIN stored under "setting_auth_key", the value ChangePinDialog
 * saves. OK and the Done action both call authenticate, which defers the check by 100 ms on a
 * Handler and then compares the typed text with the stored key. A match calls
 * onAuthenticationSuccess once and dismisses, a wrong PIN shows a toast and clears the field, and
 * blank input only shows a toast. Cancel reports to the listener and closes at once.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class ChangeSettingsDialog extends BaseDialog implements View.OnClickListener {
    private EditText edtExitPin;
    private ChangeSettingsDialogListener listener;
    private boolean isForSetting = true;
    /**
     * Set on the first successful match so that checks queued by several quick OK or Done presses
     * report success only once.
     */
    private boolean authenticated = false;

    public interface ChangeSettingsDialogListener {
        void onAuthenticationSuccess();

        void onCancelButtonClicked();
    }

    public ChangeSettingsDialog(Context context, boolean isForSetting, ChangeSettingsDialogListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_setting_pin);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);
        this.listener = listener;
        this.isForSetting = isForSetting;

        edtExitPin = (EditText) findViewById(R.id.edtExitPin);
        ((TextView) findViewById(R.id.lblAuthentication)).setText(LanguageManager.getInstance().getAuthenticationRequired());
        edtExitPin.setHint(LanguageManager.getInstance().getEnterPin());
        edtExitPin.addTextChangedListener(new CustomKeyListener());

        CustomButton okButton = (CustomButton) findViewById(R.id.okBtn);
        CustomButton cancelButton = (CustomButton) findViewById(R.id.cancelBtn);

        okButton.setText(LanguageManager.getInstance().getOk());
        cancelButton.setText(LanguageManager.getInstance().getCancel());

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        edtExitPin.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNextButtonClicked() {

            }

            @Override
            public void onDoneButtonClicked() {
                authenticate();
            }
        }));

        edtExitPin.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtExitPin);
            }
        }, 100);
    }

    private void authenticate() {
        // The field is read when the runnable runs, not when the button was pressed, so it sees
        // whatever text is present 100 ms later.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                String key = Prefs.getKey("setting_auth_key");
                String enteredPin = edtExitPin.getText().toString();
                // Blank test trims, but the match below does not: with "1234" stored, typing "   "
                // gives the empty-PIN toast, while " 1234" gives the wrong-PIN toast.
                if (enteredPin.trim().length() == 0) {
                    Utils.showToast(LanguageManager.getInstance().getEmptyPin());
                } else if (key.equals(enteredPin)) {
                    // Example: two OK taps post two checks; the first sets the flag, notifies and
                    // dismisses, and the second returns here without calling the listener again.
                    if (authenticated) return;
                    authenticated = true;
                    listener.onAuthenticationSuccess();
                    dismiss();
                } else {
                    Utils.showToast(LanguageManager.getInstance().getWrongPin());
                    // Clearing the field readies it for another attempt while the dialog stays
                    // open.
                    edtExitPin.setText("");
                }
            }
        };

        // A Handler built without a Looper argument uses the calling thread's looper; since this
        // runs from click and editor callbacks, the check runs on that same UI thread where the
        // views can be touched.
        Handler handler = new Handler();
        handler.postDelayed(authRunnable, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.okBtn:
                authenticate();
                break;

            case R.id.cancelBtn:
                // Cancel is handled immediately, without the delay used for the PIN check.
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }
}
