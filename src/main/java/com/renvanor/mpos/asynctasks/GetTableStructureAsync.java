/*
 * Loads the sales-zone table layout behind a progress dialog, stores it in SectionManager, starts
 * the current-status alarm, and then continues according to how the task was created. Built
 * without a handler, it opens DashboardActivity and finishes the calling activity; built with one,
 * it sends message 72. Both paths first require every payment method to be set, otherwise an alert
 * is shown and neither happens. A null response, or one with no tables, is only logged, so the
 * caller gets no message.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

public class GetTableStructureAsync extends
        AsyncTask<Object, Void, GetSalesZoneTablesResponse> {
    private final Activity activity;
    /**
     * Null when the one-argument constructor is used, which makes checkPaymentMethods start the
     * dashboard instead of sending a message.
     */
    Handler mainUIHandler;
    private CustomProgress progressDialog;

    public GetTableStructureAsync(Activity activity) {
        this.activity = activity;
    }

    public GetTableStructureAsync(Activity activity, Handler mainUIHandler) {
        this.activity = activity;
        this.mainUIHandler = mainUIHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(activity, LanguageManager.getInstance().getLoading(),
                true, false, null);
    }

    @Override
    protected GetSalesZoneTablesResponse doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(
                RequestType.GET_SALES_ZONE_TABLES, params[0]);
        return (GetSalesZoneTablesResponse) ParseManager
                .parse(RequestType.GET_SALES_ZONE_TABLES, response);
    }

    @Override
    protected void onPostExecute(
            GetSalesZoneTablesResponse getSalesZoneTablesResponse) {
        super.onPostExecute(getSalesZoneTablesResponse);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The dialog is already dismissed at this point, so in this branch the user stays on the
        // current screen with no message and no alert.
        if (getSalesZoneTablesResponse == null
                || (getSalesZoneTablesResponse != null)
                && (getSalesZoneTablesResponse.getTables() == null)) {
            Utils.logd("Response null");
        } else {
            SectionManager.getInstance().updateTableStructure(
                    getSalesZoneTablesResponse);
            // The alarm is started only after a layout has been stored in SectionManager.
            Utils.startGetCurrentStatusAlarm();
            checkPaymentMethods();
        }
    }

    // if the mainUIHandler is null the task is launched from the login activity
    private void startDashboard() {
        // Marks the launch with a "from" extra of "login"; finishing the activity right after
        // startActivity keeps the caller off the back stack, and the transition animation is
        // applied last.
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("from", "login");
        activity.startActivity(intent);
        activity.finish();
        Global.activityStartAnimationRightToLeft(activity);
    }

    private void checkPaymentMethods() {
        // The OK listener does nothing, so when a payment method is missing the flow stops at the
        // alert, with no dashboard and no message 72.
        if (!OrderManager.getInstance().isAllPaymentMethodSet()) {
            CommonDialog commonDialog = new CommonDialog(activity,
                    LanguageManager.getInstance().getAlert(), LanguageManager
                    .getInstance().getErrorPaymentNotSet(),
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                        }
                    });
            commonDialog.show();
        } else if (mainUIHandler == null) {
            startDashboard();
        } else {
            Message message = Message.obtain();
            message.what = 72;
            mainUIHandler.sendMessage(message);
        }

    }
}
