/*
 * Sends an order cancellation as a SEND_POS_ORDER request on a background thread, with a
 * processing dialog shown and the app lock timer paused for the duration. Afterwards the timer
 * restarts and the dialog closes. The handler gets code 125 with the response on success. A null
 * response or a false result gives code 126 and starts the current-status alarm.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class CancelOrderAsync extends AsyncTask<Object, String, SendPosOrderResponse> {

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private final boolean isDirectCheckout;
    private Context context;

    /**
     * Static, so it is shared by all instances and visible to other classes; this class only
     * clears it.
     */
    public static boolean isSendOrderRunning;

    public CancelOrderAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.isDirectCheckout = OrderManager.getInstance().isDirectCheckoutSet();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        // Paired with startLockAppTimer in onPostExecute, so the app cannot lock while the request
        // is in flight.
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected SendPosOrderResponse doInBackground(Object... objects) {
        Utils.logd("Cancel Start");
        NetworkManager networkManager = NetworkManager.getInstance();
        String response = networkManager.performPostRequest(RequestType.SEND_POS_ORDER, objects[0]);
        return (SendPosOrderResponse) ParseManager.parse(RequestType.SEND_POS_ORDER, response);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(SendPosOrderResponse sendPosOrderResponse) {
        super.onPostExecute(sendPosOrderResponse);
        WaiterPadApplication.getIntance().startLockAppTimer("CancelOrderAsync");
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Cleared before the message is sent, so the handler already sees the flag as false.
        isSendOrderRunning = false;
        Message message = Message.obtain();
        // Failure covers both a missing response and one whose isResult is false; the response,
        // possibly null, is still attached.
        if (sendPosOrderResponse == null || !sendPosOrderResponse.isResult()) {
            // send order error
            message.obj = sendPosOrderResponse;
            message.what = 126;
            // The current-status alarm is started only on failure.
            Utils.startGetCurrentStatusAlarm();
        } else{
            // send order success
            message.obj = sendPosOrderResponse;
            message.what = 125;
        }

        if (mainUIHandler != null)
            mainUIHandler.sendMessage(message);

        Utils.logd("Cancel order End");
    }
}
