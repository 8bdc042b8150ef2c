/*
 * Dialog for choosing the digital receipt mode: always, never or ask. It reuses the
 * language-selection layout, repurposing its English, Dutch and French rows for the three modes
 * and hiding the German row. The constructor preselects from the selected_digital_receipt_mode
 * preference, which defaults to ALWAYS. OK reports the choice as the DigitalReceiptMode constant's
 * string form, and saving it is left to the listener.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class DigitalReceiptDialog extends BaseDialog implements View.OnClickListener

{

    /**
     * Named for the modes but bound to the layout's language rows: always is the English row,
     * never the Dutch row, ask the French row.
     */
    private RadioButton alwaysRb, neverRb, askRb, germanRb;

    private CustomButton okBtn, cancelBtn;

    private CustomTextView alwaysTv, neverTv, askTv, germanTv;

    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private DigitalReceiptDialogListener listener;


    public DigitalReceiptDialog(Context context, DigitalReceiptDialogListener listener)

    {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_select_language);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setCancelable(false);

        this.listener = listener;


        ((TextView) findViewById(R.id.txtTitle)).setText("Choose digital receipt mode");

        alwaysRb = (RadioButton) findViewById(R.id.englishRb);

        neverRb = (RadioButton) findViewById(R.id.dutchRb);

        askRb = (RadioButton) findViewById(R.id.frenchRb);

        germanRb = (RadioButton) findViewById(R.id.germanRb);

        // The layout has four rows and only three modes exist, so the fourth radio button and its
        // label are hidden.
        germanRb.setVisibility(View.GONE);

        alwaysTv = (CustomTextView) findViewById(R.id.englishTv);

        neverTv = (CustomTextView) findViewById(R.id.dutchTv);

        askTv = (CustomTextView) findViewById(R.id.frenchTv);

        germanTv = (CustomTextView) findViewById(R.id.germanTv);

        germanTv.setVisibility(View.GONE);

        okBtn = (CustomButton) findViewById(R.id.okBtn);

        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);


        // Mode names come from string resources, while the OK and Cancel captions come from
        // LanguageManager.
        alwaysTv.setText(R.string.always);

        neverTv.setText(R.string.never);

        askTv.setText(R.string.ask);

        okBtn.setText(LanguageManager.getInstance().getOk());

        cancelBtn.setText(LanguageManager.getInstance().getCancel());


        alwaysTv.setOnClickListener(this);

        neverTv.setOnClickListener(this);

        askTv.setOnClickListener(this);

        okBtn.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);


        String mode = Prefs.getKey("selected_digital_receipt_mode", "ALWAYS");

        // String.valueOf yields the same text as the toString used in onClick, so a value saved
        // from OK preselects its own button. An empty value falls back to always, and an unknown
        // value leaves all three unchecked.
        if (mode.equalsIgnoreCase("") || mode.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.ALWAYS)))

            alwaysRb.setChecked(true);

        else if (mode.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.NEVER)))

            neverRb.setChecked(true);

        else if (mode.equalsIgnoreCase(String.valueOf(DigitalReceiptMode.ASK)))

            askRb.setChecked(true);

    }


    public void onClick(View v)

    {

        switch (v.getId()) {

            case R.id.cancelBtn:

                listener.onCancelButtonClicked();

                dismiss();

                break;

            case R.id.okBtn:

                // If no radio button is checked, the listener is not called, yet the dialog still
                // dismisses below.
                if (alwaysRb.isChecked())

                    listener.onSetReceiptButtonClicked(DigitalReceiptMode.ALWAYS.toString());

                else if (neverRb.isChecked())

                    listener.onSetReceiptButtonClicked(DigitalReceiptMode.NEVER.toString());

                else if (askRb.isChecked())

                    listener.onSetReceiptButtonClicked(DigitalReceiptMode.ASK.toString());

                dismiss();

                break;

            // Label ids keep the language names of the shared layout.
            case R.id.englishTv:

                alwaysRb.performClick();

                break;

            case R.id.dutchTv:

                neverRb.performClick();

                break;

            case R.id.frenchTv:

                askRb.performClick();

                break;

            default:

                break;

        }

    }


    public interface DigitalReceiptDialogListener

    {

        void onCancelButtonClicked();


        void onSetReceiptButtonClicked(String receiptMode);

    }

}
