/*
 * Fetches report print data from the server on a background thread, then either turns it into raw
 * printer bytes for direct printing or forwards it to a printing service, and reports the outcome
 * to the UI handler. onPreExecute shows a progress dialog, doInBackground does the network work
 * and keeps the converted bytes in printDataBytes, and onPostExecute dismisses the dialog and
 * picks a message code from the returned text. The "printing_pref_co" preference is read in both
 * doInBackground and onPostExecute, so both must see the same value for their branches to match.
 * Each run sends exactly one Message to the handler.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.GsonBuilder;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPrintReportDataAsynckTask extends AsyncTask<Object, String, String> {

    private Context mContext;

    private Handler mHandler;

    private CustomProgress progressDialog;

    /**
     * Filled only in the direct-printing branch of doInBackground and read in onPostExecute; it
     * stays null if the JSON could not be read, so message 54 can then carry a null obj.
     */
    byte[] printDataBytes = null;

    public GetPrintReportDataAsynckTask(Context context, Handler mainUIHandler) {
        this.mContext = context;
        this.mHandler = mainUIHandler;
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before the request starts; onPostExecute dismisses it, so this
        // must run first.
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {
        // params[0] is the request body; a null result means there is no usable response and ends
        // in message 53.
        String result = NetworkManager.getInstance().performPostRequest(
                RequestType.GET_REPORT_PRINT_DATA, params[0]);
        if (result != null) {
            PrintDataResponse printDataResponse = (PrintDataResponse) ParseManager
                    .parse(RequestType.GET_REPORT_PRINT_DATA, result);
            // A reply that cannot be parsed returns null, which onPostExecute reports as 53.
            if (printDataResponse == null) {
                return null;
            }
            // An empty list skips both printing paths and returns the raw server text, which
            // onPostExecute then checks for its marker strings.
            if (printDataResponse.getPrintData().size() > 0) {
                List<PrintDatum> printData = new ArrayList<>();
                for (int i = 0; i < printDataResponse.getPrintData().size(); i++) {
                    PrintDatum pd = printDataResponse.getPrintData().get(i);
                    // Rebuilds each entry from printer type, printer number and data, passing null
                    // as the fourth constructor argument, so the request built below carries only
                    // those three values from the response.
                    PrintDatum printDatum = new PrintDatum(pd.getPrinterType(), pd.getPrinterNr(),
                            pd.getData(), null);
                    printData.add(printDatum);
                }

                // In case printer setting is direct printing
                if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {

                    // Serialized with the Gson built in getJsonStringFromObject, so only fields
                    // marked with Expose appear in this string.
                    String printDataString = getJsonStringFromObject(new PrintTicketRequest(printData));

                    // Convert array of int to byte array
                    if (printDataString != null) {
                        try {
                            // Only the data array of the first print entry is turned into bytes;
                            // later entries are serialized into the returned string but not into
                            // printDataBytes.
                            JSONArray jsonArray = new JSONObject(printDataString).getJSONArray("printData").getJSONObject(0).getJSONArray("data");
                            printDataBytes = new byte[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The cast keeps the low 8 bits, so an int 200 becomes the byte
                                // -56, which has the same bit pattern 0xC8.
                                byte value = (byte) jsonArray.getInt(i);
                                printDataBytes[i] = value;
                            }
                        } catch (JSONException e) {
                            // On a parse failure printDataBytes may stay null or be only partly
                            // filled, and the JSON string is still returned below.
                            e.printStackTrace();
                        }
                    }
                    // The JSON text, not the bytes, is the task result; onPostExecute reads the
                    // bytes from the field instead.
                    return printDataString;


                } else {
                    PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
                    // The printing service's reply becomes the result; onPostExecute treats any
                    // text containing "true" as success.
                    return NetworkManager.getInstance().performPostRequest(
                            PrintingManager.getInstance().getPrintingServiceURL(),
                            printTicketRequest);
                }
            }
            return result;
        } else {
            // Response is null.
            return null;
        }

    }

    // A custom Gson instance which excludes fields without {@link Expose} annotation.
    private String getJsonStringFromObject(Object object) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
    }


    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Message.obtain reuses a pooled Message; each branch below sets what and sends it once.
        Message message = Message.obtain();

        if (response != null) {
            //In case printer setting is direct printing
            if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {

                // The checked text is whatever doInBackground returned, either the serialized
                // print data or the raw server text when the list was empty; OPEN_SHIFTS gives 504
                // and the not-authorized marker gives 505.
                if (response != null && response.contains("OPEN_SHIFTS")) {
                    message.what = 504;
                    mHandler.sendMessage(message);
                } else if (response != null && response.contains("EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT")) {
                    message.what = 505;
                    mHandler.sendMessage(message);
                } else {
                    message.what = 54;
                    message.obj = printDataBytes; //converted into bytes are for direct printing
                    mHandler.sendMessage(message);
                }

            } else {

                if (response != null && response.contains("EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT")) {
                    message.what = 505;
                    mHandler.sendMessage(message);
                } else if (response != null && response.contains("true")) {
                    message.what = 52;
                    mHandler.sendMessage(message);
                } else {
                    message.what = 53;
                    message.obj = response;
                    mHandler.sendMessage(message);
                }
            }
        } else {
            // No response at all gives 53 without an obj, so handlers must allow message.obj to be
            // null.
            message.what = 53;
            mHandler.sendMessage(message);
        }
    }
}
