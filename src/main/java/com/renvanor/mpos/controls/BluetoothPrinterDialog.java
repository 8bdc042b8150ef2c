/*
 * Lets the user pick one of two printer models and reports the choice to a listener as "TM-P80" or
 * "TM-P60", without storing it. The constructor preselects a radio button from the saved
 * selected_bluetooth_printer preference. The text labels next to the radios pass their clicks on
 * to them, and OK reads which radio is checked.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;

public class BluetoothPrinterDialog extends BaseDialog implements View.OnClickListener {
    private BluetoothPrinterDialogListener listener;
    private RadioButton rbEpsonP80, rbEpsonP60;
    private TextView tvEpsonP80, tvEpsonP60;

    public BluetoothPrinterDialog(Context context,final BluetoothPrinterDialogListener bluetoothPrinterDialogListener ) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bluetooth_printer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        listener=bluetoothPrinterDialogListener;

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(LanguageManager.getInstance().getSelectBluetoothPrinter());

        rbEpsonP80 = findViewById(R.id.rbEpsonP80);
        rbEpsonP60 = findViewById(R.id.rbEpsonP60);

        tvEpsonP80 = findViewById(R.id.tvEpsonP80);
        tvEpsonP60 = findViewById(R.id.tvEpsonP60);

        CustomButton okBtn = findViewById(R.id.okBtn);
        CustomButton cancelBtn = findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        tvEpsonP80.setOnClickListener(this);
        tvEpsonP60.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        String selectedBluetoothPrinter=Prefs.getKey("selected_bluetooth_printer");

        // Nothing saved, or "TM-P80" in any letter case, preselects P80. Any other saved value,
        // not only "TM-P60", preselects P60.
        if(selectedBluetoothPrinter.equalsIgnoreCase("")|| selectedBluetoothPrinter.equalsIgnoreCase("TM-P80")) {
            rbEpsonP80.setChecked(true);
        }
        else {
            rbEpsonP60.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                // Only rbEpsonP80 is tested: if it is unchecked the result is "TM-P60", whatever
                // state rbEpsonP60 is in.
                if(rbEpsonP80.isChecked()) {
                    listener.onPrinterSelected("TM-P80");
                }
                else {
                    listener.onPrinterSelected("TM-P60");
                }
                dismiss();
                break;
            case R.id.cancelBtn:
                // Cancel tells the listener before closing. The dialog is not cancelable, so OK
                // and Cancel are its only ways out.
                listener.onCancelButtonClicked();
                dismiss();
                break;
            case R.id.tvEpsonP80:
                // performClick runs the radio's own click handling, so tapping the label behaves
                // like tapping the button.
                rbEpsonP80.performClick();
                break;
            case R.id.tvEpsonP60:
                rbEpsonP60.performClick();
                break;
        }
    }

    public interface BluetoothPrinterDialogListener {
        void onPrinterSelected(String selectedBluetoothPrinter);
        void onCancelButtonClicked();
    }
}
