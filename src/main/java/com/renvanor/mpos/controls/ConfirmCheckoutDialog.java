/*
 * Asks the user to confirm checkout. When the digital receipt mode preference is "ASK", it instead
 * asks whether to send a digital receipt, with Yes and No buttons. Texts are chosen once, at
 * construction, from preferences. The listener hears confirm or cancel, and the dialog dismisses
 * itself after either. Cancel also stores false under "is_customer_confirm_receipt", while confirm
 * leaves that key untouched.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Prefs;

public class ConfirmCheckoutDialog extends BaseDialog {

    public ConfirmCheckoutDialog(Context context, ConfirmCheckoutDialogListener dialogListener) {
	super(context);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	setContentView(R.layout.dialog_summary_confirm_checkout);
	setCancelable(false);
	TextView lblAlert=(TextView)findViewById(R.id.textView1);
	lblAlert.setText(LanguageManager.getInstance().getAlert());
	// An unset mode defaults to "ALWAYS", which falls through to the checkout branch; the
	// comparison ignores case, so "ask" also matches.
	if ("ASK".equalsIgnoreCase(Prefs.getKey("selected_digital_receipt_mode","ALWAYS"))){
		((TextView)findViewById(R.id.lblCheckoutMsg)).setText(R.string.ask_for_digital_receipt);
		((Button)findViewById(R.id.btnCofirmCheckout)).setText(R.string.yes);
		((Button)findViewById(R.id.btnCancel)).setText(R.string.no);
	}else {
		// GKS_PREF only changes the message text; both branches label the buttons with the
		// checkout and cancel strings.
		if(Prefs.getKeyBoolean("GKS_PREF")) {
			((TextView) findViewById(R.id.lblCheckoutMsg)).setText(LanguageManager.getInstance()
					.getConfirmCheckoutGKS());
			((Button) findViewById(R.id.btnCofirmCheckout)).setText(LanguageManager.getInstance()
					.getCheckout());
			((Button) findViewById(R.id.btnCancel)).setText(LanguageManager.getInstance()
					.getCancel());
		}else {
			((TextView) findViewById(R.id.lblCheckoutMsg)).setText(LanguageManager.getInstance()
					.getConfirmCheckout());
			((Button) findViewById(R.id.btnCofirmCheckout)).setText(LanguageManager.getInstance()
					.getCheckout());
			((Button) findViewById(R.id.btnCancel)).setText(LanguageManager.getInstance()
					.getCancel());
		}
	}
	findViewById(R.id.btnCofirmCheckout).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (dialogListener != null)
		    dialogListener.onConfirmButtonClicked();
		dismiss();
	    }
	});
	findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Record that the customer did not confirm the digital receipt
			Prefs.addKey("is_customer_confirm_receipt", false);
			// The preference is written before the listener runs, so the callback can already read
			// the false value.
			if (dialogListener != null)
				dialogListener.onCancelButtonClicked();
			dismiss();
		}
	});
	// Assigns the dialog's enter and exit animation style through the window's attributes.
	getWindow().getAttributes().windowAnimations= R.style.AppDialogAnimation;
    }

    public interface ConfirmCheckoutDialogListener {
	void onConfirmButtonClicked();
	void onCancelButtonClicked();
    }

}
