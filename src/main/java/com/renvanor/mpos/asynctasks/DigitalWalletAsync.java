/*
 * Fetches digital wallet data behind a loading dialog and posts 119 with the parsed result, or 120
 * when parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.DigitalWalletActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class DigitalWalletAsync extends AsyncTask<Object, String, Object> {

	private CustomProgress progressDialog;
	private Handler mainUIHandler;
	private Context context;

	public DigitalWalletAsync(Context context, Handler handler) {
		this.context = context;
		this.mainUIHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true,false,null);
	}

	@Override
	protected Object doInBackground(Object... params) {

		String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_DIGITAL_WALLET, params[0]);
		return ParseManager.parse(RequestType.GET_DIGITAL_WALLET, httpResponse);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// context must be a DigitalWalletActivity or this cast throws. The dialog is dismissed
		// only while that activity is not finishing.
		if(progressDialog.isShowing() && !((DigitalWalletActivity)context).isFinishing())
			progressDialog.dismiss();

		Message msg = Message.obtain();
		if (result == null) {
			msg.what = 120;
		} else {
			msg.what = 119;
			msg.obj = result;
		}

		if(mainUIHandler != null)
			mainUIHandler.sendMessage(msg);
	}
}
