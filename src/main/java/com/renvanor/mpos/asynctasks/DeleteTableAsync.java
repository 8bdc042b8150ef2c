/*
 * Deletes a table on the server in the background and removes it from SectionManager's local table
 * structure when the server confirms deletion. The app lock timer is paused while the task runs
 * and restarted in onPostExecute. The handler then gets 20 with the response, or 21 when nothing
 * could be parsed.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.DeleteTableResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Utils;

public class DeleteTableAsync extends AsyncTask<Object, String, Object> {

	CustomProgress progressDialog;
	Handler mainUIHandler;
	Context context;

	public DeleteTableAsync(Context context, Handler screenHandler) {
		this.mainUIHandler = screenHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true,false,null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected Object doInBackground(Object... params) {

		// params[0] must be a DeleteTableRequest, because it is cast to that type to read the
		// table id.
		String httpResponse = NetworkManager.getInstance().performPostRequest(
				RequestType.DELETE_TABLE, params[0]);
		DeleteTableResponse response = (DeleteTableResponse) ParseManager.parse(RequestType.DELETE_TABLE,
				httpResponse);
		Utils.logd(httpResponse);
		if(response != null){
			if(response.isResult()){
				SectionManager.getInstance().removeTable(((DeleteTableRequest)params[0]).getTableId());				
			} else if(response.getErrorCode().equals("INVALID_TABLE_ID")) {
				SectionManager.getInstance().removeTable(((DeleteTableRequest)params[0]).getTableId());
				response.setResult(true);	
			}
		}
		return response;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		progressDialog.setMessage(progress[0]);
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		WaiterPadApplication.getIntance().startLockAppTimer("DeleteTableAsync");
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		Message msg = Message.obtain();
		// Only a null parse gives 21; a response whose result stays false is still posted as 20.
		if (result == null) {
			Utils.logd("Response null");
			msg.what = 21;
		}else{
			msg.what = 20;
			msg.obj = result;
		}

		if(mainUIHandler != null)
			mainUIHandler.sendMessage(msg);
	}
}
