/*
 * Shows a dialog for choosing between a grid and a list dashboard, and preselects a radio button
 * from the stored "setting_dashboard_type" preference. Taps on the text labels are forwarded to
 * the matching radio button. OK writes both the type key and a localized display name to Prefs,
 * and Cancel closes without saving.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class SelectDashboardTypeDialog extends BaseDialog implements View.OnClickListener {

    // Fields for Dialog Controls
    private RadioButton rbList, rbGrid;
    private CustomButton okBtn, cancelBtn;
    private CustomTextView listWithPriceTextView, gridTextView;

    public SelectDashboardTypeDialog(Context context) {
        super(context);
        // The title feature is requested before setContentView. The transparent window background
        // leaves only the layout's own drawing visible, and the window spans the full width with
        // its height fitted to the content. Because it is not cancelable, back and outside taps do
        // nothing, so only OK or Cancel close it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_dashboard_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        CustomTextView title = (CustomTextView) findViewById(R.id.lblDashboardType);
        title.setText(LanguageManager.getInstance().getDashboardType());

        rbList = (RadioButton) findViewById(R.id.rbList);
        rbGrid = (RadioButton) findViewById(R.id.rbGrid);

        gridTextView = (CustomTextView) findViewById(R.id.gridTv);
        listWithPriceTextView = (CustomTextView) findViewById(R.id.listWithPriceTv);

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        gridTextView.setText(LanguageManager.getInstance().getGrid());
        listWithPriceTextView.setText(LanguageManager.getInstance().getList());
        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        gridTextView.setOnClickListener(this);
        listWithPriceTextView.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // An unset preference (empty string) counts as grid. Any value other than the grid key,
        // not only the list key, checks list.
        String lstType = Prefs.getKey("setting_dashboard_type");
        if (lstType.equals("") || lstType.equals("setting_dashboard_type_grid")) {
            rbGrid.setChecked(true);
        } else {
            rbList.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.listWithPriceTv:
                // performClick runs the radio button's own click handling and checks it, so each
                // text label behaves as part of its button.
                rbList.performClick();
                break;
            case R.id.gridTv:
                rbGrid.performClick();
                break;
            case R.id.okBtn:
                // There are only two choices, so anything that is not list is saved as grid. The
                // name key stores the label in the language active when saving, for example the
                // current getList() text.
                if (rbList.isChecked()) {
                    Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_list");
                    Prefs.addKey("setting_dashboard_type_name", LanguageManager.getInstance().getList());
                } else {
                    Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_grid");
                    Log.e("okBtn", "onClick: " + Prefs.getKey("setting_dashboard_type"));
                    Prefs.addKey("setting_dashboard_type_name", LanguageManager.getInstance().getGrid());
                }
                this.dismiss();
                break;
            case R.id.cancelBtn:
                this.dismiss();
                break;

        }
    }
}
