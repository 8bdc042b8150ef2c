/*
 * Logs the cashier out in the background and, when the cash-report flag is set, also fetches the
 * cash report for the user's sales shift and turns it into a print request for the counter
 * printer. The app lock timer is stopped while the task runs and restarted when it finishes.
 * Results are kept in fields and handed to a LogoutListener, through the two-argument callback
 * only when the cash-report flag is set.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.LogoutActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.CashReportCriteria;
import com.renvanor.mpos.entities.PrintDatum;
import com.renvanor.mpos.entities.PrinterType;
import com.renvanor.mpos.entities.TicketPrinterType;
import com.renvanor.mpos.entities.reqres.CashReportRequest;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintDataResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LogoutCashierAsync extends AsyncTask<Object, String, Object> {
    private LogoutCashierResponse logoutCashierResponse;
    /**
     * Stays null unless a cash report with at least one print datum was received.
     */
    private PrintTicketRequest printReq;

    private CustomProgress progressDialog;
    private Context context;
    private boolean flagCashReport;
    private LogoutListener listener;

    public LogoutCashierAsync(Context context, boolean flag,LogoutListener listener) {
        this.context = context;
        this.flagCashReport = flag;
        this.listener = listener;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context,
                LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected Object doInBackground(Object... payload) {
        String salesShiftId = null;
        // The shift id is taken from the current user only when a cash report is wanted; otherwise
        // it stays null and the report step below is skipped.
        if (flagCashReport) {
            salesShiftId = UserManager.getInstance().getUser().getSalesShiftId();
        }

        // payload[0] is posted as the logout request body.
        String responseBody = NetworkManager.getInstance().performPostRequest(RequestType.LOGOUT_CASHIER, payload[0]);
        logoutCashierResponse = (LogoutCashierResponse) ParseManager.parse(RequestType.LOGOUT_CASHIER, responseBody);

        // A null or empty shift id skips the report entirely, leaving printReq null.
        if (salesShiftId != null && !salesShiftId.equalsIgnoreCase("")) {
            CashReportRequest request = new CashReportRequest();

            CashReportCriteria criteria = new CashReportCriteria();
            criteria.setSalesShiftId(salesShiftId);

            String printerType = Integer.toString(PrinterType.KITCHEN_PRINTER.ordinal());

            // With direct counter printing, the criteria name TM_P80's ordinal when no Bluetooth
            // printer is chosen or the chosen one is "TM-P80", and TM_P60's ordinal for any other
            // name; otherwise they carry the kitchen printer ordinal.
            if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                String selectedBluetoothPrinter = Prefs.getKey("selected_bluetooth_printer");
                if (!selectedBluetoothPrinter.equalsIgnoreCase("") && !selectedBluetoothPrinter.equalsIgnoreCase("TM-P80")) {
                    criteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P60.ordinal()));
                } else {
                    criteria.setPrinterType(String.valueOf(TicketPrinterType.TM_P80.ordinal()));
                }
            } else {
                criteria.setPrinterType(printerType);
            }

            request.setCriteria(criteria);
            request.setContext(WaiterPadApplication.getServiceContext());

            String reportResponseBody = NetworkManager.getInstance().performPostRequest(RequestType.GET_CASH_REPORT, request);
            PrintDataResponse response = (PrintDataResponse) ParseManager.parse(RequestType.GET_CASH_REPORT, reportResponseBody);

            int contentSize = 0;
            if (response != null) {
                contentSize = response.getPrintData().size();
            }
            // The report is requested with the type above but printed on the counter printer, so
            // every datum is rebuilt with the counter printer ordinal, keeping its printer number
            // and data.
            printerType = Integer.toString(PrinterType.COUNTER_PRINTER.ordinal());
            if (contentSize > 0) {
                List<PrintDatum> printData = new ArrayList<>();
                for (int i = 0; i < contentSize; i++) {
                    PrintDatum item = response.getPrintData().get(i);
                    printData.add(new PrintDatum(Integer.parseInt(printerType), item.getPrinterNr(), item.getData(), null));
                }
                printReq = new PrintTicketRequest(printData);
            }
        }

        // Always null; the logout response and print request reach onPostExecute through fields.
        return null;
    }

    protected void onProgressUpdate(String... progress) {
        progressDialog.setMessage(progress[0]);
        super.onProgressUpdate(progress);
    }

    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);
        WaiterPadApplication.getIntance().startLockAppTimer("LogoutCashierAsync");
        // The context must be a LogoutActivity; the dialog is dismissed only while it is showing
        // and that activity is not finishing.
        if (progressDialog.isShowing() && !((LogoutActivity) context).isFinishing()) {
            progressDialog.dismiss();
        }

        // Without the flag printReq is never built, so the one-argument callback is used.
        if (flagCashReport)
            listener.responseLogout(logoutCashierResponse, printReq);
        else
            listener.responseLogout(logoutCashierResponse);
    }

    /**
     * Callback for the logout outcome; the two-argument form also carries the cash report print
     * request, which may be null.
     */
    public interface LogoutListener {
        void responseLogout(LogoutCashierResponse logoutCashierResponse, PrintTicketRequest request);

        void responseLogout(LogoutCashierResponse logoutCashierResponse);
    }
}
