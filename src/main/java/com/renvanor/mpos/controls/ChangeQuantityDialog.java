/*
 * Edits the quantity of one TableSale: the field starts with the sale's current quantity, fully
 * selected, and the soft keyboard is opened after a short delay. OK and the Done action both run
 * changeQuantity, which rejects empty text and zero and otherwise hands the parsed integer to the
 * listener. The dialog never writes the quantity into the TableSale itself, leaving that to the
 * listener. Unlike the other dialogs here it is cancelable, so the back key closes it without any
 * callback.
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
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Utils;

public class ChangeQuantityDialog extends BaseDialog implements android.view.View.OnClickListener {
    private EditText edtQuantity;
    private CustomButton okBtn, cancelBtn;
    private ChangeQuantityListener listener;

    public ChangeQuantityDialog(Context context, TableSale tableSale, ChangeQuantityListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_change_quantity);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Closing by back key or outside tap skips listener.onCancelButtonClicked, which only the
        // Cancel button calls.
        this.setCancelable(true);

        this.listener = listener;

        ((TextView) findViewById(R.id.lblTitle)).setText(LanguageManager.getInstance().getQuantity() + ": " + tableSale.getDescription());
        edtQuantity = (EditText) findViewById(R.id.edtDiscountPercentage);
        edtQuantity.setText(String.valueOf(tableSale.getQuantity()));
        edtQuantity.addTextChangedListener(new CustomKeyListener());
        // Selecting the whole prefilled text lets the first keystroke replace it: with quantity 3
        // the field shows "3" selected, and typing 5 gives "5" rather than "35".
        edtQuantity.setSelection(0, edtQuantity.getText().toString().length());

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Done on the keyboard validates and submits the same way as OK; Next has an empty
        // handler.
        edtQuantity.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNextButtonClicked() {

            }

            @Override
            public void onDoneButtonClicked() {
                changeQuantity();
            }
        }));

        edtQuantity.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtQuantity);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.okBtn:
                changeQuantity();
                break;

            case R.id.cancelBtn:
                // Cancel reports to the listener and then dismisses.
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }

    private void changeQuantity() {
        // Checks run in order empty, then zero, then accept; "0" and "00" both parse to 0 and show
        // the zero-quantity message.
        if (edtQuantity.getText().length() == 0) {
            Utils.showToast(edtQuantity.getContext().getResources().getString(R.string.msg_valid_quantity));
        } else if (Integer.parseInt(edtQuantity.getText().toString()) == 0) {
            Utils.showToast(edtQuantity.getContext().getResources().getString(R.string.msg_zero_quantity));
        } else {
            // A null listener still lets the dialog close; the text is parsed a second time for
            // the callback, so "007" is delivered as 7.
            if (listener != null)
                listener.onQuantityChanged(Integer.parseInt(edtQuantity.getText().toString()));
            dismiss();
        }
    }

    public interface ChangeQuantityListener {
        void onQuantityChanged(int selectedQuantity);

        void onCancelButtonClicked();
    }
}
