/*
 * Runs an employee-orders search off the UI thread and reports the outcome to a Handler.
 * onPreExecute shows a processing dialog when a context is present. doInBackground may stamp the
 * current sales shift onto the request, then posts it as FIND_SALES and parses the reply.
 * onPostExecute dismisses the dialog and sends message 111 with the parsed response, or 112 when
 * parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.EmployeeOrderResponse;
import com.renvanor.mpos.entities.reqres.EmployeeOrdersRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Utils;

public class EmployeeOrdersAsync extends AsyncTask<Object, String, EmployeeOrderResponse> {
    private Handler mainUIHandler;
    private CustomProgress progressDialog;
    private Context context;

    public EmployeeOrdersAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            // The dialog is created only when a context exists, so progressDialog stays null
            // otherwise; onPostExecute repeats the same check before touching it.
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
    }

    @Override
    protected EmployeeOrderResponse doInBackground(Object... params) {
        // For shift type 1 the request's criteria are narrowed to the logged-in user's sales
        // shift, and this path requires params[0] to be an EmployeeOrdersRequest or the cast
        // throws.
        if (UserManager.getInstance().getUser().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftType() == 1) {
            String currentSalesShiftId = UserManager.getInstance().getUser().getSalesShiftId();
            ((EmployeeOrdersRequest) params[0]).getEmployeeOrderCriteria().setEmployeeShiftId(currentSalesShiftId);
        }
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_SALES, params[0]);
        EmployeeOrderResponse object = (EmployeeOrderResponse) ParseManager.parse(RequestType.FIND_SALES, response);
        return object;
    }

    protected void onPostExecute(EmployeeOrderResponse response) {
        super.onPostExecute(response);
        if (context != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Message msg = Message.obtain();
        if (response == null) {
            Utils.logd("Response null");
            msg.what = 112;
        } else {
            msg.what = 111;
            msg.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }
}
