/*
 * Asks the server for a table's bill in the background, in one of three ways chosen by the
 * "printing_pref_rb" preference. When a mode succeeds, the table's ticket is marked printed.
 * Direct printing fetches print data and turns it into bytes for the UI to print. Dispatcher
 * printing fetches the bill data and then posts a print ticket to the printing service; no
 * printing only fetches the bill data. onPostExecute reads the same preference again to choose the
 * handler message, so a change to it during the run makes the message differ from the branch
 * taken.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.CommonResponse;
import com.renvanor.mpos.entities.reqres.GetIntermediateSalesTicketPrintData;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import org.json.JSONException;

public class RequestBillAsync extends AsyncTask<Void, Void, Boolean> {

    private Handler mainUIHandler;
    private Context context;
    /**
     * Set only by direct printing, and sent as msg.obj with what 49.
     */
    byte[] printDataBytes = null;
    private CustomProgress progressDialog;
    private final String selectedTableId;
    private static ServiceContext serviceContext;
    String adyenJSON = null;

    public RequestBillAsync(Context context, Handler mainUIHandler, String tableId) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.selectedTableId = tableId;

    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            // The dialog is only created with a non-null context; onPostExecute checks for null
            // before dismissing it.
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }

        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Any value other than the two known ones falls through to dispatcher printing.
        String printingPref = Prefs.getKey("printing_pref_rb");
        boolean isSuccess;
        if (printingPref.equals("direct_printing_rb")) {
            isSuccess = performDirectPrinting();
        } else if (printingPref.equals("no_printing_rb")) {
            isSuccess = performNoPrinting();
        } else {
            isSuccess = performDispatcherPrinting();
        }

        if(isSuccess){
            // The flag is set only after success, on the in-memory section table; an unknown table
            // id is ignored.
            SectionTable sectionTable = SectionManager.getInstance().getTable(selectedTableId);
            if(sectionTable!=null){
                sectionTable.setTicketPrinted(true);
            }
        }

        return isSuccess;
    }

    private boolean performDispatcherPrinting() {
        GetIntermediateSalesTicketPrintData getRequestBillData = PrintingManager.getInstance().buildDispatcherRequestBillRequest(selectedTableId);
        String printDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_REQUEST_BILL_DATA, getRequestBillData);

        // Null when the bill data can't be turned into a print request, which is reported as
        // failure.
        PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildRequestBillRequest(printDataResponse);

        if (printTicketRequest != null) {
            String xmlResponse1 = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL(), printTicketRequest);
            CommonResponse commonResponse = (CommonResponse) CommonResponse.parse(xmlResponse1);

            // Success needs an explicit true; a null response, a null flag or false all return
            // false.
            if (commonResponse != null && commonResponse.getSuccess() != null && commonResponse.getSuccess()) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    private boolean performNoPrinting() {
        GetIntermediateSalesTicketPrintData getRequestBillData = PrintingManager.getInstance().buildDispatcherRequestBillRequest(selectedTableId);
        String printDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_REQUEST_BILL_DATA, getRequestBillData);

        // Any non-null body counts as success; its content is not inspected.
        if (printDataResponse != null) {
            return true;
        } else {
            return false;
        }
    }

    private boolean performDirectPrinting() {

        GetIntermediateSalesTicketPrintData getRequestBillData = PrintingManager.getInstance().buildDirectRequestBillRequest(selectedTableId);

        String printDataResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_REQUEST_BILL_DATA, getRequestBillData);

        if (printDataResponse != null) {
            try {
                // A JSON error fails this mode and leaves printDataBytes null.
                printDataBytes = PrintingManager.getInstance().getRequestBillDirectPrintData(printDataResponse);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }


    @Override
    protected void onPostExecute(Boolean response) {
        super.onPostExecute(response);

        WaiterPadApplication.getIntance().startLockAppTimer("RequestBillAsync");

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        // false sends 33; true sends 49 with the print bytes for direct printing, or 32 for the
        // other two modes.
        if (!response) {
            Utils.logd("Response null");
            msg.what = 33;
        } else {
            String printingPref = Prefs.getKey("printing_pref_rb");

            if (printingPref.equals("direct_printing_rb")) {
                msg.obj = printDataBytes;
                msg.what = 49;
            } else if (printingPref.equals("no_printing_rb")) {
                msg.what = 32;
            } else {
                msg.what = 32;
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }
}
