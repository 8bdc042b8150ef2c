/*
 * Fetches the available wallet balance in the background and reports it to a Handler while
 * suspending the app lock timer. onPreExecute shows a loading dialog and stops the timer.
 * doInBackground posts GET_AVAILABLE_WALLET_BALANCE and parses the reply. onPostExecute restarts
 * the timer, dismisses the dialog and sends message 70 with the response, or 71 when it is null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class GetAvailableWalletBalanceAsync extends AsyncTask<Object, String, Object> {

    CustomProgress progressDialog;
    Context context;
    Handler mainUIHandler;

    public GetAvailableWalletBalanceAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;

    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
        // The timer is restarted only in onPostExecute, so this stop and that start bracket the
        // request.
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected Object doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.GET_AVAILABLE_WALLET_BALANCE, params[0]);
        GetAvailableWalletBalanceResponse getAvailableWalletBalanceResponse = (GetAvailableWalletBalanceResponse) ParseManager.parse(RequestType.GET_AVAILABLE_WALLET_BALANCE, response);
        return getAvailableWalletBalanceResponse;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Replaces the dialog text with the first published value, so any publishProgress call
        // must pass at least one string.
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // The class name is passed as the tag for the timer restart.
        WaiterPadApplication.getIntance().startLockAppTimer("GetAvailableWalletBalanceAsync");
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        Message msg = Message.obtain();
        if (response == null) {
            Utils.logd("Response null");
            msg.what = 71;

        } else {
            msg.what = 70;
            msg.obj = response;
        }
        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);

    }
}
