/*
 * Fetches sales for table-less ordering on a background thread, applies the parsed reply to the
 * shared order state, and then notifies the caller's Handler. The order state is updated inside
 * doInBackground, so it changes before the UI hears of the result. The progress dialog is only
 * created when a Context was given.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class TableSalesWithoutTableAsync extends
		AsyncTask<Object, Void, TableSalesWithoutTableResp> {

	private Handler mainUIHandler;
	private CustomProgress progressDialog;
	private Context context;

	public TableSalesWithoutTableAsync(Context context,Handler handler) {
		mainUIHandler = handler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (context != null) {
			progressDialog = CustomProgress.show(context, LanguageManager
					.getInstance().getLoading(), true, false, null);
		}
	}

	@Override
	protected TableSalesWithoutTableResp doInBackground(Object... params) {
		String json = NetworkManager.getInstance().performPostRequest(
				RequestType.TABLE_SALES_WITHOUT_TABLE, params[0]);
		TableSalesWithoutTableResp resp = (TableSalesWithoutTableResp) ParseManager
				.parse(RequestType.TABLE_SALES_WITHOUT_TABLE, json);
        // UnlockPosBasketItemAsync makes this same call with true for its table-less refresh; resp
        // is passed even when parsing gave null.
        OrderManager.getInstance().setCurrentStatus(resp, true);
		return resp;
	}

	@Override
	protected void onPostExecute(TableSalesWithoutTableResp obj) {
		super.onPostExecute(obj);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		// Code 83 for a null reply, 82 otherwise; the response object is attached in both cases,
		// so 83 carries null.
		Message msg = Message.obtain();
		if (obj == null) {
			msg.what = 83;
		} else {
			msg.what = 82;
		}
		msg.obj = obj;
		if (null != mainUIHandler)
			mainUIHandler.sendMessage(msg);
	}
}
