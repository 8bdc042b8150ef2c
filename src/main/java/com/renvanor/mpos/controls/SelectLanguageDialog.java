/*
 * Language picker with four radio buttons; the one matching the stored "selected_language" code
 * starts checked. Taps on the text labels are forwarded to their radio buttons. OK closes the
 * dialog and passes the chosen two-letter code to the listener given at construction. Cancel
 * notifies the listener and closes. This class writes no preference, so applying the language is
 * up to the listener.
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
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

public class SelectLanguageDialog extends BaseDialog implements View.OnClickListener {

    // Fields for Controls
    private RadioButton englishRb, dutchRb, frenchRb, germanRb;
    private CustomButton okBtn, cancelBtn;
    private CustomTextView englishTv, dutchTv, frenchTv, germanTv;

    // Parent Listener
    private SelectLaguageDialogListener listener;

    public SelectLanguageDialog(Context context, SelectLaguageDialogListener setLanguageListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_language);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        listener = setLanguageListener;

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(LanguageManager.getInstance().getSelectLanguage());

        englishRb = (RadioButton) findViewById(R.id.englishRb);
        dutchRb = (RadioButton) findViewById(R.id.dutchRb);
        frenchRb = (RadioButton) findViewById(R.id.frenchRb);
        germanRb = (RadioButton) findViewById(R.id.germanRb);

        englishTv = (CustomTextView) findViewById(R.id.englishTv);
        dutchTv = (CustomTextView) findViewById(R.id.dutchTv);
        frenchTv = (CustomTextView) findViewById(R.id.frenchTv);
        germanTv = (CustomTextView) findViewById(R.id.germanTv);

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        englishTv.setText(LanguageManager.getInstance().getEnglish());
        dutchTv.setText(LanguageManager.getInstance().getDutch());
        frenchTv.setText(LanguageManager.getInstance().getFrench());
        // The German label comes from Android string resources rather than from LanguageManager
        // like the other three.
        germanTv.setText(context.getResources().getString(R.string.german));

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        englishTv.setOnClickListener(this);
        dutchTv.setOnClickListener(this);
        frenchTv.setOnClickListener(this);
        germanTv.setOnClickListener(this);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // An empty value or EN selects English. The comparisons ignore case, so "nl" matches
        // Dutch. A value outside the four codes leaves no button checked.
        String savedLanguage = Prefs.getKey("selected_language");
        if (savedLanguage.equalsIgnoreCase("") || savedLanguage.equalsIgnoreCase("EN")) {
            englishRb.setChecked(true);
        } else if (savedLanguage.equalsIgnoreCase("NL")) {
            dutchRb.setChecked(true);
        } else if (savedLanguage.equalsIgnoreCase("FR")) {
            frenchRb.setChecked(true);
        } else if (savedLanguage.equalsIgnoreCase("DE")) {
            germanRb.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                // The dialog is dismissed before the listener runs. The final else maps to DE, so
                // DE is also reported when no button is checked, for example after an unknown
                // stored code.
                this.dismiss();

                if (englishRb.isChecked()) {
                    listener.onSetLanguageButtonClicked("EN");
                } else if (dutchRb.isChecked()) {
                    listener.onSetLanguageButtonClicked("NL");
                } else if (frenchRb.isChecked()) {
                    listener.onSetLanguageButtonClicked("FR");
                } else {
                    listener.onSetLanguageButtonClicked("DE");
                }
                break;
            case R.id.cancelBtn:
                // Here the listener is told first, and only then does the dialog close.
                listener.onCancelButtonClicked();
                this.dismiss();
                break;
            case R.id.englishTv:
                englishRb.performClick();
                break;
            case R.id.dutchTv:
                dutchRb.performClick();
                break;
            case R.id.frenchTv:
                frenchRb.performClick();
                break;
            case R.id.germanTv:
                germanRb.performClick();
                break;
        }
    }

    /**
     * Callback contract: onSetLanguageButtonClicked receives one of EN, NL, FR or DE, and
     * onCancelButtonClicked takes no value.
     */
    public interface SelectLaguageDialogListener {
        void onSetLanguageButtonClicked(String lan);

        void onCancelButtonClicked();
    }
}
