/*
 * Sends a kitchen message in the background, unless "printing_pref_skm" is "no_printing_skm". It
 * fetches the kitchen message ticket data for the request passed to execute. If any entry has
 * data, it posts a print ticket to the printing service, then wraps the outcome with the table id
 * and message. The UI handler then gets message 37 with the result object, or 36 with ERROR when
 * the ticket data fetch returned nothing. The lock-app timer is paused for the whole run.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class SendKitchenMessageAsync extends AsyncTask<Object, String, Object> {

    private Handler mainUIHandler;
    private Context context;
    private CustomProgress progressDialog;

    /**
     * Sent as msg.obj with what 36.
     */
    public static String ERROR = "ERROR";


    public SendKitchenMessageAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);

        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected Object doInBackground(Object... params) {
        String printingPref;
        printingPref = Prefs.getKey("printing_pref_skm");
        if (printingPref.equals("no_printing_skm")) {
            // The Integer 68 becomes the task result and reaches the handler as msg.obj with what
            // 37.
            return 68;
        } else {
            return dispatcherPrinting(params[0]);
        }
    }

    /**
     * dispatcherRequest must be a PrintInterTicketMessageRequest for the cast at the end.
     */
    private PrintInterTicketMessageResponse dispatcherPrinting(Object dispatcherRequest) {
        String printDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_KITCHEN_MESSAGE_TICKET, dispatcherRequest);
        // Stays false when there is no print data, when every entry is empty, or when the printing
        // reply lacks "true".
        boolean result = false;

        if (printDataResponse != null) {

            PrintDataResponse printData = (PrintDataResponse) ParseManager.parse(RequestType.GET_KITCHEN_MESSAGE_TICKET, printDataResponse);
            int count = printData.getPrintData().size();
            if (count > 0) {

                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildSendKitchenMessageRequest(printData);
                boolean isEmpty = true;
                // Stops at the first entry with data: sizes [0,0,3] set isEmpty false at index 2,
                // while [0,0] leave it true and nothing is printed.
                for (int i = 0; i < printData.getPrintData().size(); i++) {
                    if (!(((PrintDatum) printData.getPrintData().get(i)).getData().size()>0)) {
                        isEmpty = true;
                    } else {
                        isEmpty  = false;
                        break;
                    }
                }
                if(!isEmpty){
                    String xmlResponse = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL(), printTicketRequest);
                    if (xmlResponse != null) {
                        // Any reply containing "true" anywhere counts as printed.
                        if (xmlResponse.contains("true")) {
                            result = true;
                        }
                    }
                }
            }

            PrintInterTicketMessageRequest messageRequest = (PrintInterTicketMessageRequest)dispatcherRequest;
            // Returned even when printing was skipped or failed, so the handler sees result false
            // rather than null.
            return new PrintInterTicketMessageResponse(result, messageRequest.getCriteria().getSalesZoneTableId(), messageRequest.getCriteria().getMessage());
        } else {
            return null;
        }
    }



    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);

        WaiterPadApplication.getIntance().startLockAppTimer("SendKitchenMessageAsync");

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();

        // Reads the preference again; a change during the run sends a different branch from the
        // one doInBackground took.
        if (Prefs.getKey("printing_pref_skm").equals("no_printing_skm")) {
            msg.what = 37;
            msg.obj = response;
        } else {
            // Null only when the ticket data request itself returned null.
            if (response == null) {
                Utils.logd("Response null");
                msg.what = 36;
                msg.obj = ERROR;
            } else {
                msg.what = 37;
                msg.obj = response;
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }

    private String getJsonStringFromObject(Object requestObject) {
        String jsonString;
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        jsonString = gson.toJson(requestObject);
        return jsonString;
    }
}
