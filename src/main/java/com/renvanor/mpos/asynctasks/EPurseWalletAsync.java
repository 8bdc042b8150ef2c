/*
 * Fetches the available wallet balance behind a loading dialog and posts 121 with the parsed
 * result, or 122 when parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class EPurseWalletAsync extends AsyncTask<Object, String, Object> {
	
	private CustomProgress progressDialog;
	private Handler mainUIHandler;
	private Context context;
	
	public EPurseWalletAsync(Context context, Handler handler) {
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
		
		String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_AVAILABLE_WALLET_BALANCE, params[0]);
		return ParseManager.parse(RequestType.GET_AVAILABLE_WALLET_BALANCE, httpResponse);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		
		Message msg = Message.obtain();
		// A null result also covers a failed request, since the null response is passed to the
		// parser.
		if(result == null) {
			msg.what = 122;
		} else {
			msg.what = 121;
			msg.obj = result;
		}
		
		if(mainUIHandler != null)
			mainUIHandler.sendMessage(msg);
	}
}
