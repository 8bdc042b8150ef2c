/*
 * Reports a failed order send with a title, an optional message and an optional list of items, and
 * hands the OK or Cancel press to a listener before closing. The texts given to the constructor
 * are kept and can be read back through the getters.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;

public class SendOrderFailDialog extends BaseDialog {

	TextView txtSendOrderFailTitle;
	TextView txtSendOrderFailMessage, txtSendOrderFailList;
	private String message;
	/**
	 * Kept only for getFailNote; the layout does not display it.
	 */
	private String failNote;
	private String listOfItems;

	public interface SendOrderFailDialogListener {

		public void onOkButtonPressed();

		public void onCancelButtonClicked();
	}

	public SendOrderFailDialog(Context context, String title, String message,
			String failNote, String listOfItems, final SendOrderFailDialogListener listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.dialog_send_order_fail);
		setCancelable(false);

		txtSendOrderFailTitle = (TextView) findViewById(R.id.txtSendOrderFailTitle);
		txtSendOrderFailMessage = (TextView) findViewById(R.id.txtSendOrderFailMessage);
		txtSendOrderFailList = (TextView) findViewById(R.id.txtSendOrderFailList);

		this.message = message;
		this.failNote = failNote;
		this.listOfItems = listOfItems;

		txtSendOrderFailTitle.setText(title);
		// An empty message or item list hides its text view instead of leaving a blank gap. Both
		// strings are dereferenced here, so null is not accepted.
		if (message.isEmpty()) {
			txtSendOrderFailMessage.setVisibility(View.GONE);
		} else {
			txtSendOrderFailMessage.setText(message);
		}
		
		if (listOfItems.isEmpty()) {
			txtSendOrderFailList.setVisibility(View.GONE);
		} else {
			txtSendOrderFailList.setText(listOfItems);
		}
		
		((Button) findViewById(R.id.btnOk)).setText(LanguageManager
				.getInstance().getOk());

		((Button) findViewById(R.id.btnCancel)).setText(LanguageManager
				.getInstance().getCancel());

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons call the listener, when one is set, before dismissing, so the
				// listener runs while the dialog is still showing.
				if (listener != null) {
					listener.onOkButtonPressed();
				}
				dismiss();
			}
		});

		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancelButtonClicked();
				}
				dismiss();
			}
		});
	}
	
	/**
	 * The getters return the constructor arguments as they were passed.
	 */
	public String getListOfItems() {
		return listOfItems;
	}

	public String getMessage() {
		return message;
	}

	public String getFailNote() {
		return failNote;
	}

}
