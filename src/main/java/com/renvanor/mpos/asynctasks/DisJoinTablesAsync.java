/*
 * Ungroups tables on the server. On success, while still on the background thread, it reloads the
 * sales-zone tables, rebuilds SectionManager's table structure and broadcasts the change. The app
 * lock timer is paused for the task and restarted when it ends. The handler gets 105 with the
 * response, or 106 when nothing could be parsed.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.DisjoinTablesResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;

public class DisJoinTablesAsync extends AsyncTask<Object, String, DisjoinTablesResponse> {

	CustomProgress progressDialog;
	Handler mainUIHandler;
	Context context;

	public DisJoinTablesAsync(Context context, Handler screenHandler) {
		this.mainUIHandler = screenHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager
				.getInstance().getProcessing(), true,false,null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected DisjoinTablesResponse doInBackground(Object... params) {
		String response = NetworkManager.getInstance().performPostRequest(
				RequestType.UNGROUP_TABLES, params[0]);
		DisjoinTablesResponse disJoinTablesResponse = (DisjoinTablesResponse) ParseManager
				.parse(RequestType.UNGROUP_TABLES, response);

		// The refresh runs only on a true result. A false result is returned without a refresh and
		// is still posted as 105.
		if (disJoinTablesResponse != null && disJoinTablesResponse.isResult()) {

			GetSalesZoneTablesRequest getSalesZoneTablesRequest = OrderManager
					.getInstance().buildGetSalesZoneTablesRequest();
			String getSalesZoneTablesResponseJson = NetworkManager
					.getInstance().performPostRequest(
							RequestType.GET_SALES_ZONE_TABLES,
							getSalesZoneTablesRequest);
			GetSalesZoneTablesResponse getSalesZoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager
					.parse(RequestType.GET_SALES_ZONE_TABLES,
							getSalesZoneTablesResponseJson);

			// The reload response is passed on even when parsing it returned null.
			SectionManager.getInstance().updateTableStructureAfterDisjoin(
					getSalesZoneTablesResponse);
			SectionManager.getInstance().sendTableStructureUpdateBroadcast();
		}

		return disJoinTablesResponse;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		progressDialog.setMessage(progress[0]);
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(DisjoinTablesResponse result) {
		super.onPostExecute(result);

		WaiterPadApplication.getIntance().startLockAppTimer("DisJoinTablesAsync");
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		Message msg = Message.obtain();
		if (result == null) {
			msg.what = 106;
		} else {
			msg.what = 105;
			msg.obj = result;
		}
		// mainUIHandler must be non-null here, since this task sends without checking.
		mainUIHandler.sendMessage(msg);
	}
}
