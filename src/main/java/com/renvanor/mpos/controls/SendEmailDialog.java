/*
 * Asks whether to send a receipt by email, reusing the checkout confirmation layout with Yes and
 * No labels; Yes opens AddEmailDialog and No just closes.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;

public class SendEmailDialog extends BaseDialog 
{

	public interface SendEmailDialogListener {

		public void onConfirmButtonClicked();

	}

	public SendEmailDialog(final Context context, final SendEmailDialogListener listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dialog_summary_confirm_checkout);
		setCancelable(false);

		TextView textView1 = (TextView)findViewById(R.id.textView1);
		textView1.setText(LanguageManager.getInstance().getAlert());

		TextView lblCheckoutMsg = (TextView)findViewById(R.id.lblCheckoutMsg);
		lblCheckoutMsg.setText(R.string.ask_for_send_receipt);

		((Button) findViewById(R.id.btnCofirmCheckout)).setText(R.string.yes);
		((Button) findViewById(R.id.btnCancel)).setText(R.string.no);

		findViewById(R.id.btnCofirmCheckout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// AddEmailDialog opens only when a listener was supplied. The listener's
						// own method is not called here, and the AddEmailDialog callback given
						// here does nothing.
						if (listener != null) {
						  new AddEmailDialog(context, new AddEmailDialog.AddEmailDialogListener() {
								
								@Override
								public void onConfirmButtonClicked() {
									
								}
							}).show();
						}
						// This dialog closes whether or not AddEmailDialog was opened.
						dismiss();
					}
				});


		findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		getWindow().getAttributes().windowAnimations = R.style.AppDialogAnimation;
	}

}
