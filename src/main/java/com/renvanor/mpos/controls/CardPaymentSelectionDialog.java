/*
 * Shows the card payment methods from OrderManager in a list and returns the user's pick through a
 * CardPaymentSelectionListener. The adapter is built once in the constructor from the default
 * method and the list. OK asks the adapter for its selected item before dismissing, and Cancel
 * only tells the listener. The dialog is not cancelable, so closing it through its buttons always
 * runs one of the two callbacks first.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.CardPaymentSelectionAdapter;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomButton;

public class CardPaymentSelectionDialog extends BaseDialog implements View.OnClickListener {

    private CardPaymentSelectionListener listener;

    public interface CardPaymentSelectionListener {
        void onOkButtonClicked(PaymentMethod paymentMethod);
        void onCancelButtonClicked();
    }

    /**
     * Kept as a field because onClick reads the current selection from it when OK is pressed.
     */
    private final CardPaymentSelectionAdapter cardPaymentSelectionAdapter;

    public CardPaymentSelectionDialog(Context context, PaymentMethod defaultPaymentMethod, final CardPaymentSelectionListener cardPaymentSelectionListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_payment_selection);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        this.listener = cardPaymentSelectionListener;

        CustomButton okBtn = findViewById(R.id.okBtn);
        CustomButton cancelBtn = findViewById(R.id.cancelBtn);
        RecyclerView rvCardPayment = findViewById(R.id.rvCardPayment);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        rvCardPayment.setLayoutManager(new LinearLayoutManager(context));
        // defaultPaymentMethod is handed to the adapter along with the card payment list; which
        // entry starts selected is up to the adapter.
        cardPaymentSelectionAdapter = new CardPaymentSelectionAdapter(defaultPaymentMethod, OrderManager.getInstance().getCardPaymentList());
        rvCardPayment.setAdapter(cardPaymentSelectionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                listener.onOkButtonClicked(cardPaymentSelectionAdapter.getSelectedItem());
                dismiss();
                break;
            case R.id.cancelBtn:
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }
}
