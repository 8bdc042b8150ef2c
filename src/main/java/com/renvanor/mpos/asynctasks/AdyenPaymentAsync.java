/*
 * Takes a card payment on an Adyen terminal through the cloud Terminal API, with a progress dialog
 * shown while the blocking request runs off the main thread. A null reply, or a REJECT event
 * notification, posts code 124. A FAILURE result starts AdyenPaymentAbortAsync, which goes on to a
 * status query, and the final outcome arrives from that chain. Any other result saves pspReference
 * and transactionType from the additional response into Prefs and posts code 123 with the response
 * object. useEndpoint is shared with the abort and status tasks.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.nexo.EventToNotifyType;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.model.terminal.TerminalAPIResponse;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentAsync extends AsyncTask<TerminalAPIRequest, String, TerminalAPIResponse> {

    private CustomProgress progressDialog;
    private Context context;
    private Handler mainUIHandler;
    /**
     * Used only to check whether the screen was destroyed before the result is handled.
     */
    private Activity activity;

    public AdyenPaymentAsync(Context context, Handler mainUIHandler, Activity activity) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the given context and dismissed in onPostExecute, except when the activity has
        // been destroyed by then.
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getAdyenLoading(), true, false, null);
    }

    /** An Environment that is a URL is the terminal API endpoint to use (e.g. a stand-in on this machine). */
    static void useEndpoint(Client client, AdyenData adyenData) {
        // startsWith also matches https URLs. Values such as LIVE or TEST leave the endpoint the
        // Client chose for its environment. Each task calls this before building TerminalCloudAPI
        // from the client.
        if (adyenData.getEnvironment().startsWith("http")) {
            client.getConfig().setTerminalApiCloudEndpoint(adyenData.getEnvironment());
        }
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
        useEndpoint(client, adyenData);

        TerminalCloudAPI terminalApi = new TerminalCloudAPI(client);

        try {

           // sync() blocks this background thread until the terminal answers or an exception is
           // thrown.
           terminalAPIResponse = terminalApi.sync(objects[0]);

        } catch (IOException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        } catch (ApiException e) {
            e.printStackTrace();
            terminalAPIResponse = null;
        }

        Gson gson = new Gson();
        Utils.logd("Response (Adyen TerminalAPIResponse) => " + gson.toJson(terminalAPIResponse));

        return terminalAPIResponse;
    }

    @Override
    protected void onPostExecute(TerminalAPIResponse terminalAPIResponse) {
        super.onPostExecute(terminalAPIResponse);
        // On a destroyed activity the method returns before dismissing the dialog, starting an
        // abort or sending any message.
        if (activity.isDestroyed()){
            return;
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Message message = Message.obtain();
        if (terminalAPIResponse == null) {
            // payment error
            message.what = 124;
        }else if (terminalAPIResponse.getSaleToPOIRequest() != null) {
            if (terminalAPIResponse.getSaleToPOIRequest().getEventNotification().getEventToNotify().equals(EventToNotifyType.REJECT)) {
                message.what = 124;
            }
        } else {
            // The result enum is compared by name, so every result other than FAILURE takes the
            // success path.
            if (terminalAPIResponse.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().name().equals("FAILURE")) {
                // failed payment: abort the pending transaction on the terminal
                AdyenTerminal selectedAdyenTerminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));
                // The terminal is read again from the stored serial number at this point, not
                // cached from construction.
                TerminalAPIRequest adyenTerminalAbortRequest = OrderManager.getInstance().buildAdyenTerminalAbortApiRequest(selectedAdyenTerminal);
                AdyenPaymentAbortAsync adyenPaymentAsync = new AdyenPaymentAbortAsync(context, mainUIHandler);
                // On this path the message sent below keeps what at 0; the real outcome comes
                // later from the abort and status tasks.
                adyenPaymentAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adyenTerminalAbortRequest);
            }else {
                String str = terminalAPIResponse.getSaleToPOIResponse().getPaymentResponse().getResponse().getAdditionalResponse();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.disableHtmlEscaping();
                Gson gsonn = gsonBuilder.create();
                // toJson wraps the text in quotes. HTML escaping is disabled because it would
                // write '&' and '=' as unicode escapes, and the splits below would then find
                // nothing.
                String prettyJson = gsonn.toJson(str);
                Log.d("pspReference", "getAdditionalResponse: " + prettyJson);
                // For example, "a=1&pspReference=ABC&b=2" splits into three pairs; the middle one
                // matches, and its part after the first '=' gives "ABC".
                for(String value : prettyJson.split("&")) {
                    // contains() matches any pair whose text includes the key. The value taken is
                    // the text between the first and second '='.
                    if(value.contains("pspReference")) {
                        String pspReference = value.split("=")[1] ;
                        Log.d("pspReference", "pspReference: " + pspReference);
                        Prefs.addKey("pspReference", pspReference);
                    }
                    if(value.contains("transactionType")) {
                        String transactionType = value.split("=")[1] ;
                        Log.d("transactionType", "transactionType: " + transactionType);
                        Prefs.addKey("transactionType", transactionType);
                    }
                }

                // payment success
                message.what = 123;
                // The full response goes to the handler so it can read the payment details.
                message.obj = terminalAPIResponse;
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
        }
    }
}
