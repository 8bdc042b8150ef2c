/*
 * A refund confirmation dialog with a title, a message, OK and cancel buttons, and optionally one
 * row per payment method. Payments that share a method are summed into a single amount. Both
 * constructors run initViews and then set the localized button texts and the listener. Each public
 * setter returns the dialog, so calls can be chained after construction.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.BasketPayment;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

import java.util.List;

public class RefundConfirmDialog extends BaseDialog {

    private CustomTextView txtAlertDialogTitle;
    private CustomTextView txtAlertDialogMessage;
    private LinearLayout llPaymentMethodContainer;

    /**
     * Optional, since both click handlers check it for null. registerListener can replace it after
     * construction.
     */
    private RefundConfirmDialogListener listener;
    private List<BasketPayment> basketPayments;

    public RefundConfirmDialog(Context context, String title, String message, RefundConfirmDialogListener listener) {
        super(context);
        // Here basketPayments is still null, so initViews adds no payment rows.
        initViews();
        this.setTexts(title, message, LanguageManager.getInstance().getOk(), LanguageManager.getInstance().getCancel());
        // The listener is assigned after initViews, which still works because the click lambdas
        // read the field at click time.
        this.listener = listener;
    }

    public RefundConfirmDialog(Context context, String title, List<BasketPayment> basketPayments, String message, RefundConfirmDialogListener listener) {
        super(context);
        // This must be assigned before initViews, which reads it to build the payment rows.
        this.basketPayments = basketPayments;

        initViews();
        this.setTexts(title, message, LanguageManager.getInstance().getOk(), LanguageManager.getInstance().getCancel());
        this.listener = listener;
    }

    private void setTexts(String title, String message, String positiveBtnText, String negativeBtnText) {
        txtAlertDialogTitle.setText(title);
        txtAlertDialogMessage.setText(message);
        ((CustomButton) findViewById(R.id.okBtn)).setText(positiveBtnText);
        ((CustomButton) findViewById(R.id.cancelBtn)).setText(negativeBtnText);
    }

    /**
     * A String overload that writes to the layout's title view, not the window title, which is
     * disabled.
     */
    public RefundConfirmDialog setTitle(String title) {
        txtAlertDialogTitle.setText(title);
        return this;
    }

    public RefundConfirmDialog setMessage(String message) {
        txtAlertDialogMessage.setText(message);
        return this;
    }


    public RefundConfirmDialog setPositiveButton(String buttonText) {
        ((CustomButton) findViewById(R.id.okBtn)).setText(buttonText);
        return this;
    }

    public RefundConfirmDialog setNegativeButton(String buttonText) {
        ((CustomButton) findViewById(R.id.cancelBtn)).setText(buttonText);
        return this;
    }

    public RefundConfirmDialog registerListener(RefundConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Wraps setCancelable so the call can be chained; the dialog starts non-cancelable.
     */
    public RefundConfirmDialog setCancelableFlag(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    private void initViews() {

        // This must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_refund);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        setCancelable(false);

        llPaymentMethodContainer = (LinearLayout) findViewById(R.id.llPaymentMethodContainer);
        // Clearing the container first means it holds only the payment rows added below.
        llPaymentMethodContainer.removeAllViews();

        txtAlertDialogTitle = (CustomTextView) findViewById(R.id.lblAlert);
        txtAlertDialogMessage = (CustomTextView) findViewById(R.id.txtMessage);

        if (basketPayments != null && basketPayments.size() > 0) {

            for (BasketPayment basketPayment : basketPayments) {

                // Payments sharing a method are summed into one row, tagged with the method id
                if (llPaymentMethodContainer.findViewWithTag(basketPayment.getPaymentMethodId()) != null) {
                    // The running total is parsed back from the row's displayed text. For example,
                    // payments of 10 and 5.5 on one method give 10.0 + 5.5 = 15.5 before rounding.
                    TextView tvAmount = (TextView) llPaymentMethodContainer.findViewWithTag(basketPayment.getPaymentMethodId());
                    double amount = Double.parseDouble(tvAmount.getText().toString());
                    tvAmount.setText(String.valueOf(Utils.roundValue(amount + basketPayment.getAmount().doubleValue())));
                } else {
                    llPaymentMethodContainer.addView(getRefundMethodsView(basketPayment));
                }
            }
        }

        // OK and cancel each notify the listener, if one is set, and then dismiss.
        findViewById(R.id.okBtn).setOnClickListener(v -> {

            if (listener != null)
                listener.onOkButtonPressed();

            dismiss();
        });

        findViewById(R.id.cancelBtn).setOnClickListener(v -> {

            if (listener != null)
                listener.onCancelButtonClicked();

            dismiss();
        });
    }

    /**
     * Builds one payment row whose amount view is tagged with the payment method id, so initViews
     * can find it again and add to it.
     */
    private View getRefundMethodsView(BasketPayment basketPayment) {

        // Inflating with a null parent drops the row root's layout params, so the row takes
        // defaults when it is added to the container.
        LayoutInflater inflater = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_payment_method, null);
        TextView tvPaymentMethodName = (TextView) view.findViewById(R.id.tvPaymentMethodName);
        TextView tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        tvAmount.setVisibility(View.VISIBLE);
        tvAmount.setTag(basketPayment.getPaymentMethodId());

        // The plus icon from the shared row layout is hidden in this list.
        view.findViewById(R.id.ivPlus).setVisibility(View.GONE);

        // The method id is resolved to a value whose string form is looked up as a PaymentType
        // abbreviation. Types not listed below keep the layout's default name text.
        String paymentName = String.valueOf(OrderManager.getInstance().getPaymentMethodFromId(basketPayment.getPaymentMethodId()));
        PaymentType paymentType = PaymentType.findByAbbr(paymentName);

        if (paymentType == PaymentType.CASH)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.cash));
        else if (paymentType == PaymentType.CARD)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.card));
        else if (paymentType == PaymentType.INVOICE)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.invoice));
        else if (paymentType == PaymentType.TO_GO_ACCOUNT)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.put_on_tab));
        else if (paymentType == PaymentType.DIGITAL_WALLET)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.digital_wallet));
        else if (paymentType == PaymentType.E_PURSE)
            tvPaymentMethodName.setText(WaiterPadApplication.getStringFromId(R.string.e_purse));

        double amount = basketPayment.getAmount().doubleValue();
        // The first amount for a method uses the two-argument rounding. Later amounts are added in
        // initViews with the one-argument form.
        tvAmount.setText(String.valueOf(Utils.roundValue(amount, 2)));

        return view;
    }

    /**
     * OK and cancel callbacks, called before the dialog dismisses itself.
     */
    public interface RefundConfirmDialogListener {
        void onOkButtonPressed();

        void onCancelButtonClicked();
    }
}
