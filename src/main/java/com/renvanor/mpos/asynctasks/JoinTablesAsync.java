package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.JoinTablesRequest;
import com.renvanor.mpos.entities.reqres.JoinTablesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;

/**
 * Groups tables on the server and records the grouping in SectionManager. The lock-screen timer is
 * stopped for the duration of the call.
 */
public class JoinTablesAsync extends
		AsyncTask<Object, String, JoinTablesResponse> {
	Handler mainUIHandler;
	Context context;
	CustomProgress progressDialog;

	public JoinTablesAsync(Context context, Handler mainUIHandler) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager
				.getInstance().getProcessing(), true, false, null);

/*
          The below lines tells the application that the call for api is sent
		  so the background timer for lock screen is stopped while the call is running
		 */

		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected JoinTablesResponse doInBackground(Object... params) {
		String response = NetworkManager.getInstance().performPostRequest(
				RequestType.GROUP_TABLES, params[0]);
		JoinTablesResponse joinTablesResponse = (JoinTablesResponse) ParseManager
				.parse(RequestType.GROUP_TABLES, response);
		if (joinTablesResponse != null && joinTablesResponse.isResult()) {
			// params[0] must be a JoinTablesRequest; its table ids are recorded only when the
			// server result flag is true.
			JoinTablesRequest joinTablesRequest = (JoinTablesRequest) params[0];
			SectionManager.getInstance().addGroupedTable(
					joinTablesRequest.getTableIds(), joinTablesResponse.getTable());
		}
		return joinTablesResponse;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);

	}

	@Override
	protected void onPostExecute(JoinTablesResponse response) {
		super.onPostExecute(response);

/*
          The below lines tells the application that the call for api is over
		  so the background timer for lock screen can be started again
		 */

		WaiterPadApplication.getIntance().startLockAppTimer("JoinTablesAsync");

		if (progressDialog.isShowing())
			progressDialog.dismiss();
		Message message = Message.obtain();
		// Any parsed response, including one whose result is false, is sent as 105.
		if (response == null) {
			message.what = 106;
		} else {
			message.what = 105;
			message.obj = response;
		}
		// The handler must not be null here; it is used without a check.
		mainUIHandler.sendMessage(message);

	}
}
