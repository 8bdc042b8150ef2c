/*
 * Uploads the device log file to the server in the background and passes the parsed reply to a UI
 * handler. onPreExecute optionally shows an "uploading" dialog and stops the app lock timer.
 * doInBackground reads the log and wraps it in a LogCriteria with the application tag and the
 * server path from preferences. It posts that only when a service context exists. onPostExecute
 * restarts the lock timer, closes the dialog and sends message code 17 carrying the result.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.LogCriteria;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.SendLogsRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.InputStream;

public class SendLogAsyncTask extends AsyncTask<Void, String, Object> {
	private Handler mainUIHandler;
	private boolean showProgressDialog;
	private CustomProgress progressDialog;
	private Context context;
	public SendLogAsyncTask(Context context,InputStream inputStream,Handler mainUIHandler,boolean showProgressDialog) {
		this.context = context;
		this.mainUIHandler = mainUIHandler;
		this.showProgressDialog = showProgressDialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgressDialog) {
			// The dialog is created only when showProgressDialog is true, so each later use of
			// progressDialog first checks the same flag.
			progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getUploading(), true, false, null);
		}
		// Stopped here and restarted in onPostExecute, so the lock timer is paused for the whole
		// upload.
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		if (showProgressDialog) {
			progressDialog.setMessage(values[0]);
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Void... params) {
		StringBuffer log = Utils.readLogFile();
		LogCriteria criteria = new LogCriteria();
		criteria.setApplication("mpos");
		criteria.setData(log.toString());
		criteria.setServerPath(Prefs.getKey("root_log_path_preference"));
		// This local shadows the Android Context field and holds the service session instead. When
		// it is null, no request is sent and the task's result is null.
		ServiceContext context = WaiterPadApplication.getServiceContext();
		if (context!=null) {
			SendLogsRequest sendLogsRequest = new SendLogsRequest(context, criteria);
			String dataResponse = NetworkManager.getInstance().performPostRequest(RequestType.SEND_LOG_FILE,sendLogsRequest);
			return ParseManager.parse(RequestType.SEND_LOG_FILE, dataResponse);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		WaiterPadApplication.getIntance().startLockAppTimer("SendLogAsyncTask");
		// The flag is checked first, so isShowing is never called on a dialog that was never
		// created.
		if (showProgressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The message is sent even when obj is null, so the handler must accept a null result
		// under code 17.
		Message msg = Message.obtain();
		msg.what = 17;
		msg.obj = obj;
		if (mainUIHandler != null) {
			mainUIHandler.sendMessage(msg);
		}
	}
}
