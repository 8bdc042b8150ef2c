/*
 * Lets the user choose how tables are selected, either through the dashboard or by entering a
 * table number, and saves that choice in preferences when OK is pressed. On opening, the radio
 * buttons show the stored mode. An empty or dashboard value checks Dashboard, and any other value
 * checks number entry. Cancel closes the dialog without writing anything.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class TableSelectionTypeDialog extends BaseDialog implements View.OnClickListener {

    private RadioButton rbTableNumberEntry, rbDashboard;
    private CustomButton okBtn, cancelBtn;
    private CustomTextView mDashboradTextView;
    private CustomTextView mTableNumTextView;

    public TableSelectionTypeDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_table_selection_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        CustomTextView tableSelectionTitle = (CustomTextView) findViewById(R.id.lblMenuType);
        tableSelectionTitle.setText(LanguageManager.getInstance().getTableSelectionType());

        rbTableNumberEntry = (RadioButton) findViewById(R.id.rbTableNumberEntry);
        rbDashboard = (RadioButton) findViewById(R.id.rbDashboard);
        mDashboradTextView = (CustomTextView) findViewById(R.id.dashboardTv);
        mTableNumTextView = (CustomTextView) findViewById(R.id.tableNumberTv);

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);
        mTableNumTextView.setText(LanguageManager.getInstance().getJumpToTable());
        mDashboradTextView.setText(LanguageManager.getInstance().getDashboardTitle());
        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        // The captions are separate text views, so taps on them are forwarded to their radio
        // buttons in onClick.
        mDashboradTextView.setOnClickListener(this);
        mTableNumTextView.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        String prefTableSelectionType = Prefs.getKey("setting_table_selection");
        // A missing setting (empty string) is treated as dashboard mode, which makes dashboard the
        // default.
        if(prefTableSelectionType.equals("") || prefTableSelectionType.equals("table_selection_dashboard")) {
            rbDashboard.setChecked(true);
        } else {
            rbTableNumberEntry.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tableNumberTv:
                // performClick runs the radio button's own click handling, so it becomes checked
                // just as if it had been tapped.
                rbTableNumberEntry.performClick();
                break;
            case R.id.dashboardTv:
                rbDashboard.performClick();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // Whether one choice unchecks the other depends on the layout; only the dashboard
                // button is tested, so any state other than dashboard checked is saved as number
                // entry.
                if(rbDashboard.isChecked()) {
                    Prefs.addKey("setting_table_selection", "table_selection_dashboard");
                    // The display name is stored in the language active at save time, alongside
                    // the mode key.
                    Prefs.addKey("setting_table_selection_name", LanguageManager.getInstance().getDashboardTitle());
                } else {
                    Prefs.addKey("setting_table_selection", "table_selection_entry");
                    Prefs.addKey("setting_table_selection_name", LanguageManager.getInstance().getJumpToTable());
                }
                dismiss();
                break;
        }
    }
}
