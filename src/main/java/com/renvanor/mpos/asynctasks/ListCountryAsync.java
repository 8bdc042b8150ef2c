/*
 * Posts a LIST_COUNTRIES request behind a progress dialog, parses the reply as a GetCardResponse,
 * and sends it to the UI handler as message 15, or as 16 when parsing gave null. After the call it
 * restarts the application's lock timer and clears the static isSendOrderRunning flag. The context
 * must be a BaseNfcActionbarActivity, because onPostExecute casts it.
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

public class ListCountryAsync extends
		AsyncTask<Object, String, GetCardResponse> {
	Handler mainUIHandler;
	Context context;
	CustomProgress progressDialog;
	/**
	 * Static, so one flag is shared by every instance; each run sets it back to false at the end.
	 */
	public static boolean isSendOrderRunning = false;

	public ListCountryAsync(Context context, Handler mainUIHandler) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager
				.getInstance().getProcessing(), true, false, null);
	}

	@SuppressWarnings("static-access")
	@Override
	protected GetCardResponse doInBackground(Object... params) {
		String response = NetworkManager.getInstance().performPostRequest(
				RequestType.LIST_COUNTRIES, params[0]);

		GetCardResponse countryResponse = (GetCardResponse) ParseManager.parse(
				RequestType.LIST_COUNTRIES, response);

		return countryResponse;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// Runs only when publishProgress is called, replacing the dialog text with the first
		// value.
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);

	}

	@Override
	protected void onPostExecute(GetCardResponse response) {
		super.onPostExecute(response);

/*
          The below lines tells the application that the call for api is over
		  so the background timer for lock screen can be started again
		 */

		WaiterPadApplication.getIntance().startLockAppTimer("ListCountryAsync");

		if (progressDialog.isShowing() && !((BaseNfcActionbarActivity) context).isFinishing())
			progressDialog.dismiss();
		// Cleared after the dialog is handled and before the message is sent, so a handler
		// reacting to 15 or 16 already sees false.
		isSendOrderRunning = false;
		Message message = Message.obtain();
		if (response == null) {
			message.what = 16;
		} else {
			message.what = 15;
			message.obj = response;
		}
		// The handler is not checked for null, so the task must be constructed with a non-null
		// handler.
		mainUIHandler.sendMessage(message);

	}
}
