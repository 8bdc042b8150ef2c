/*
 * Asks for a discount percentage and reports the parsed value to an ApplyDiscountListener. For an
 * order-level discount, the field starts with the current value fully selected. OK and the
 * keyboard Done action both run applyDiscount, and Cancel tells the listener and closes.
 * applyDiscount refuses values above 100; otherwise it passes the value on and dismisses.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Utils;

public class ApplyDiscountDialog extends BaseDialog implements View.OnClickListener {
    private ApplyDiscountListener listener;
    private EditText edtDiscountPercentage;
    private CustomButton okBtn, cancelBtn;
    private TextView mLblAuthTextView;

    public ApplyDiscountDialog(Context context, Object selectedItem, double currentDiscount, boolean isOrderLevelDiscount, ApplyDiscountListener applyDiscountListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apply_discount);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        listener = applyDiscountListener;

        edtDiscountPercentage = findViewById(R.id.edtDiscountPercentage);
        mLblAuthTextView = findViewById(R.id.lblAuthentication);
        mLblAuthTextView.setText(LanguageManager.getInstance().getApplyDiscount());
        edtDiscountPercentage.setHint(LanguageManager.getInstance().getEnterDiscount() + " (%)");

        edtDiscountPercentage.addTextChangedListener(new CustomKeyListener());

        // String.valueOf gives the double's text, so 10.0 becomes "10.0". Selecting all of it lets
        // the first keystroke replace it.
        if (isOrderLevelDiscount) {
            edtDiscountPercentage.setText(String.valueOf(currentDiscount));
            edtDiscountPercentage.setSelection(0, edtDiscountPercentage.getText().toString().length());
        }
        okBtn = findViewById(R.id.okBtn);
        cancelBtn = findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getApply());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        edtDiscountPercentage.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                applyDiscount();
            }

            @Override
            public void onNextButtonClicked() {

            }
        }));
        // Showing the keyboard is delayed by 100 ms, so it runs after the constructor has finished
        // building the dialog.
        edtDiscountPercentage.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtDiscountPercentage);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBtn:
                applyDiscount();
                break;
            case R.id.cancelBtn:
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }

    private void applyDiscount() {
        // discount stays 0 unless parsing succeeds, so an entry that cannot be parsed is reported
        // as 0.
        double discount = 0;
        // An empty field or a lone "." shows the enter-discount toast, but execution continues
        // with discount 0. That value passes the range check, reaches the listener and dismisses
        // the dialog.
        if (edtDiscountPercentage.getText().length() > 0 && !edtDiscountPercentage.getText().toString().equals(".")) {

            try {
                discount = Double.parseDouble(edtDiscountPercentage.getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

        } else {
            Utils.showToast(LanguageManager.getInstance().getEnterDiscount());
        }
        // Values above 100, such as 150, show the invalid-discount toast and keep the dialog open;
        // 100 itself is accepted.
        if (discount > 100) {
            Utils.showToast(LanguageManager.getInstance().getInvalidDiscount());
            return;
        }
        if (listener != null) {
            listener.onDiscountApplied(discount);
        }
        dismiss();
    }

    public interface ApplyDiscountListener {
        /**
         * Takes the percentage as a boxed Double, so the primitive discount is autoboxed when
         * passed.
         */
        void onDiscountApplied(Double percentage);

        void onCancelButtonClicked();
    }
}
