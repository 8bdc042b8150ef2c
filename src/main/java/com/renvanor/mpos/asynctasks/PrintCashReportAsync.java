/*
 * Fetches the print data of a cash report for one sales shift and passes it to a listener as a
 * ticket print request. onPreExecute shows a progress dialog and pauses the app lock timer.
 * doInBackground then builds the report criteria, posts them and re-tags each returned print datum
 * for the counter printer, storing the result in printReq. onPostExecute restarts the timer,
 * closes the dialog and gives printReq to the listener. printReq is null when no shift id is given
 * or the report has no print data.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.CashReportCriteria;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.PrinterType;
import com.renvanor.mpos.entities.TicketPrinterType;
import com.renvanor.mpos.entities.reqres.CashReportRequest;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The execute arguments and the returned value are not used; the result travels through the
 * printReq field instead.
 */
public class PrintCashReportAsync extends AsyncTask<Object, String, Object> {
    private Context context;
    private CustomProgress progressDialog;
    private String shiftId;
    private PrintTicketRequest printReq;
    /**
     * Must be non-null, because onPostExecute calls it without a check.
     */
    private PrintCashReportListener listener;

    public interface PrintCashReportListener {
        void responsePrintCashData(PrintTicketRequest printReq);
    }


    public PrintCashReportAsync(Context context, String shiftId, PrintCashReportListener listener) {
        this.context = context;
        this.shiftId = shiftId;
        this.listener = listener;


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().
                getProcessing(), true, false, null);
        // Paired with startLockAppTimer in onPostExecute, so the timer stays paused for the whole
        // task.
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {

        // A null or empty shift id skips the request entirely, so the listener receives null.
        if (shiftId != null && !shiftId.equalsIgnoreCase("")) {
            String response;

            CashReportRequest cashReportRequest = new CashReportRequest();

            // The kitchen printer type is sent unless direct printing is chosen.
            String cashReportKitch = Integer.toString(PrinterType.KITCHEN_PRINTER.ordinal());

            CashReportCriteria orderItemCriteria = new CashReportCriteria();
            orderItemCriteria.setSalesShiftId(shiftId);

            if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                String selectedBluetoothPrinter = Prefs.getKey("selected_bluetooth_printer");
                // With direct printing, a selected printer named anything but "TM-P80" asks for
                // TM_P60 data. No selection, or "TM-P80", asks for TM_P80 data.
                if (!selectedBluetoothPrinter.equalsIgnoreCase("") && !selectedBluetoothPrinter.equalsIgnoreCase("TM-P80")) {
                    orderItemCriteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P60.ordinal()));
                } else {
                    orderItemCriteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P80.ordinal()));
                }
            } else {
                orderItemCriteria.setPrinterType(cashReportKitch);
            }
            cashReportRequest.setCriteria(orderItemCriteria);
            cashReportRequest.setContext(WaiterPadApplication.getServiceContext());

            // Print Cash Report
            response = NetworkManager.getInstance().performPostRequest(RequestType.GET_CASH_REPORT, cashReportRequest);

            PrintDataResponse getPrintDataResponse = (PrintDataResponse) ParseManager.parse(RequestType.GET_CASH_REPORT, response);
            int printDatumIndex = 0;
            // Each returned datum is rebuilt with the counter printer type, keeping its printer
            // number and data.
            int cashRegisterPrinterType = PrinterType.COUNTER_PRINTER.ordinal();
            int responseSize = getPrintDataResponse.getPrintData().size();
            // An empty print-data list leaves printReq null.
            if (responseSize > 0) {
                List<PrintDatum> printReqData = new ArrayList<>();
                for (int i = printDatumIndex; i < responseSize; i++) {
                    PrintDatum pd = getPrintDataResponse.getPrintData().get(i);
                    printReqData.add(new PrintDatum(cashRegisterPrinterType, pd.getPrinterNr(), pd.getData(), null));
                }
                printReq = new PrintTicketRequest(printReqData);
            }

        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object token) {
        super.onPostExecute(token);
        WaiterPadApplication.getIntance().startLockAppTimer("PrintCashReportAsync");

        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // Runs on the UI thread and may pass null, so the listener has to handle a missing report.
        listener.responsePrintCashData(printReq);
    }
}
