/*
 * Shows the ticket messages from OrderManager as radio buttons and, on Send, passes the chosen
 * message's id and text to the callback. The constructor sets the labels and the Cancel button.
 * initSendKitchenMessageViews builds the buttons and the Send handler, which maps the checked
 * button back to its message.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TicketMessage;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class SendMessageDialog extends BaseDialog {

	private SendMessageDialogCallback listener;
	TextView lblSendMessage;
	RadioGroup rgKitchenMessage;
	/**
	 * Buttons in list order; each one's view id equals its index in the ticket message list.
	 */
	ArrayList<RadioButton> rbMenus;
	private Context context;

	public interface SendMessageDialogCallback {
		public void onSendKitchenMessageButtonClicked(String ticketmessageID,
				String ticketMessageText);
	}

	public SendMessageDialog(Context context,
			SendMessageDialogCallback listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dialog_send_message);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);

		this.context = context;

		this.listener = listener;
		lblSendMessage = (TextView) findViewById(R.id.lblSendMessage);

		((Button) findViewById(R.id.btnOk)).setText(LanguageManager
				.getInstance().getSend());
		((Button) findViewById(R.id.btnCancel)).setText(LanguageManager
				.getInstance().getCancel());
		lblSendMessage.setText(LanguageManager.getInstance()
				.getSendMessage());

		initSendKitchenMessageViews();

		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

		getWindow().getAttributes().windowAnimations = R.style.AppDialogAnimation;
	}

	private void initSendKitchenMessageViews() {

		rgKitchenMessage = (RadioGroup) findViewById(R.id.rgKitchenMessage);
		rbMenus = new ArrayList<RadioButton>();
		// The message list is read once, and the Send handler uses this same list, so its indices
		// match the button ids.
		final ArrayList<TicketMessage> items = OrderManager.getInstance()
				.getTicketMessages();

		for (int i = 0; i < items.size(); i++) {

			RadioButton cat = (RadioButton) getLayoutInflater().inflate(
					R.layout.custom_radio_button, null);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (context.getResources()
							.getDimension(R.dimen.dialog_radio_button_height)));
			// A leading tab indents the short name; the callback receives the full message text,
			// not this label.
			cat.setText("\t" + items.get(i).getShortName());
			// The button id is the message's index in the list
			cat.setId(i);
			rbMenus.add(cat);
			rgKitchenMessage.addView(cat, layoutParams);

		}

		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean ok = false;
				// With nothing checked, RadioGroup returns -1, which matches no button id since
				// ids start at 0. ok then stays false, a toast asks for a message, and the dialog
				// stays open.
				int selectedId = rgKitchenMessage.getCheckedRadioButtonId();
				for (RadioButton rb : rbMenus) {
					if (selectedId == rb.getId()) {
						// Example: checking the third button gives id 2, so items.get(2) supplies
						// both the id and the text.
						String ticketmessageID = items.get(rb.getId())
								.getId();
						String ticketMessageText = items.get(rb.getId())
								.getMessage();
						// A null callback still lets the dialog close after a valid pick.
						if (listener != null) {
							listener.onSendKitchenMessageButtonClicked(
									ticketmessageID, ticketMessageText);
						}
						ok = true;
						break;
					}

				}

				if (ok) {
					dismiss();
				} else {
					Utils.showToast(LanguageManager.getInstance()
							.getPleaseSelectMessage());
				}
			}
		});

	}

}
