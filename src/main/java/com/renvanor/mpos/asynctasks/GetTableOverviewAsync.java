/*
 * Refreshes table status for a sales zone in the background and, when SectionManager reports that
 * the stored table layout needs a refresh, reloads the layout first. doInBackground sends the same
 * params[0] body to both the overview and the tables request, updates SectionManager, and returns
 * the parsed overview. onPostExecute maps that overview to message 104 with the response attached,
 * or to 103 without it. No progress dialog is shown, so the task runs without visible UI.
 */
package com.renvanor.mpos.asynctasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Utils;

public class GetTableOverviewAsync extends
		AsyncTask<Object, Void, GetSalesZoneOverviewResponse> {
	private Handler mainUIHandler;

	public GetTableOverviewAsync(Handler mainUIHandler) {
		this.mainUIHandler = mainUIHandler;
	}

	@Override
	protected GetSalesZoneOverviewResponse doInBackground(Object... params) {
		String stringResponse = NetworkManager.getInstance()
				.performPostStatusRequest(RequestType.GET_SALES_ZONE_OVERVIEW,
						params[0]);
		GetSalesZoneOverviewResponse getSalesZoneOverviewResponse = (GetSalesZoneOverviewResponse) ParseManager
				.parse(RequestType.GET_SALES_ZONE_OVERVIEW, stringResponse);

		// Tells updateTableStatus whether the layout was just replaced; it stays false when no
		// reload was needed or when the tables reply was null or had no tables.
		boolean hasTableStructureBeenUpated = false;

		if (getSalesZoneOverviewResponse != null
				&& SectionManager.getInstance().isRequireToCallStructure(
						getSalesZoneOverviewResponse)) {
			String response = NetworkManager
					.getInstance()
					.performPostStatusRequest(RequestType.GET_SALES_ZONE_TABLES,
							params[0]);
			GetSalesZoneTablesResponse getSalesZoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager
					.parse(RequestType.GET_SALES_ZONE_TABLES, response);
			if (getSalesZoneTablesResponse != null
					&& getSalesZoneTablesResponse.getTables() != null) {
				SectionManager.getInstance().updateTableStructure(
						getSalesZoneTablesResponse);
				hasTableStructureBeenUpated = true;
			}
		}
		// Status is applied after any layout update, so updateTableStatus works on the layout
		// loaded just above.
		if (getSalesZoneOverviewResponse != null) {
			SectionManager.getInstance().updateTableStatus(
					getSalesZoneOverviewResponse, hasTableStructureBeenUpated);
		}

		return getSalesZoneOverviewResponse;
	}

	@Override
	protected void onPostExecute(
			GetSalesZoneOverviewResponse getSalesZoneOverviewResponse) {
		super.onPostExecute(getSalesZoneOverviewResponse);
		Message message = Message.obtain();
		if (getSalesZoneOverviewResponse == null) {
			Utils.logd("Response null");
			message.what = 103;
		} else {
			// A parsed response whose result flag is false is reported as failure 103, the same as
			// a null one, and carries no obj.
			if (getSalesZoneOverviewResponse.isResult()) {
				message.obj = getSalesZoneOverviewResponse;
				message.what = 104;
			} else {
				message.what = 103;
			}
		}
		// With a null handler the SectionManager updates still happen, but no one is notified.
		if (mainUIHandler != null)
			mainUIHandler.sendMessage(message);
	}
}
