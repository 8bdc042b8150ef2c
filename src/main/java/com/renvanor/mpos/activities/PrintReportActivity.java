/*
 * Fetches a sales report from the server and prints it on a Bluetooth printer, with four buttons
 * that choose the report by two flags: final or not, financial or not. A button press checks that
 * a printing instance preference is set, then builds a request and runs it on a background task.
 * Results come back as messages on asyncHandler, which shows an alert or sends the returned bytes
 * to the printer. The printer connection lives in the application-wide
 * WaiterPadApplication.mbtSocket; when it is null, a wrapper activity is started first and
 * printing resumes in onActivityResult.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.GetPrintReportDataAsynckTask;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.EmployeeShiftCollection;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.reqres.GetPrintReportData;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintReportCriteria;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PrintReportActivity extends BaseNfcActionbarActivity {
    //Bluetooth
    private static OutputStream mbtOutputStream;
    /**
     * Only 0 makes sendDataToDevice write anything; message 54 sets it to 0 just before
     * connecting.
     */
    private int mPrintType = 0;
    /**
     * Report bytes from message 54, held here until the printer connection is ready, possibly
     * across a round trip through the Bluetooth wrapper activity.
     */
    private byte[] directPrintData;
    /**
     * Third byte of the three-byte prefix written before the report; as a byte field it starts at
     * 0.
     */
    private byte FontStyleVal;

    @BindView(R.id.txtXUserReport)
    TextView txtXUserReport;
    @BindView(R.id.txtXFinancialReport)
    TextView txtXFinancialReport;
    @BindView(R.id.txtZUserReport)
    TextView txtZUserReport;
    @BindView(R.id.txtZFinancialReport)
    TextView txtZFinancialReport;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    /**
     * The flags of the last requested report, kept so that message 1 can send the same request
     * again.
     */
    private boolean isFinalReport = false;
    private boolean isFinancialReport = false;
    /**
     * Receives every result code, both from the report task and from this class's own Bluetooth
     * steps (52 and 53), and runs it on the thread that created it in onCreate.
     */
    private Handler asyncHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, false);

        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_print_report);
        ButterKnife.bind(this);

        EventLogManager.getInstance(this).addLog(4, "PrintReportActivity");
        setupToolbar();

        // Each case shows at most one CommonDialog or starts the next step; returning false lets
        // the Handler fall through to its own handleMessage, which does nothing by default.
        asyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final Message response = msg;
                switch(response.what){
                    // A null or zero-length payload gives the generic failure alert instead of
                    // opening a connection.
                    case 54:
                        byte[] data = (byte[])response.obj;
                        directPrintData = data;
                        if (directPrintData != null && directPrintData.length > 0) {
                            mPrintType = 0; // direct print
                            StartBluetoothConnection(); // connect to printer to establish connection
                        }else {
                            new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportFailError(), null).show();
                        }
                        break;
                    case 52:
                        new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportSuccess(), null).show();
                        break;
                    // Messages built in this class carry no obj, so they always reach the generic
                    // failure alert; only a payload whose text contains OPEN_SHIFTS gives the
                    // open-shift alert.
                    case 53:
                        if (response.obj != null && response.obj.toString().contains("OPEN_SHIFTS")){
                            new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportShiftOpenError(), null).show();
                        } else {
                            new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportFailError(), null).show();
                        }
                        break;
                    case 103:
                        new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportFailError(), null).show();
                        break;
                    case 505:
                        new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintXNoPermission(), null).show();
                        break;
                    // Stops at the first table with a non-null employee id and shows one alert; if
                    // no table has one, nothing is shown.
                    case 104:
                        GetSalesZoneOverviewResponse res = (GetSalesZoneOverviewResponse)response.obj;
                        for (int i = 0 ; i < res.getTables().size(); i++ ) {
                            if (((Table) res.getTables().get(i)).getEmployeeId() != null) {
                                // Unsettled table exists
                                new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getUnsettledTableError(), null).show();
                                return false;
                            }
                        }
                        break;
                    case 504:
                        new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportShiftOpenError(), null).show();
                        break;
                    // Dispatches again only if at least one entry in the shift collection has a
                    // non-null close timestamp; an empty list leaves the flag false and shows the
                    // open-shift alert.
                    case 1:
                        LoginCashierResponse loginCashierResponse = (LoginCashierResponse)response.obj;
                        List<EmployeeShiftCollection> employeeShiftCollections = loginCashierResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection();
                        boolean shiftOpened = false;
                        for (int i = 0; i < employeeShiftCollections.size(); i++) {
                            if (employeeShiftCollections.get(i).getShiftCloseTimestamp() != null) {
                                shiftOpened = true;
                            }
                        }
                        if (!shiftOpened) {
                            new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportShiftOpenError(), null).show();
                            return false;
                        }
                        Dispatcher_PrintReport(isFinalReport, isFinancialReport);
                        break;
                    case 2:
                        new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintReportFailError(), null).show();
                        break;
                }
                return false;
            }
        });

        // Button flags are (final, financial): X user (false, false), X financial (false, true), Z
        // user (true, false), Z financial (true, true).
        txtXUserReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintReport(false, false);
            }
        });

        txtXFinancialReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintReport(false, true);
            }
        });

        txtZUserReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintReport(true, false);
            }
        });

        txtZFinancialReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintReport(true, true);
            }
        });
    }

    private void setupToolbar(){
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtToolbarTitle.setText(LanguageManager.getInstance().getPrintReport());
        ((CustomTextView)findViewById(R.id.printTv)).setText(LanguageManager.getInstance().getPrintReport());
        txtToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.header_1_grey_bg));
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getMeasuredWidth returns 0 before the view is measured, so the centring runs 10 ms later
        // as a post on the main thread rather than directly in onResume.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };

        Handler myHandler = new Handler();
        myHandler.postDelayed(myRunnable, 10);
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    /**
     * Example: display width 1080 and title width 300 give 1080/2 - 300/2 = 390; with txtHome at
     * window x 40, the left margin becomes 350.
     */
    private void updateTitle(){
        int titleWidth = txtToolbarTitle.getMeasuredWidth();
        int totalWidth = getWindowManager().getDefaultDisplay().getWidth();
        int signleWidth = totalWidth /2 - titleWidth / 2;

        int backLoc[] = new int[2];
        txtHome.getLocationInWindow(backLoc);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)txtToolbarTitle.getLayoutParams();
        param.leftMargin = signleWidth - backLoc[0];

        txtToolbarTitle.setLayoutParams(param);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the locale, then centres the title again for the new display width.
        Utils.changeLocale();
        updateTitle();
    }

    /**
     * With the printing_pref_co preference empty, nothing is printed; OK opens a settings dialog,
     * and only a successful authentication there opens PrintingInstanceActivity. The user must
     * press a button again afterwards.
     */
    private void PrintReport(boolean finalReport, boolean financialReport) {
        if(Prefs.getKey("printing_pref_co").equals("")){
            new CommonDialog( PrintReportActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    // open printing instance activity
                    new ChangeSettingsDialog(PrintReportActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                        @Override
                        public void onCancelButtonClicked() {

                        }

                        @Override
                        public void onAuthenticationSuccess() {
                            Intent printingInstanceActivity = new Intent(PrintReportActivity.this, PrintingInstanceActivity.class);
                            printingInstanceActivity.putExtra("from", "side_setting");
                            startActivity(printingInstanceActivity);
                            Global.activityStartAnimationRightToLeft(PrintReportActivity.this);
                        }
                    }).show();
                }
            }).show();
        } else {
            // Stored before dispatching so that a later message 1 reuses these exact flags.
            isFinalReport = finalReport;
            isFinancialReport = financialReport;
            Dispatcher_PrintReport(isFinalReport, isFinancialReport);
        }

    }

    /**
     * Reads the selected point of sale, cashier and sales zone from Prefs, packs them with the
     * device MAC into a GetPrintReportData, and starts the fetch; the answer arrives on
     * asyncHandler.
     */
    private void Dispatcher_PrintReport(boolean finalReport, boolean financialReport){
        String pointOfSaleId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");
        String strMacId =  Utils.getMacAddress();
        Prefs.getKey("userPin");

        PrintReportCriteria printReportCriteria = new PrintReportCriteria();
        printReportCriteria.setIsFinalReport(finalReport);
        printReportCriteria.setIsFinancialReport(financialReport);

        // The explicit point-of-sale id is set after the fill, so it wins if the fill also sets
        // one.
        PrintingManager.getInstance().fillPrintReportCriteria(printReportCriteria);
        printReportCriteria.setPointOfSaleId(pointOfSaleId);

        GetPrintReportData printReportData = new GetPrintReportData();
        printReportData.setCriteria(printReportCriteria);
        printReportData.setPointOfSaleId(pointOfSaleId);
        printReportData.setEmployeeId(cashierId);

        // The value otherId leaves the sales zone unset on the request.
        if (!salesZoneId.equals("otherId")){
            printReportData.setSalesZoneId(salesZoneId);
        }

        printReportData.setMacId(strMacId);

        printReportData.setContext(WaiterPadApplication.getServiceContext());

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial default.
        new GetPrintReportDataAsynckTask(this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printReportData);
    }

    // Bluetooth
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Reached after the wrapper started by StartBluetoothConnection returns; success is
            // judged only by whether the shared socket now exists, not by resultCode.
            case 8960: // bluetooth connect result
                try {
                    if(WaiterPadApplication.mbtSocket != null) {
                        // Sleeps 100 ms on the main thread before writing.
                        Thread.sleep(100);
                        sendDataToDevice();
                    }
                    else {
                        Message response = Message.obtain();
                        response.what = 53;
                        asyncHandler.sendMessage(response);
                    }
                }
                catch (Exception ex) {
                    // Any exception while waiting or sending becomes the same failure message as a
                    // missing socket.
                    Message response = Message.obtain();
                    response.what = 53;
                    asyncHandler.sendMessage(response);
                }
                break;
        }
    }

    /**
     * With no socket, the print resumes in onActivityResult under request code 8960; otherwise it
     * writes at once.
     */
    protected void StartBluetoothConnection() {

        if (WaiterPadApplication.mbtSocket == null) {
            Intent serverIntent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class); // bluetooth activity wrapper
            startActivityForResult(serverIntent, 8960);
        }
        else {

            OutputStream tmpOut = null;
            try {
                tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // May be null after an IOException; sendDataToDevice fetches the stream from the
            // socket again either way.
            mbtOutputStream = tmpOut;
            sendDataToDevice();
        }
    }

    /**
     * Writes the format prefix, the report bytes and five more single bytes, then flushes and
     * posts 52; an IOException posts 53 instead.
     */
    private void sendDataToDevice() {

        try {
            mbtOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            // With any other print type, nothing is written and no message is posted, so the user
            // sees no alert.
            if (mPrintType == 0) {
                byte[] format = {27, 33, FontStyleVal};
                byte[] arrLF = new byte[1];

                mbtOutputStream.write(format);
                mbtOutputStream.write(directPrintData);

                // One one-byte buffer is written five times in a row.
                arrLF[0] = 13;
                mbtOutputStream.write(arrLF);
                mbtOutputStream.write(arrLF);
                mbtOutputStream.write(arrLF);
                mbtOutputStream.write(arrLF);
                mbtOutputStream.write(arrLF);
                mbtOutputStream.flush();

                Message response = Message.obtain();
                response.what = 52;
                asyncHandler.sendMessage(response);
            }
        }catch (IOException e) {
            e.printStackTrace();
            Message response = Message.obtain();
            response.what = 53;
            asyncHandler.sendMessage(response);
        }
    }

    /**
     * Returns 0 for attribute 0 without touching the theme; otherwise it is the resource id that
     * the attribute resolves to through references, which is 0 when the value is not a resource.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the log entry added in onCreate.
        EventLogManager.getInstance(this).addLog(5, "PrintReportActivity");
    }
}
