/*
 * Validates a voucher code with the server on a background thread behind a loading dialog and
 * reports the parsed reply to the caller's Handler.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.VoucherCodeActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class VoucherValidateAsync extends AsyncTask<Object, String, Object> {
	
	private Handler mainUIHandler;
	private CustomProgress progressDialog;
	private Context context;

	public VoucherValidateAsync(Context context, Handler mHandler){
		mainUIHandler = mHandler;
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
	}

	@Override
	protected Object doInBackground(Object... params) {
    // Only params[0] is sent as the request body.
    String json = NetworkManager.getInstance().performPostRequest(RequestType.VOUCHER_VALIDATE, params[0]);
    return ParseManager.parse (RequestType.VOUCHER_VALIDATE, json);
	}

	
	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// The context must be a VoucherCodeActivity, since it is cast here; the dialog is left
		// alone once that activity is finishing.
		if (progressDialog.isShowing() && !((VoucherCodeActivity) context).isFinishing())
				progressDialog.dismiss();
		
		// A null reply gives code 115 with no payload; otherwise 114 carries the parsed object.
		Message msg = Message.obtain();
		if(obj == null){
			msg.what = 115;
		}else{
			msg.what = 114;
			msg.obj = obj;
		}
		if(null != mainUIHandler)
			mainUIHandler.sendMessage(msg);
	}
	
}
