/*
 * Asks for a new price for one TableSale, parses it as a double and stores it on the sale through
 * setCustomPrice before notifying an optional listener. Both callbacks are guarded, so a null
 * listener is allowed. Empty or unparsable input shows the enter-price prompt as a toast and keeps
 * the dialog open.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

public class ChangePriceDialog extends BaseDialog {
    EditText edtPrice;

    public ChangePriceDialog(Context context, final TableSale tableSale, final ChangePriceDialogListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_change_price);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);
        edtPrice = ((EditText) findViewById(R.id.edtPrice));
        ((TextView) findViewById(R.id.lblChangePrice)).setText(LanguageManager.getInstance().getChangePrice());
        edtPrice.setHint(LanguageManager.getInstance().getEnterNewPrice());

        // Posting the keyboard request with a 100 ms delay runs it on the UI thread after the
        // constructor has returned, instead of while the dialog is still being built.
        edtPrice.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtPrice);
            }
        }, 100);

        ((Button) findViewById(R.id.okBtn)).setText(LanguageManager.getInstance().getOk());
        ((Button) findViewById(R.id.cancelBtn)).setText(LanguageManager.getInstance().getCancel());

        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field never reaches parsing; it gets the same prompt toast as
                // unparsable text.
                if (edtPrice.getText().toString().length() > 0) {
                    double price;
                    try {
                        // Double.parseDouble accepts forms such as "12.5" giving 12.5, "-3" giving
                        // -3.0 and "1e2" giving 100.0, and ignores surrounding whitespace; "12,5"
                        // throws and lands in the catch.
                        price = Double.parseDouble(edtPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.showToast(LanguageManager.getInstance().getEnterNewPrice());
                        return;
                    }
                    // The sale is updated before the listener fires, so the listener already sees
                    // the new price.
                    tableSale.setCustomPrice(price);
                    if (listener != null)
                        listener.onOkButtonClicked();
                    dismiss();
                } else {
                    Utils.showToast(LanguageManager.getInstance().getEnterNewPrice());
                }
            }
        });
        edtPrice.addTextChangedListener(new CustomKeyListener());

        // Cancel leaves the TableSale untouched and only reports and closes.
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancelButtonClicked();
                dismiss();
            }
        });
    }

    public interface ChangePriceDialogListener {
        void onOkButtonClicked();

        void onCancelButtonClicked();
    }
}
