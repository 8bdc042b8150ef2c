/*
 * Lets the user choose one of three article view modes, 4 columns, 5 columns or a mode labelled
 * from the rcx_pos string, and reports the mode key to a listener. The constructor localizes the
 * texts and preselects a radio button from the stored "ARTICLE_VIEW_MODE" preference. onClick
 * forwards label taps to the radio buttons and reports on OK or cancel before dismissing.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;

public class SelectArticleViewModeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called on OK and cancel without a null check, so it must be non-null.
     */
    private SelectArticleViewModeListener listener;
    private RadioButton rb4Columns;
    private RadioButton rb5Columns;
    private RadioButton rbRcxPos;

    public SelectArticleViewModeDialog(Context context, SelectArticleViewModeListener listener) {
        super(context);

        // The no-title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_article_view_mode);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);

        this.listener = listener;

        rb4Columns = (RadioButton) findViewById(R.id.rb4Columns);
        rb5Columns = (RadioButton) findViewById(R.id.rb5Columns);
        rbRcxPos = (RadioButton) findViewById(R.id.rbRcxPos);

        TextView titleTv = (TextView) findViewById(R.id.txtTitle);
        TextView lbl4Columns = (TextView) findViewById(R.id.lbl4Columns);
        TextView lbl5Columns = (TextView) findViewById(R.id.lbl5Columns);
        TextView lblRcxPos = (TextView) findViewById(R.id.lblRcxPos);
        CustomButton okBtn = (CustomButton) findViewById(R.id.okBtn);
        CustomButton cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        // For example, this gives "4 " followed by the localized word for columns.
        lbl4Columns.setText("4 " + LanguageManager.getInstance().getColumns());
        lbl5Columns.setText("5 " + LanguageManager.getInstance().getColumns());
        lblRcxPos.setText(context.getString(R.string.rcx_pos));
        titleTv.setText(LanguageManager.getInstance().getArticleViewMode());

        // The labels are separate views, so their taps go through onClick to the matching radio
        // button.
        lbl4Columns.setOnClickListener(this);
        lbl5Columns.setOnClickListener(this);
        lblRcxPos.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // The result is dereferenced below, so Prefs.getKey must return a non-null string for this
        // key.
        String articleViewMode = Prefs.getKey("ARTICLE_VIEW_MODE");

        // An empty or 4-column value checks 4 columns, and the 5-column value checks 5. Any other
        // value, including unknown ones, falls to the rcx option, so one button is always
        // preselected.
        if (articleViewMode.equalsIgnoreCase("") || articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
            rb4Columns.setChecked(true);
        } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
            rb5Columns.setChecked(true);
        } else {
            rbRcxPos.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lbl4Columns:
                rb4Columns.performClick();
                break;
            case R.id.lbl5Columns:
                rb5Columns.performClick();
                break;
            case R.id.lblRcxPos:
                rbRcxPos.performClick();
                break;
            case R.id.okBtn:
                // Anything other than 4 or 5 columns reports the rcx key. For example, a stored
                // "foo" preselects rcx, and OK then reports "ARTICLE_VIEW_MODE_RCX_POS".
                if (rb4Columns.isChecked()) {
                    listener.onOkButtonClicked("ARTICLE_VIEW_MODE_4_COLUMNS");
                } else if (rb5Columns.isChecked()) {
                    listener.onOkButtonClicked("ARTICLE_VIEW_MODE_5_COLUMNS");
                } else {
                    listener.onOkButtonClicked("ARTICLE_VIEW_MODE_RCX_POS");
                }
                // dismiss runs after the listener has been told.
                dismiss();
                break;
            case R.id.cancelBtn:
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }

    /**
     * Receives one of the three "ARTICLE_VIEW_MODE_" keys on OK, or a cancel notice.
     */
    public interface SelectArticleViewModeListener {
        void onOkButtonClicked(String viewMode);

        void onCancelButtonClicked();
    }
}
