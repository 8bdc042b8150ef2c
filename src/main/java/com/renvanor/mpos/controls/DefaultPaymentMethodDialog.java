/*
 * Dialog in which the user picks the default payment method: cash, card, putting the amount on a
 * tab, or invoice. The constructor inflates the layout and localises every label through
 * LanguageManager. It also preselects the radio button matching the stored DEFAULT_PAYMENT_METHOD
 * preference. Tapping a label clicks its radio button. OK reports the chosen key string to the
 * listener and Cancel reports cancellation; both then dismiss. The dialog does not write the
 * preference itself, so saving the choice is left to the listener.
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
import com.renvanor.mpos.utils.Prefs;

public class DefaultPaymentMethodDialog extends BaseDialog implements View.OnClickListener

{

    private RadioButton rbCash, rbCard, rbGotoAccount, rbInvoice;

    private TextView lblCash, lblCard, lblGotoAccount, lblInvoice, titleTv;

    private CustomButton okBtn, cancelBtn;

    /**
     * Must be non-null: both button handlers call it without a check.
     */
    private SelectDefaultPaymentMethodListener listener;


    public DefaultPaymentMethodDialog(Context context, SelectDefaultPaymentMethodListener listener)

    {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_default_payment_method);

        // Fully transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Back key and outside taps do not close it; only OK or Cancel do.
        setCancelable(false);

        this.listener = listener;


        rbCash = (RadioButton) findViewById(R.id.rbCash);

        rbCard = (RadioButton) findViewById(R.id.rbCard);

        rbGotoAccount = (RadioButton) findViewById(R.id.rbGotoAccount);

        rbInvoice = (RadioButton) findViewById(R.id.rbInvoice);

        lblCash = (TextView) findViewById(R.id.lblCash);

        lblCard = (TextView) findViewById(R.id.lblCard);

        lblGotoAccount = (TextView) findViewById(R.id.lblGotoAccount);

        lblInvoice = (TextView) findViewById(R.id.lblInvoice);

        titleTv = (TextView) findViewById(R.id.txtTitle);

        okBtn = (CustomButton) findViewById(R.id.okBtn);

        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);


        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        lblCash.setText(LanguageManager.getInstance().getCash());
        lblCard.setText(LanguageManager.getInstance().getCard());
        lblGotoAccount.setText(LanguageManager.getInstance().getPutOnTab());
        lblInvoice.setText(LanguageManager.getInstance().getInvoice());
        titleTv.setText(LanguageManager.getInstance().getDefaultPaymentMethod());

        // Labels are clickable so that tapping the text selects the option, through performClick
        // in onClick.
        lblCash.setOnClickListener(this);
        lblCard.setOnClickListener(this);
        lblGotoAccount.setOnClickListener(this);
        lblInvoice.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // By default select "CASH".


        String paymentMethod = Prefs.getKey("DEFAULT_PAYMENT_METHOD");
        // An empty preference counts as cash. Comparisons ignore case, so dEfAuLt_PaYmEnT_cArD
        // also selects card. A value matching none of the four keys leaves every button unchecked
        // by this code.
        if (paymentMethod.equalsIgnoreCase("") || paymentMethod.equalsIgnoreCase("DEFAULT_PAYMENT_CASH"))
            rbCash.setChecked(true);
        else if (paymentMethod.equalsIgnoreCase("DEFAULT_PAYMENT_CARD"))
            rbCard.setChecked(true);
        else if (paymentMethod.equalsIgnoreCase("DEFAULT_PAYMENT_GOTO_ACCOUNT"))
            rbGotoAccount.setChecked(true);
        else if (paymentMethod.equalsIgnoreCase("DEFAULT_PAYMENT_INVOICE"))
            rbInvoice.setChecked(true);
    }


    public void onClick(View v)

    {

        switch (v.getId()) {

            case R.id.cancelBtn:

                listener.onCancelButtonClicked();

                dismiss();

                break;

            case R.id.okBtn:

                // Checks cash, card, then tab in that order; anything else, including no button
                // checked, is reported as DEFAULT_PAYMENT_INVOICE.
                if (rbCash.isChecked()) {

                    listener.onOkButtonClicked("DEFAULT_PAYMENT_CASH");

                } else if (rbCard.isChecked()) {

                    listener.onOkButtonClicked("DEFAULT_PAYMENT_CARD");

                } else if (rbGotoAccount.isChecked()) {

                    listener.onOkButtonClicked("DEFAULT_PAYMENT_GOTO_ACCOUNT");

                } else {

                    listener.onOkButtonClicked("DEFAULT_PAYMENT_INVOICE");

                }

                dismiss();

                break;

            case R.id.lblCash:

                // performClick runs the radio button's normal click handling, so it becomes
                // checked just as if tapped directly.
                rbCash.performClick();

                break;

            case R.id.lblCard:

                rbCard.performClick();

                break;

            case R.id.lblGotoAccount:

                rbGotoAccount.performClick();

                break;

            case R.id.lblInvoice:

                rbInvoice.performClick();

                break;

            default:

                break;

        }

    }


    public interface SelectDefaultPaymentMethodListener

    {

        public void onCancelButtonClicked();


        /**
         * requestCode carries one of the four DEFAULT_PAYMENT_* strings, the same values the
         * constructor reads back from Prefs.
         */
        public void onOkButtonClicked(String requestCode);

    }

}
