/*
 * Shows a dialog where the user picks a cashier from a spinner and types a PIN, then passes the
 * chosen cashier's id and the PIN to a listener. The constructor builds the window, sets localized
 * button labels and fills the spinner through LoginCashierAdapter. The spinner's selection
 * callback keeps selectedCashier current and clears the PIN whenever the choice changes. On OK, an
 * empty PIN raises an alert and the dialog stays open; otherwise the listener is told and the
 * dialog closes, and Cancel likewise reports before closing.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.LoginCashierAdapter;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomEditText;

import java.util.List;

public class CashierSelectionDialog extends BaseDialog implements View.OnClickListener {
    private CustomButton btnOk, btnCancel;
    private Spinner spnCashier;
    private CustomEditText edtEmployeePin;
    private final Context context;
    private LoginCashierAdapter cashierAdapter;
    private CashierSelectionDialogListener listener;
    private List<CashierCollection> cashierCollection;
    /**
     * Written only by the spinner's item-selected callback and read by the OK branch of onClick;
     * it stays null until the spinner reports a selection.
     */
    private CashierCollection selectedCashier;

    public interface CashierSelectionDialogListener {
        void onOkButtonClicked(String cashierId, String pin);

        void onCancelButtonClicked();
    }

    public CashierSelectionDialog(Context context, List<CashierCollection> cashierCollection, CashierSelectionDialogListener listener) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the inflated layout as the only visible surface,
        // and MATCH_PARENT width stretches the dialog across the screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_cashier_selection);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Back key and outside taps do not close the dialog, so it ends only through OK with a PIN
        // or through Cancel, and the listener always hears one of them.
        this.setCancelable(false);
        this.context = context;
        this.listener = listener;
        this.cashierCollection = cashierCollection;

        btnOk = (CustomButton) findViewById(R.id.okBtn);
        btnCancel = (CustomButton) findViewById(R.id.cancelBtn);
        spnCashier = (Spinner) findViewById(R.id.spnCashier);
        edtEmployeePin = (CustomEditText) findViewById(R.id.edtEmployeePin);

        btnOk.setText(LanguageManager.getInstance().getOk());
        btnCancel.setText(LanguageManager.getInstance().getCancel());

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        cashierAdapter = new LoginCashierAdapter(context, R.layout.spinner_dropdown_item_dark, cashierCollection);
        cashierAdapter.setSetDarkLayout(true);
        spnCashier.setAdapter(cashierAdapter);
        spnCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null item leaves the PIN field untouched; any real change of cashier wipes the
                // PIN so text typed for one cashier is not sent with another's id.
                selectedCashier = (CashierCollection) cashierAdapter.getItem(position);
                if (selectedCashier == null) {
                    return;
                }
                edtEmployeePin.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                // Only emptiness is checked here; any non-empty text, e.g. "0", is passed on
                // exactly as typed.
                if (edtEmployeePin.getText().length() <= 0) {
                    // The alert is shown on top while this dialog stays open with its current
                    // selection.
                    CommonDialog cd = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailedNewCashier(), null);
                    cd.show();
                } else {
                    // The listener is called before dismiss, so it runs while the dialog is still
                    // showing.
                    listener.onOkButtonClicked(selectedCashier.getId(), edtEmployeePin.getText().toString());
                    dismiss();
                }
                break;
            case R.id.cancelBtn:
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }
}
