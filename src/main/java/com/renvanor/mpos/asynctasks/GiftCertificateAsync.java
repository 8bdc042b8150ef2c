/*
 * Sends a gift certificate calculation request in the background behind a loading dialog and
 * passes the parsed result to the UI handler as message 117, or as 118 when parsing gave null. The
 * task must be created with a GiftCardActivity as its context, because onPostExecute casts the
 * context to check whether the activity is finishing.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.GiftCardActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class GiftCertificateAsync extends
		AsyncTask<Object, String, Object> {
	private CustomProgress progressDialog;
	private Handler mainUIHandler;
	private Context context;

	public GiftCertificateAsync(Context context,
			Handler mainUIHandler) {
		super();
		this.context = context;
		this.mainUIHandler = mainUIHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager
				.getInstance().getLoading(), true, false, null);
	}

	@SuppressWarnings("static-access")
	@Override
	protected Object doInBackground(Object... params) {
		String stringResponse = NetworkManager.getInstance().performPostRequest(
				RequestType.GIFT_CERTIFICATE_CALCULATE, params[0]);
		return ParseManager.parse(RequestType.GIFT_CERTIFICATE_CALCULATE, stringResponse);
	}

	@Override
	protected void onPostExecute(Object response) {
		super.onPostExecute(response);
		// The cast runs only while the dialog is still showing, and dismissal is skipped once the
		// activity is finishing.
		if (progressDialog.isShowing() && !((GiftCardActivity) context).isFinishing())
			progressDialog.dismiss();
		Message message = Message.obtain();
		// The parsed object is passed on untyped, so handlers for 117 must cast obj to whatever
		// ParseManager returns for GIFT_CERTIFICATE_CALCULATE.
		if (response == null) {
			message.what = 118;
		} else {
			message.what = 117;
			message.obj = response;
		}
		if (mainUIHandler != null)
			mainUIHandler.sendMessage(message);

	}
}
