/*
 * Asks the server to reset one sales zone table's lines to zero, using the shared service context
 * and the selected table id, with a progress dialog shown while it runs. The raw response string
 * is returned, but onPostExecute only dismisses the dialog: no handler message is posted and the
 * lock-app timer is not touched.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.SalesZoneTableResetZero;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.RequestType;

public class SalesZoneTableResetZeroAsync extends AsyncTask<Object, String, String> {

	private Handler mainUIHandler;
	private Context context;
    private CustomProgress progressDialog;
    private String selectedTableId;

	public SalesZoneTableResetZeroAsync(Context context, Handler mainUIHandler, String selectedTableId) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
        this.selectedTableId = selectedTableId;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        if(context != null) {
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
	}

	@Override
	protected String doInBackground(Object... params) {

        SalesZoneTableResetZero salesZoneTableResetZero = new SalesZoneTableResetZero();
        salesZoneTableResetZero.setContext(WaiterPadApplication.getServiceContext());
        salesZoneTableResetZero.setSalesZoneTableId(selectedTableId);

		// Returned unparsed; a null from the network call passes straight through.
		String jsonString = NetworkManager.getInstance().performPostRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, salesZoneTableResetZero);

		return jsonString;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
	}


    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The dialog exists only if context was non-null in onPreExecute, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
