/*
 * Posts params[0] as a list-zip-codes request and parses the reply into a GetCardResponse. On
 * completion it restarts the app lock timer and dismisses the dialog unless the activity is
 * finishing. It also clears the static running flag, then sends code 15 with the response, or 16
 * when parsing gave null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BaseNfcActionbarActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetCardResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class  ListZipCodesAsync extends AsyncTask<Object, String, GetCardResponse> {
	/**
	 * Static, so shared by every instance; this class only ever clears it, in onPostExecute.
	 */
	public static boolean isSendOrderRunning = false;
	CustomProgress progressDialog;
	Handler mainUIHandler;
	Context context;

	public ListZipCodesAsync(Context context, Handler uiHandler) {
		mainUIHandler = uiHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager
				.getInstance().getProcessing(), true, false, null);
	}

	@Override
	protected GetCardResponse doInBackground(Object... params) {
		String response = NetworkManager.getInstance().performPostRequest(
				RequestType.LIST_ZIPCODES, params[0]);
		return (GetCardResponse) ParseManager.parse(RequestType.LIST_ZIPCODES,
				response);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// Shows the first published string as the dialog text.
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(GetCardResponse requestObject) {
		super.onPostExecute(requestObject);
		// Restarts the lock timer on every completion, success or failure, tagged with this task's
		// name.
		WaiterPadApplication.getIntance().startLockAppTimer("ListZipCodesAsync");

		if (progressDialog.isShowing()) {
			// The context must be a BaseNfcActionbarActivity; any other context type makes this
			// cast throw.
			if (!((BaseNfcActionbarActivity) context).isFinishing()) {
				progressDialog.dismiss();
			}
		}
		isSendOrderRunning = false;
		Message message = Message.obtain();
		if (requestObject == null) {
			message.what = 16;
		} else {
			message.what = 15;
			message.obj = requestObject;
		}

		mainUIHandler.sendMessage(message);
	}

}
