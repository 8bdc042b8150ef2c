/*
 * Runs two requests in sequence, the exposition search from params[0] and the exposition-period
 * listing from params[1], and hands both parsed results to a Handler as a two-element array.
 * onPostExecute picks the parsed type of the first element by version. It sends message 74 with
 * the array when that element holds at least one exposition, or 75 otherwise.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.ListExpositionResponseNew;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.VersionManager;

public class FindExpositionAsync extends AsyncTask<Object, String, Object[]> {

    private Handler mainUIHandler;
    private Context mContext;
    CustomProgress progressDialog;

    public FindExpositionAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.mContext = context;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected Object[] doInBackground(Object... params) {

        Object[] response = null;
        // onPostExecute inspects only index 0, the exposition result, while the whole array
        // including the period list at index 1 becomes the message payload.
        response = new Object[2];
        String listExpositionResponse = NetworkManager.getInstance().performPostRequest(RequestType.FIND_EXPOSITION, params[0]);
        String exposionPeriodDate = NetworkManager.getInstance().performPostRequest(RequestType.LIST_EXPOSITION_PERIODS, params[1]);
        response[0] = ParseManager.parse(RequestType.FIND_EXPOSITION, listExpositionResponse);
        response[1] = ParseManager.parse(RequestType.LIST_EXPOSITION_PERIODS, exposionPeriodDate);

        return response;
    }

    protected void onPostExecute(Object[] response) {
        super.onPostExecute(response);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        // When VersionManager.isAfterRCXVersion842() is true, index 0 is read as
        // ListExpositionResponseNew with its expositions under getResult(); otherwise it is read
        // as FindExpositionResponse.
        if (VersionManager.isAfterRCXVersion842()) {
            try {
                // A null or empty exposition list counts the same as no response, so the message
                // becomes 75 and carries no payload.
                if (response == null || response != null && response.length > 0 && (((ListExpositionResponseNew) response[0]).getResult().getExpositions() == null || ((ListExpositionResponseNew) response[0]).getResult().getExpositions().isEmpty())) {
                    message.what = 75;

                } else {
                    message.what = 74;
                    message.obj = response;
                }
            } catch (Exception e) {
                message.what = 75;
            }

        } else {
            try {
                if (response == null || response != null && response.length > 0 && (((FindExpositionResponse) response[0]).getExpositions() == null || ((FindExpositionResponse) response[0]).getExpositions().size() == 0)) {
                    message.what = 75;

                } else {
                    message.what = 74;
                    message.obj = response;
                }
            } catch (Exception e) {
                message.what = 75;
            }
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
        }
    }
}
