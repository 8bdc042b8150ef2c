/*
 * Lets the user choose how categories are shown: as a grid or a list, each with or without prices.
 * The choice is stored under "setting_menu_type". The constructor preselects a radio button from
 * that key, and label taps are forwarded to their radio buttons. OK saves the choice and writes an
 * event-log entry before closing, and Cancel closes without saving. Back and outside taps cannot
 * dismiss it.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class SelectMenuTypeDialog extends BaseDialog implements View.OnClickListener {

    // Fields for Dialog Controls
    private RadioButton rbListWithPrice, rbGridWithoutPrice, rbGridWithPrice, rbListWithoutPrice;
    private CustomButton okBtn, cancelBtn;
    private CustomTextView gridTv, gridWithoutTv, listTv, listWithoutTv;

    public SelectMenuTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_menu_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        TextView title = (TextView) findViewById(R.id.lblMenuType);
        title.setText(LanguageManager.getInstance().getCategoryType());

        rbListWithPrice = (RadioButton) findViewById(R.id.rbListWithPrice);
        rbGridWithoutPrice = (RadioButton) findViewById(R.id.rbGridWithoutPrice);
        rbGridWithPrice = (RadioButton) findViewById(R.id.rbGridWithPrice);
        rbListWithoutPrice = (RadioButton) findViewById(R.id.rbListWithoutPrice);

        gridTv = (CustomTextView) findViewById(R.id.gridTv);
        gridWithoutTv = (CustomTextView) findViewById(R.id.gridWithoutTv);
        listTv = (CustomTextView) findViewById(R.id.listTv);
        listWithoutTv = (CustomTextView) findViewById(R.id.listWithoutTv);

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        gridWithoutTv.setText(LanguageManager.getInstance().getGridWithoutPrice());
        gridTv.setText(LanguageManager.getInstance().getGridWithPrice());
        listTv.setText(LanguageManager.getInstance().getListPrice());
        listWithoutTv.setText(LanguageManager.getInstance().getListWithoutPrice());
        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        gridTv.setOnClickListener(this);
        gridWithoutTv.setOnClickListener(this);
        listTv.setOnClickListener(this);
        listWithoutTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // An empty value or "grid_without_price" selects grid without price. "list_with_price" and
        // "grid_with_price" select their own buttons. Anything else, including the "list" value
        // saved below, selects list without price.
        String lstType = Prefs.getKey("setting_menu_type");
        if (lstType.equals("") || lstType.equals("grid_without_price")) {
            rbGridWithoutPrice.setChecked(true);
        } else if (lstType.equals("list_with_price")) {
            rbListWithPrice.setChecked(true);
        } else if (lstType.equals("grid_with_price")) {
            rbGridWithPrice.setChecked(true);
        } else {
            rbListWithoutPrice.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {

        // listTv forwards to list with price and gridTv to grid with price; the two "without"
        // labels go to the without-price buttons.
        switch (v.getId()) {
            case R.id.listTv:
                rbListWithPrice.performClick();
                break;
            case R.id.gridWithoutTv:
                rbGridWithoutPrice.performClick();
                break;
            case R.id.gridTv:
                rbGridWithPrice.performClick();
                break;
            case R.id.listWithoutTv:
                rbListWithoutPrice.performClick();
                break;
            case R.id.okBtn:
                // The fourth option is stored as "list". When the dialog reopens, that value
                // reaches the constructor's final else and checks list without price again, so the
                // round trip holds.
                if (rbGridWithoutPrice.isChecked()) {
                    Prefs.addKey("setting_menu_type", "grid_without_price");
                } else if (rbGridWithPrice.isChecked()) {
                    Prefs.addKey("setting_menu_type", "grid_with_price");
                } else if (rbListWithPrice.isChecked()) {
                    Prefs.addKey("setting_menu_type", "list_with_price");
                } else {
                    Prefs.addKey("setting_menu_type", "list");
                }

                // The logged text is read back from Prefs just after the write, for example
                // "setting_menu_type : grid_with_price".
                EventLogManager.getInstance(context).addLog(6, "setting_menu_type : " + Prefs.getKey("setting_menu_type"));

                this.dismiss();
                break;
            case R.id.cancelBtn:
                this.dismiss();
                break;

        }
    }
}
