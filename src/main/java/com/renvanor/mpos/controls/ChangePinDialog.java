/*
 * Lets the user set a new PIN by typing it twice and stores it under the preference key
 * "setting_auth_key", the same key ChangeSettingsDialog compares against. The OK button and the
 * Done action on the confirm field both go through processChangePin, which saves only when both
 * fields are non-empty and identical. Cancel closes without saving, and the dialog cannot be
 * dismissed any other way.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public class ChangePinDialog extends BaseDialog implements View.OnClickListener {
    private EditText edtExitPin, edtConfirmExitPin;
    private CustomButton okBtn, cancelBtn;

    public ChangePinDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_change_pin);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);

        ((TextView) findViewById(R.id.lblChangePin)).setText(LanguageManager.getInstance().getChangePin());
        ((TextView) findViewById(R.id.lblChangetWaiterName)).setText(LanguageManager.getInstance().getNewPin());
        ((TextView) findViewById(R.id.lblConfirmNewPin)).setText(LanguageManager.getInstance().getConfirmNewPin());

        edtExitPin = (EditText) findViewById(R.id.edtExitPin);
        edtConfirmExitPin = (EditText) findViewById(R.id.edtConfirmExitPin);
        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        edtExitPin.setHint(LanguageManager.getInstance().getNewPin());
        edtConfirmExitPin.setHint(LanguageManager.getInstance().getConfirmNewPin());
        edtExitPin.addTextChangedListener(new CustomKeyListener());
        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Done on the confirm field submits just like OK; Next is given an empty handler.
        edtConfirmExitPin.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onNextButtonClicked() {

            }

            @Override
            public void onDoneButtonClicked() {
                processChangePin();
            }
        }));
    }

    protected void processChangePin() {
        String exitPin = edtExitPin.getText().toString();
        String confirmPin = edtConfirmExitPin.getText().toString();
        // Comparison is exact and untrimmed: "1234" and "1234" saves, "1234" and "1234 " does not.
        if (exitPin.length() > 0 && confirmPin.length() > 0 && exitPin.equals(confirmPin)) {
            // Overwrites any earlier value under this key.
            Prefs.addKey("setting_auth_key", exitPin);
            Utils.showToast(LanguageManager.getInstance().getPinChanged());
            // Dismisses only on success; on either error the dialog stays open with both fields as
            // typed.
            dismiss();
        } else if (exitPin.length() == 0 || confirmPin.length() == 0) {
            Utils.showToast(LanguageManager.getInstance().getErrorEmptyPin());
        } else
            Utils.showToast(LanguageManager.getInstance().getPinNotMatched());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.okBtn:
                processChangePin();
                break;

            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }

}
