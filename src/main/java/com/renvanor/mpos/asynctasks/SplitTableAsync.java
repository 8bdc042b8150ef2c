/*
 * Splits a table through the server and adds the resulting table to SectionManager before the UI
 * is told. doInBackground posts the request passed as params[0] and parses it as a
 * SplitTableResponse. onPostExecute restarts the lock timer stopped in onPreExecute and closes the
 * progress dialog. It then sends code 22 with the response, or 23 when parsing produced null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.SplitTableResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Utils;

public class SplitTableAsync extends AsyncTask<Object, String, Object>{
	CustomProgress progressDialog;
	Handler mainUIHandler;
	Context context;
	public SplitTableAsync(Context context,Handler mainUIHandler) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		String vipRequestData = NetworkManager.getInstance().performPostRequest(RequestType.SPLIT_TABLE, params[0]);
		SplitTableResponse resp = (SplitTableResponse) ParseManager.parse(RequestType.SPLIT_TABLE, vipRequestData);
		if (resp != null && resp.isResult()) {
			// This is done on the background thread, so the table is already in SectionManager
			// when the handler gets code 22.
			SectionManager.getInstance().addTable(resp.getTable());
		}
		return resp;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]); 
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		WaiterPadApplication.getIntance().startLockAppTimer("SplitTableAsync");
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}

		
		Message msg = Message.obtain();
		// Only a null response gives 23; a non-null response whose result is false still goes out
		// as 22, so the handler must check it.
		if(obj == null){
			Utils.logd("Response null");
			msg.what = 23;
		}else{
			msg.what = 22;
			msg.obj = obj;
		}
		if(mainUIHandler != null){
			mainUIHandler.sendMessage(msg);
		}
	}
}
