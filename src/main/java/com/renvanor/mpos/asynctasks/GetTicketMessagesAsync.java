/*
 * Fetches ticket messages for a table in the background, stores the parsed result in OrderManager,
 * and reports it to the UI handler. A progress dialog appears only when showDialog is true, which
 * is why onPostExecute checks it for null. A parsed response is always sent as message 34, even if
 * its result flag is false; only a null parse result gives 35.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class GetTicketMessagesAsync extends
		AsyncTask<Object, Void, GetTicketMessagesResponse> {
	private Handler mainUIHandler;
	private Context context;
	CustomProgress progressDialog;
	private boolean showDialog;

	public GetTicketMessagesAsync(Context context, Handler mainUIHandler,
			boolean showDialog) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
		this.showDialog = showDialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showDialog)
			progressDialog = CustomProgress.show(context, LanguageManager
					.getInstance().getProcessing(), true, false, null);
	}

	@Override
	protected GetTicketMessagesResponse doInBackground(Object... params) {
		String response = NetworkManager.getInstance().performPostRequest(
				RequestType.GET_TICKET_MESSAGES, params[0]);
		GetTicketMessagesResponse getTicketMessagesResponse = (GetTicketMessagesResponse) ParseManager
				.parse(RequestType.GET_TICKET_MESSAGES, response);
		// Stored before any null check, so a failed request or parse also replaces the stored
		// ticket messages with null.
		OrderManager.getInstance().setTicketMessages(
				getTicketMessagesResponse);

		// On success params[0] must be a GetTicketMessagesRequest, since its table id is copied
		// onto the response for the handler to read.
		if (getTicketMessagesResponse != null && getTicketMessagesResponse.isResult()) {
			getTicketMessagesResponse.setTableId(
					((GetTicketMessagesRequest) params[0]).getTableId());
		}

		return getTicketMessagesResponse;
	}

	@Override
	protected void onPostExecute(
			GetTicketMessagesResponse getTicketMessagesResponse) {
		super.onPostExecute(getTicketMessagesResponse);
		// Null when the task was created with showDialog false.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		Message message = Message.obtain();
		if (getTicketMessagesResponse == null) {
			Utils.logd("Response null");
			message.what = 35;
		} else {
			message.obj = getTicketMessagesResponse;
			message.what = 34;
		}
		// A null handler drops the message, but OrderManager has already been updated.
		if (mainUIHandler != null)
			mainUIHandler.sendMessage(message);
	}
}
