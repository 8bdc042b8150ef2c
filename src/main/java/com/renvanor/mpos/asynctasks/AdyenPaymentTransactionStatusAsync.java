/*
 * Asks the selected Adyen terminal for the status of the last transaction; the abort task starts
 * this after the terminal accepts an abort. The blocking query runs off the main thread with no
 * progress dialog, and the result becomes a handler message. A null reply, a REJECT notification,
 * a FAILURE result in the repeated payment response, or any exception while reading the nested
 * reply gives code 124. Any other reply gives code 123 with the response attached.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.nexo.EventToNotifyType;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.model.terminal.TerminalAPIResponse;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentTransactionStatusAsync extends AsyncTask<TerminalAPIRequest, String, TerminalAPIResponse> {

    private CustomProgress progressDialog;
    private Context context;
    private Handler mainUIHandler;
    AdyenTerminal selectedAdyenTerminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));

    public AdyenPaymentTransactionStatusAsync(Context context, Handler mainUIHandler) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TerminalAPIResponse doInBackground(TerminalAPIRequest... objects) {
        TerminalAPIResponse terminalAPIResponse = null;
        final AdyenData adyenData = UserManager.getInstance().getAdyenData();
        if (adyenData == null) {
            return null;
        }

        String adyenKey = adyenData.getApiKey();
        Client client = null;
        if (adyenData.getEnvironment().equalsIgnoreCase(Environment.LIVE.toString())) {
            client = new Client(adyenKey, Environment.LIVE);
        } else {
            client = new Client(adyenKey, Environment.TEST);
        }
        AdyenPaymentAsync.useEndpoint(client, adyenData);

        TerminalCloudAPI terminalApi = new TerminalCloudAPI(client);

        try {

            // sync() blocks until the terminal answers; I/O and API errors become null below.
            terminalAPIResponse = terminalApi.sync(objects[0]);

        } catch (IOException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        } catch (ApiException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        }

        Gson gson = new Gson();
        Utils.logd("Response (Adyen transaction statusTerminalAPIResponse) => " + gson.toJson(terminalAPIResponse));

        return terminalAPIResponse;
    }

    @Override
    protected void onPostExecute(TerminalAPIResponse terminalAPIResponse) {
        super.onPostExecute(terminalAPIResponse);

        Message message = Message.obtain();
        if (terminalAPIResponse == null) {
            // payment error
            message.what = 124;
        } else {
            // The reply is walked through a long chain of getters. Catching here turns any missing
            // part, such as a NullPointerException on a null link, into code 124 instead of a
            // crash on the main thread.
            try {
                if (terminalAPIResponse.getSaleToPOIRequest() != null) {
                    // A notification other than REJECT leaves what at 0, and that message is still
                    // sent.
                    if (terminalAPIResponse.getSaleToPOIRequest().getEventNotification().getEventToNotify().equals(EventToNotifyType.REJECT)) {
                        message.what = 124;
                    }
                } else {
                    // Reads the payment result repeated inside the status response and compares
                    // the enum by name; every other result counts as success.
                    if (terminalAPIResponse.getSaleToPOIResponse().getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody().getPaymentResponse().getResponse().getResult().name().equals("FAILURE")) {
                        message.what = 124;
                    } else {
                        // payment success
                        message.what = 123;
                        message.obj = terminalAPIResponse;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
                message.what = 124;

            }
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
            Utils.logd("mainuihandler =>  mainuihandler called");
        }
    }
}
