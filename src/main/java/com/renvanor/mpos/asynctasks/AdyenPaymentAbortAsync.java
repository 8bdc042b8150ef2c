/*
 * Sends an abort request to the selected Adyen terminal through the cloud Terminal API on a
 * background thread. An "ok" reply chains a transaction status query in
 * AdyenPaymentTransactionStatusAsync, which uses the same handler and posts its own outcome. A
 * null or any other reply sets message code 124. The handler receives this task's message in every
 * case; on "ok" its what field stays 0.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentAbortAsync extends AsyncTask<TerminalAPIRequest, String, String> {

    private CustomProgress progressDialog;
    private Context context;
    private Handler mainUIHandler;
    /**
     * Resolved from the stored serial number when the task is constructed. A terminal chosen after
     * construction is not seen by the status query started here.
     */
    AdyenTerminal selectedAdyenTerminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));

    public AdyenPaymentAbortAsync(Context context, Handler mainUIHandler) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(TerminalAPIRequest... objects) {
        String terminalAPIResponse = null;
        final AdyenData adyenData = UserManager.getInstance().getAdyenData();
        // Without Adyen data no request is made, and onPostExecute reports code 124 for the null
        // result.
        if (adyenData == null) {
            return null;
        }

        String adyenKey = adyenData.getApiKey();
        Client client = null;
        // Only a case-insensitive match on LIVE selects the live environment. Any other value,
        // including a URL, gives a TEST client, whose endpoint useEndpoint may then replace.
        if (adyenData.getEnvironment().equalsIgnoreCase(Environment.LIVE.toString())) {
            client = new Client(adyenKey, Environment.LIVE);
        } else {
            client = new Client(adyenKey, Environment.TEST);
        }
        AdyenPaymentAsync.useEndpoint(client, adyenData);

        TerminalCloudAPI terminalApi = new TerminalCloudAPI(client);

        try {

            // async() returns the raw reply text instead of a parsed response; only the exact text
            // "ok" counts as accepted below.
            terminalAPIResponse = terminalApi.async(objects[0]);

        } catch (IOException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        } catch (ApiException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        }

        Gson gson = new Gson();
        Utils.logd("Response (Adyen Abort TerminalAPIResponse) => " + gson.toJson(terminalAPIResponse));

        return terminalAPIResponse;
    }

    @Override
    protected void onPostExecute(String terminalAPIResponse) {
        super.onPostExecute(terminalAPIResponse);
        Message message = Message.obtain();
        if (terminalAPIResponse == null) {
            // payment error
            message.what = 124;
        } else {
          // The comparison is exact and case-sensitive, so "OK" falls to code 124.
          if (terminalAPIResponse.equals("ok")) {
                // abort accepted: ask the terminal for the transaction status
                TerminalAPIRequest adyenTerminalAbortRequest = OrderManager.getInstance().buildAdyenTerminalTransactionStatusApiRequest(selectedAdyenTerminal);
                AdyenPaymentTransactionStatusAsync adyenPaymentAsync = new AdyenPaymentTransactionStatusAsync(context, mainUIHandler);
                // Runs on the thread pool executor rather than the default serial one, so this
                // query does not wait behind other tasks queued on the serial executor.
                adyenPaymentAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adyenTerminalAbortRequest);
            } else {
                message.what = 124;
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
        }
    }
}
