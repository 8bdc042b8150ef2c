/*
 * Modal dialog for choosing the default card entry method among NFC, code scan and manual. The
 * constructor localizes the texts, preselects a radio button from the saved DEFAULT_CARD_METHOD
 * preference and routes every click to onClick. Each label acts as an extra tap target for its
 * radio button. OK reports the chosen method's key to the listener and Cancel reports a cancel,
 * and both then dismiss. The dialog itself does not write the preference.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;

public class DefaultCardMethodDialog extends BaseDialog implements View.OnClickListener {

    private RadioButton rbNfc, rbBarcode, rbManual;
    private TextView lblNfc, lblBarcode, lblManual;
    private TextView titleTv;
    private CustomButton okBtn, cancelBtn;
    /**
     * Receives the result; it must be set, since both buttons call it without a check.
     */
    private SelectDefaultCardMethodListener listener;

    public interface SelectDefaultCardMethodListener {
        void onOkButtonClicked(String method);

        void onCancelButtonClicked();
    }

    public DefaultCardMethodDialog(Context context, SelectDefaultCardMethodListener l) {
        super(context);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_default_card_method);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps do nothing, so a user can only close the dialog through OK
        // or Cancel, each of which notifies the listener.
        super.setCancelable(false);

        listener = l;
        rbNfc = (RadioButton) super.findViewById(R.id.rbNfc);
        rbBarcode = (RadioButton) super.findViewById(R.id.rbBarcode);
        rbManual = (RadioButton) super.findViewById(R.id.rbManual);
        lblNfc = (TextView) super.findViewById(R.id.lblNfc);
        lblBarcode = (TextView) super.findViewById(R.id.lblBarcode);
        lblManual = (TextView) super.findViewById(R.id.lblManual);

        titleTv = (TextView) super.findViewById(R.id.txtTitle);
        okBtn = (CustomButton) super.findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) super.findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());
        lblNfc.setText(LanguageManager.getInstance().getNfc());
        lblBarcode.setText(LanguageManager.getInstance().getScanCode());
        lblManual.setText(LanguageManager.getInstance().getManual());
        titleTv.setText(LanguageManager.getInstance().getDefaultCardMethod());
        lblNfc.setOnClickListener(this);
        lblBarcode.setOnClickListener(this);
        lblManual.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // The stored value is compared ignoring case; an empty value selects manual, while an
        // unrecognized non-empty value leaves every radio button unchecked.
        String method = Prefs.getKey("DEFAULT_CARD_METHOD");
        if (!method.equalsIgnoreCase("")) {
            if (method.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
                rbManual.setChecked(true);
            } else if (method.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
                rbBarcode.setChecked(true);
            } else if (method.equalsIgnoreCase("NFC_CARD_METHOD")) {
                rbNfc.setChecked(true);
            }
        } else {
            rbManual.setChecked(true);
        }
    }

    /**
     * Replaces the localized title set in the constructor with the text of a string resource.
     */
    public void setDialogTitle(int resourceId) {
        titleTv.setText(WaiterPadApplication.getStringFromId(resourceId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:

                // The callback runs before dismiss is called.
                listener.onCancelButtonClicked();
                dismiss();

                break;

            case R.id.lblNfc:

                // Same effect as tapping the radio button itself.
                rbNfc.performClick();
                break;

            case R.id.lblBarcode:

                rbBarcode.performClick();
                break;

            case R.id.lblManual:

                rbManual.performClick();
                break;

            case R.id.okBtn:

                // Checked in order, NFC first and then barcode; anything else, including no button
                // checked, reports MANUAL_CARD_METHOD.
                if (rbNfc.isChecked()) {
                    listener.onOkButtonClicked("NFC_CARD_METHOD");
                } else if (rbBarcode.isChecked()) {
                    listener.onOkButtonClicked("BARCODE_CARD_METHOD");
                } else {
                    listener.onOkButtonClicked("MANUAL_CARD_METHOD");
                }

                dismiss();
                break;

            default:
                break;
        }
    }
}
