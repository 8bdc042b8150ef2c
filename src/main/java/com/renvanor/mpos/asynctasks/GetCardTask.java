/*
 * Retrieves card data with a GET_CARD request and delivers the parsed GetCardResponse to a
 * Handler, pausing the app lock timer and showing a processing dialog meanwhile. The static
 * isSendOrderRunning flag is raised when a task is constructed and cleared in onPostExecute.
 * Message 15 carries the response and 16 reports a null one.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BaseNfcActionbarActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetCardResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class GetCardTask extends AsyncTask<Object, String, GetCardResponse> {
    CustomProgress progressDialog;
    Handler mainUIHandler;
    Context context;
    /**
     * The flag is shared by every instance; with two tasks overlapping, the first to finish clears
     * it while the second is still running.
     */
    public static boolean isSendOrderRunning = false;

    public GetCardTask(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        isSendOrderRunning = true;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected GetCardResponse doInBackground(Object... params) {

        String response = NetworkManager.getInstance().performPostRequest(RequestType.GET_CARD, params[0]);
        GetCardResponse object = (GetCardResponse) ParseManager.parse(RequestType.GET_CARD, response);
        return object;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    protected void onPostExecute(GetCardResponse response) {
        super.onPostExecute(response);
        WaiterPadApplication.getIntance().startLockAppTimer("GetCardTask");
        // context is cast to BaseNfcActionbarActivity, so the task must be started from such an
        // activity; the dialog is not dismissed once that activity is finishing.
        if (progressDialog.isShowing() && !((BaseNfcActionbarActivity) context).isFinishing())
            progressDialog.dismiss();
        isSendOrderRunning = false;
        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 16;

        } else {
            msg.what = 15;
            msg.obj = response;
        }
        // mainUIHandler is used here without a null check, so the caller must supply one.
        mainUIHandler.sendMessage(msg);

    }
}
