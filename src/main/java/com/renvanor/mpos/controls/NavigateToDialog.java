/*
 * Lets the user pick which of four pages to navigate to, using radio buttons with tappable labels,
 * and reports the choice to a listener. The constructor builds the window, localizes all texts,
 * and preselects a radio button from the stored "SELECTED_PAGE" preference. When the
 * "without_table_preference" flag is set, the table dashboard option is hidden and its default
 * falls to the basket. onClick forwards label taps to their radio buttons and turns the checked
 * button back into a page key on OK. Both OK and cancel call the listener before dismissing.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RadioButton;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class NavigateToDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called on OK and cancel without a null check, so callers must pass a non-null listener.
     */
    private NavigateToDialogListener listener;
    private RadioButton rbTableDashboard;
    private RadioButton rbMenuDashboard;
    private RadioButton rbBasket;
    private RadioButton rbCheckout;
    private CustomTextView lblTableDashboard;
    private CustomTextView lblMenuDashboard;
    private CustomTextView lblBasket;
    private CustomTextView lblCheckout;
    private CustomTextView titleTv;
    private CustomButton okBtn;
    private CustomButton cancelBtn;

    public NavigateToDialog(Context context, NavigateToDialogListener listener) {
        super(context);

        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_move_page);
        // A transparent window background lets only the layout's own drawing show, and the window
        // is stretched to full width.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The dialog cannot be closed with back or an outside tap, so only the OK and cancel
        // buttons close it.
        this.setCancelable(false);

        this.listener = listener;

        rbTableDashboard = (RadioButton) findViewById(R.id.rbTableDashboard);
        rbMenuDashboard = (RadioButton) findViewById(R.id.rbMenuDashboard);
        rbBasket = (RadioButton) findViewById(R.id.rbBasket);
        rbCheckout = (RadioButton) findViewById(R.id.rbCheckout);

        lblTableDashboard = (CustomTextView) findViewById(R.id.lblTableDashboard);
        lblMenuDashboard = (CustomTextView) findViewById(R.id.lblMenuDashboard);
        lblBasket = (CustomTextView) findViewById(R.id.lblBasket);
        lblCheckout = (CustomTextView) findViewById(R.id.lblCheckout);

        titleTv = (CustomTextView) findViewById(R.id.txtTitle);
        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        lblTableDashboard.setText(LanguageManager.getInstance().getTableDashboard());
        lblMenuDashboard.setText(LanguageManager.getInstance().getCategories());
        lblBasket.setText(LanguageManager.getInstance().getBasket());
        lblCheckout.setText(LanguageManager.getInstance().getCheckout());
        titleTv.setText(LanguageManager.getInstance().getNavigateTo());

        // The labels are separate views from the radio buttons, so their taps are routed through
        // onClick to the matching button.
        lblTableDashboard.setOnClickListener(this);
        lblMenuDashboard.setOnClickListener(this);
        lblBasket.setOnClickListener(this);
        lblCheckout.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // The result is dereferenced below, so Prefs.getKey must return a non-null string for this
        // key.
        String selectedOption = Prefs.getKey("SELECTED_PAGE");

        // Without tables, an empty or "HOME_PAGE" value checks the basket instead of the hidden
        // table option. For example, a stored "HOME_PAGE" checks rbBasket here, and OK then
        // reports "SENT_ITEM_PAGE".
        if (Prefs.getKeyBoolean("without_table_preference")) {
            rbTableDashboard.setVisibility(View.GONE);
            lblTableDashboard.setVisibility(View.GONE);

            if (selectedOption.equalsIgnoreCase("") || selectedOption.equalsIgnoreCase("HOME_PAGE")) {
                rbBasket.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("MENU_PAGE")) {
                rbMenuDashboard.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                rbBasket.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("CHECKOUT_PAGE")) {
                rbCheckout.setChecked(true);
            }
        } else {
            // Comparisons ignore case, so "menu_page" also checks the menu option. A value
            // matching no branch leaves every button unchecked.
            if (selectedOption.equalsIgnoreCase("") || selectedOption.equalsIgnoreCase("HOME_PAGE")) {
                rbTableDashboard.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("MENU_PAGE")) {
                rbMenuDashboard.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                rbBasket.setChecked(true);
            } else if (selectedOption.equalsIgnoreCase("CHECKOUT_PAGE")) {
                rbCheckout.setChecked(true);
            }
        }
    }

    /**
     * performClick on a label's radio button checks it as a real tap would. OK maps the first
     * checked button to its page key, reversing the constructor's mapping.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lblTableDashboard:
                rbTableDashboard.performClick();
                break;
            case R.id.lblMenuDashboard:
                rbMenuDashboard.performClick();
                break;
            case R.id.lblBasket:
                rbBasket.performClick();
                break;
            case R.id.lblCheckout:
                rbCheckout.performClick();
                break;
            case R.id.okBtn:
                // If no button is checked, none of these branches runs and the dialog closes
                // without calling onSetOkButtonClicked.
                if (rbTableDashboard.isChecked()) {
                    listener.onSetOkButtonClicked("HOME_PAGE");
                } else if (rbMenuDashboard.isChecked()) {
                    listener.onSetOkButtonClicked("MENU_PAGE");
                } else if (rbBasket.isChecked()) {
                    listener.onSetOkButtonClicked("SENT_ITEM_PAGE");
                } else if (rbCheckout.isChecked()) {
                    listener.onSetOkButtonClicked("CHECKOUT_PAGE");
                }
                // dismiss runs after the listener, so the listener can still read the dialog's
                // state.
                dismiss();
                break;
            case R.id.cancelBtn:
                listener.onCancelButtonClicked();
                dismiss();
                break;
        }
    }

    /**
     * Receives the chosen page key ("HOME_PAGE", "MENU_PAGE", "SENT_ITEM_PAGE" or "CHECKOUT_PAGE")
     * or a cancel notice.
     */
    public interface NavigateToDialogListener {
        void onSetOkButtonClicked(String selectedPage);

        void onCancelButtonClicked();
    }
}
