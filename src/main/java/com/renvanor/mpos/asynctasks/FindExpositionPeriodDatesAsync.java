/*
 * Requests exposition period dates in the background and forwards the parsed
 * FindExpositionPeriodDates to a Handler, bracketing the work with a loading dialog. Message 128
 * carries the parsed object; 129 is sent with no payload when the request returned nothing or
 * parsing gave null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.FindExpositionPeriodDates;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class FindExpositionPeriodDatesAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public FindExpositionPeriodDatesAsync(Context context, Handler mainUIHandler) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_EXPOSITION_PERIOD_DATES, params[0]);
        FindExpositionPeriodDates findExpositionPeriodDates = null;
        // A null response string skips parsing, so the method returns null and onPostExecute sends
        // 129.
        if (response != null) {
            // The cast assumes the parser maps FIND_EXPOSITION_PERIOD_DATES to this class; any
            // other type would throw ClassCastException on the background thread.
            findExpositionPeriodDates = (FindExpositionPeriodDates) ParseManager.parse(RequestType.FIND_EXPOSITION_PERIOD_DATES, response);
        }
        return findExpositionPeriodDates;
    }

    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // The dialog is dismissed before the message is queued, so the handler always runs with
        // the dialog already gone.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 129;

        } else {
            msg.what = 128;
            msg.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }

}
