/*
 * Runs the login screen. It restores the saved sales zone, point of sale and cashier ids from
 * Prefs and lets the user narrow them through three chained spinners. When the login button or the
 * keyboard Done action fires, it sends the PIN through LoginCashierAsync. Task results arrive as
 * messages on asyncHandler; a successful login goes through checkResponse, which stores employee,
 * printing and shift settings and then starts either the without-table sales fetch or the table
 * structure fetch, and the handler opens OrderActivity on cases 82 and 83. The lists come from
 * ConfigureDeviceData stored under configure_device, and the selected ids are kept both in fields
 * and in Prefs, so the spinner listeners must keep the two in step.
 */
package com.renvanor.mpos.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.LoginCashierAdapter;
import com.renvanor.mpos.adapters.LoginPointOfSaleAdapter;
import com.renvanor.mpos.adapters.LoginSalesZoneAdapter;
import com.renvanor.mpos.asynctasks.GetTableStructureAsync;
import com.renvanor.mpos.asynctasks.ListPaymentMethodsAsync;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.asynctasks.TableSalesWithoutTableAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.HintSpinnerAdapter;
import com.renvanor.mpos.controls.TextEditorCallback;
import com.renvanor.mpos.controls.TextEditorListener;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.CustomKey;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.PrinerSetup;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodRequest;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Helps user to login using PIN, RFID Card authentication
 * makes all the initial configuration settings on the device and setup
 * all data available for processing of orders.
 * Allows to change Settings and app configurations
 */

@SuppressWarnings("all")
public class LoginActivity extends BaseNfcActionbarActivity
        implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback, EasyPermissions.PermissionCallbacks {

    private final int REQUEST_PERMISSION = 127;

    /**
     * Ticket printer types that saveTicketPrinter compares, with case-sensitive equals, against
     * the type of a printer setup entry.
     */
    public static String ETICKET = "ETicket";
    public static String MOBILE_TICKET = "MobileTicket";

    /**
     * Printer type values that the save...Printer methods compare with case-sensitive equals, so a
     * type from the common setting must match exactly.
     */
    public static String DISPATCHER = "Dispatcher";
    public static String DIRECT = "Direct";
    public static String NO_PRINTER = "NoPrinter";
    public static String RCX_PRINTER = "RCX";

    /**
     * Printer setup keys that ApplyCommonSetting matches ignoring case, sending each entry to the
     * save method for that action.
     */
    public static String SEND_ORDER = "Order";
    public static String CHECKOUT = "Checkout";
    public static String REQUEST_BILL = "RequestBill";
    public static String SEND_MESSAGE = "SendMessage";
    public static String TICKET_PRINTER = "TicketPrinting";

    private String TAG = getClass().getSimpleName();
    private CheckBox mRememberPinChk;
    private EditText edtWaiterPin;
    private TextView txtChangeConfigSettings;
    private TextView txtVersionCode;
    private CustomButton btnLogin;
    private View relRootLayout;
    private LoginCashierAdapter cashierAdapter;
    private LoginPointOfSaleAdapter pointOfSaleAdapter;
    private Spinner spnCashier, spnPointOfSale, spnSalesZone;
    /**
     * Current selections. They are loaded from Prefs in onCreate, replaced by the spinner
     * listeners and written back to Prefs only by checkResponse after a matched login; an empty
     * string means nothing is selected.
     */
    private String cashierId, pointOfSaleId, pointOfSaleDivisionId, salesZoneId;
    /**
     * Full lists from the stored configuration, and the filtered copies that feed the spinners,
     * which are rebuilt whenever a sales zone or point of sale is picked.
     */
    private List<CashierCollection> cashierCollection, displayCashierCollection;
    private List<PointOfSaleCollection> pointOfSaleCollection, displayPointOfSaleCollection;
    private List<SalesZoneCollection> salesZoneCollection;
    /**
     * Read from the PIN field when login starts, then passed on to checkResponse to become the
     * user's waiter PIN.
     */
    public String employeePin = "";
    private HintSpinnerAdapter hintCashierAdapter, hintPointOfSaleAdapter, hintSalesZoneAdapter;
    private LoginSalesZoneAdapter salesZoneAdapter;
    /**
     * Parsed from the configure_device preference in initViews; checkConfigureDeviceResponse
     * serialises it back after a login.
     */
    private ConfigureDeviceData configureDeviceStored;
    private CommonDialog loginDialog;
    private LoginCashierAsync loginTask;
    private GetTableStructureAsync getTableStructureTask;
    /**
     * Kept so checkResponse does not start a second fetch while the previous one is still RUNNING.
     */
    private TableSalesWithoutTableAsync tableSalesWithoutTableAsync;
    private List<PaymentMethod> paymentMethodCollection;
    /**
     * Set to -1 before the configured card type is read, so it stays -1 if that read throws.
     */
    protected long creditCardType;

    /**
     * Main-thread handler passed to the login, without-table sales and payment method tasks;
     * msg.what selects the case that handles each result.
     */
    private Handler asyncHandler;

    /**
     * Set in onPermissionsDenied; once true, onResume no longer asks for permissions.
     */
    private boolean permissionsPermanentlyDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContent, so the full-screen setting is in place before
        // any layout is attached.
        Utils.makeFullScreenWindow(this, true);

        super.onCreate(savedInstanceState);
        EventLogManager.getInstance(LoginActivity.this).addLog(4, "LoginActivity");
        setContent(R.layout.activity_login);

        Global.CURRENT_TAB = 0;
        // rememberMe also looks up edtWaiterPin and mRememberPinChk, and initViews attaches
        // listeners to the PIN field, so this call must come before initViews.
        rememberMe(); // added to show pin saved if remember me option selected

        // Restores the last saved selections so initViews can hide the sales zone and point of
        // sale spinners when they are already set.
        cashierId = Prefs.getKey("selected_cashier");
        pointOfSaleId = Prefs.getKey("selected_point_of_sale");
        pointOfSaleDivisionId = Prefs.getKey("selected_point_of_sale_division_id");
        salesZoneId = Prefs.getKey("selected_sales_zone");

        // Both alarms stay off while the login screen is up; checkResponse restarts the make-top
        // alarm, and handler case 82 restarts the status alarm.
        Utils.stopGetCurrentStatusAlarm();  // Stopping GetCurrentStatus run time alarm
        Utils.stopMakeApplicationTopAlarm();  // Stopping makeApplicationTop run time alarm

        // relRootLayout is assigned only inside initViews, so this check stops the views from
        // being wired twice.
        if (relRootLayout == null) {
            initViews();
        }

        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Login succeeded
                    case 1:
                        // Case 1 handles the login task result: a non-null response with a true
                        // result goes to checkResponse, and any other non-null response is mapped
                        // to an error dialog by its error code.
                        try {
                            if (msg.obj != null) {
                                // savePin runs before the result is checked, so the remember-me
                                // state and the zone and point of sale names are stored even for a
                                // failed login.
                                savePin();
                                LoginCashierResponse loginResponse =
                                        (LoginCashierResponse) msg.obj;
                                if (loginResponse.isResult()) {
                                    Utils.logd(TAG + " Login Successful");
                                    // Login has been successful
                                    checkResponse(loginResponse, employeePin);
                                    boolean commonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
                                    if (!LanguageManager.getInstance().isLanguageNodeSet() || commonSettingEnable) {
                                        if (!commonSettingEnable) {
                                            Prefs.getKey("selected_language").equals("");
                                        } else {
                                            UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage().equals("");
                                        }
                                    }
                                } else {
                                    Utils.logd(TAG + " Login Fail");
                                    // The dialogs are skipped once the activity is finishing.
                                    if (!isFinishing()) {
                                        // Error codes are tested in order: connection error,
                                        // internal error, then any code containing FDM_ERROR,
                                        // whose raw text is shown. Any other failure gets the
                                        // generic login-fail text, and every branch clears the PIN
                                        // field.
                                        if ("CSP_SERVICE_CONNECTION_ERROR".equals(loginResponse.getErrorCode())) {
                                            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                                                    LanguageManager.getInstance().getWebServiceError(), null).show();
                                            edtWaiterPin.setText("");
                                        } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(loginResponse.getErrorCode())) {
                                            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                                                    LanguageManager.getInstance().getInternalServiceError(), null).show();
                                            edtWaiterPin.setText("");
                                        } else if (!loginResponse.isResult() && loginResponse.getErrorCode() != null && loginResponse.getErrorCode().contains("FDM_ERROR")) {
                                            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                                                    loginResponse.getErrorCode(), null).show();
                                            edtWaiterPin.setText("");
                                        } else {
                                            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                                                    LanguageManager.getInstance().getLoginFail(), null).show();
                                            edtWaiterPin.setText("");
                                        }
                                    }
                                }
                            }

                            // Called for each case-1 message, successful or not; it changes
                            // settings only when the app config has common settings enabled.
                            ApplyCommonSetting();

                        } catch (Exception e) {
                            // An exception from savePin, checkResponse or ApplyCommonSetting is
                            // only printed, which leaves the user on this screen with no dialog.
                            e.printStackTrace();
                        }
                        break;

                    // Login failed
                    case 2:
                        // Case 2 shows the FDM error text for codes containing FDM_ERROR and the
                        // login-fail text for other responses, and treats a null response as a
                        // service error.
                        if (msg.obj != null) {
                            LoginCashierResponse loginCashierResponse = (LoginCashierResponse) msg.obj;
                            if (loginCashierResponse.getErrorCode() != null && loginCashierResponse.getErrorCode().contains("FDM_ERROR")) {
                                new CommonDialog(LoginActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getFdmError(), null).show();
                            } else {
                                new CommonDialog(LoginActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getLoginFail(), null).show();
                            }
                        } else {
                            new CommonDialog(LoginActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getCSPServiceError(), null).show();
                        }
                        // The PIN field is cleared on every case-2 path.
                        edtWaiterPin.setText("");
                        break;

                    // Table sales without table received
                    case 82:
                        // Case 82 carries the without-table sales result. Open sales are loaded
                        // only when the result is true and the list is not empty; the status alarm
                        // restarts for any non-null response, and OrderActivity opens even when
                        // msg.obj is null.
                        if (msg.obj != null) {
                            TableSalesWithoutTableResp tableSalesWithoutTableResp = (TableSalesWithoutTableResp) msg.obj;
                            if (null != tableSalesWithoutTableResp) {
                                if (tableSalesWithoutTableResp.isResult() && tableSalesWithoutTableResp.getTableSales().size() > 0) {
                                    OrderManager.getInstance().setCurrentStatusWithoutTable(tableSalesWithoutTableResp, false);
                                }
                                Utils.startGetCurrentStatusAlarm();
                            }
                        }
                        Intent intent = new Intent(LoginActivity.this, OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                        // Finishing after startActivity takes this screen off the back stack, so
                        // Back from the order screen does not come back to it.
                        finish();
                        Global.activityStartAnimationRightToLeft(LoginActivity.this);
                        break;

                    // Case 83 opens the order screen the same way as case 82 but does not read
                    // msg.obj.
                    case 83:
                        Intent intent1 = new Intent(LoginActivity.this, OrderActivity.class);
                        intent1.putExtra("from", "login");
                        startActivity(intent1);
                        finish();
                        Global.activityStartAnimationRightToLeft(LoginActivity.this);
                        break;

                    // Configuration not found
                    case 100:
                        // Case 100 only shows the configuration-not-found alert and leaves the
                        // screen as it is.
                        new CommonDialog(LoginActivity.this,
                                LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getConfigurationNotFound(), null).show();

                        break;

                    // Payment method list received or failed
                    case 226:
                    // Cases 226 and 227 share one path; 227 is only logged as well, and any
                    // non-null response replaces the payment methods that OrderManager holds.
                    case 227:
                    {
                        if (msg.what == 227)
                            Utils.logd("LIST_PAYMENT_METHOD_FAIL");

                        ListPaymentMethodResponse listPaymentMethodResponse = (ListPaymentMethodResponse) msg.obj;
                        if (listPaymentMethodResponse != null) {
                            OrderManager.getInstance().clearPaymentMethods();
                            OrderManager.getInstance().setPaymentMethods(null, listPaymentMethodResponse.getPaymentMethods());

                            // The wallet flag is cleared first, then set again by the first
                            // digital-wallet method, which is also added to the payment methods.
                            // The break stops at that first match, so for methods [cash, walletA,
                            // walletB] the flag is true and only walletA is added.
                            Prefs.addKey("setting_show_digital_wallet", false);
                            for (PaymentMethod paymentMethod : listPaymentMethodResponse.getPaymentMethods()) {
                                if (paymentMethod.isDigitalWalletPaymentMethod()) {
                                    Prefs.addKey("setting_show_digital_wallet", true);
                                    OrderManager.getInstance().addWalletInPaymentMethod(paymentMethod);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale whenever the system configuration changes while this
        // screen is shown.
        Utils.changeLocale();
    }

    /**
     * Utility method to configure the device in case getting
     * data from Getconfiguration web service.
     * All important data getting assigned/saved here which is to be used
     * in process of order.
     */
    private void checkConfigureDeviceResponse() {

        // Each block below matches the configuration against the selected ids now in Prefs, which
        // checkResponse has just written; when no configuration is stored, the else branch calls
        // setStoredData.
        if (configureDeviceStored != null) {

            // Copies the selected cashier's show-calculated-shift-amount flag into
            // setting_show_closing_balance; if no cashier matches, the old value stays.
            for (int i = 0; i < configureDeviceStored.getCashierCollection().size(); i++) {
                if (configureDeviceStored.getCashierCollection().get(i).getId().equals(Prefs.getKey("selected_cashier"))) {
                    Prefs.addKey("setting_show_closing_balance",
                            configureDeviceStored.getCashierCollection().get(i).getShowCalculatedShiftAmount());
                    break;
                }
            }

            // Stores the selected point of sale's FDM-active flag under GKS_PREF, using only the
            // first entry whose id matches.
            for (int i = 0; i < configureDeviceStored.getPointOfSaleCollection().size(); i++) {
                if (configureDeviceStored.getPointOfSaleCollection().get(i).getId().
                        equals(Prefs.getKey("selected_point_of_sale"))) {
                    Prefs.addKey("GKS_PREF",
                            configureDeviceStored.getPointOfSaleCollection().get(i).isFdmActive());
                    break;
                }
            }

            // Serialises the whole configuration again, so the next initViews reads what was used
            // here.
            Prefs.addKey("configure_device", new Gson().toJson(configureDeviceStored));

            // A null printPOSEntryTicketApart is stored as false, so the key always holds a
            // boolean after a login.
            if (configureDeviceStored.getPrintPOSEntryTicketApart() != null) {
                Prefs.addKey("printPOSEntryTicketApart", configureDeviceStored.getPrintPOSEntryTicketApart());
            } else {
                Prefs.addKey("printPOSEntryTicketApart", false);
            }

            String defaultCustomer = configureDeviceStored.getDefaultCustomerId();
            // Mobile payment methods go in as the first argument with null as the second; handler
            // cases 226 and 227 later pass the listed methods as the second argument.
            OrderManager.getInstance().setPaymentMethods(configureDeviceStored.getMobilePaymentMethods(), null);
            OrderManager.getInstance().setDefaultCustomer(defaultCustomer);

            // Reread from Prefs so the fields hold the values checkResponse has just saved.
            pointOfSaleId = Prefs.getKey("selected_point_of_sale");
            pointOfSaleDivisionId =
                    Prefs.getKey("selected_point_of_sale_division_id");
            // Setting point of sale configuration setting for user
            for (PointOfSaleCollection posConfigData : configureDeviceStored.getPointOfSaleCollection()) {
                if (posConfigData.getId().equals(pointOfSaleId)) {
                    UserManager.getInstance().getUserRights().
                            setUsesStartingBalance(posConfigData.isUsesStartingBalance());
                    break;
                }
            }

            for (PointOfSaleCollection posCollection : configureDeviceStored.getPointOfSaleCollection()) {
                if (posCollection.getId().equals(Prefs.getKey("selected_point_of_sale"))) {

                    // With no printing agent address, any dispatcher printing choice for send
                    // order, send message, request bill and checkout is removed; direct and
                    // no-printing choices are kept.
                    if (posCollection.getPrintingAgentUri() == null
                            || posCollection.getPrintingAgentUri().equals("")) {
                        if (Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so")) {
                            Prefs.removeKey("printing_pref_so");
                        }
                        if (Prefs.getKey("printing_pref_skm").equals("dispatcher_printing_skm")) {
                            Prefs.removeKey("printing_pref_skm");
                        }
                        if (Prefs.getKey("printing_pref_rb").equals("dispatcher_printing_rb")) {
                            Prefs.removeKey("printing_pref_rb");
                        }
                        if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
                            Prefs.removeKey("printing_pref_co");
                        }

                    }

                    // The agent address is stored as is under all five printing URL keys and
                    // passed to PrintingManager, even when it is null or empty.
                    Prefs.addKey("allow_shift_sharing", posCollection.isAllowSalesShiftSharing());
                    Prefs.addKey("printing_url", posCollection.getPrintingAgentUri());
                    Prefs.addKey("printing_url_so", posCollection.getPrintingAgentUri());
                    Prefs.addKey("printing_url_skm", posCollection.getPrintingAgentUri());
                    Prefs.addKey("printing_url_rb", posCollection.getPrintingAgentUri());
                    Prefs.addKey("printing_url_co", posCollection.getPrintingAgentUri());

                    PrintingManager.getInstance().initInstance(posCollection.getPrintingAgentUri());
                    break;
                }
            }


            // Stores the selected sales zone's multiple intermediate ticket print setting under
            // multiple_time_printing.
            for (SalesZoneCollection salesZoneCollections : configureDeviceStored.getSalesZoneCollection()) {
                if (salesZoneCollections.getId().equals(Prefs.getKey("selected_sales_zone"))) {
                    Prefs.addKey("multiple_time_printing", salesZoneCollections.getMultipleIntermediateTicketPrint());
                }
            }

        } else {
            Utils.logd("Config Fail : Stored data will be used");
            setStoredData();
        }
    }

    /**
     * Loads the store data and uses it further as point of sell , cashier data
     */
    protected void setStoredData() {

        // Repeats the default customer, mobile payment method and starting-balance steps of
        // checkConfigureDeviceResponse, matching on the pointOfSaleId field instead of rereading
        // Prefs; checkResponse calls it right after checkConfigureDeviceResponse.
        String defaultCustomer = configureDeviceStored.getDefaultCustomerId();

        OrderManager.getInstance().setPaymentMethods(configureDeviceStored.getMobilePaymentMethods(), null);
        OrderManager.getInstance().setDefaultCustomer(defaultCustomer);

        // Setting point of sale configuration setting for user
        for (PointOfSaleCollection posConfigData : configureDeviceStored.getPointOfSaleCollection()) {
            // Only the first point of sale whose id matches sets the starting-balance right; with
            // no match the right stays as it was.
            if (posConfigData.getId().equals(pointOfSaleId)) {
                UserManager.getInstance().getUserRights().setUsesStartingBalance(
                        posConfigData.isUsesStartingBalance());
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the device is connected, pausing moves this task back to the front, so leaving the
        // login screen brings the app forward again.
        if (Utils.isConnected()) {
            ActivityManager activityManager =
                    (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the app-lock NFC callback while the screen is hidden; onResume registers it
        // again.
        setAppLockCallbackListener(null, false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Finds the foreground name: on KitKat Watch and older from the package of the top running
        // task, on later releases from the process name of the first running app process.
        ActivityManager mActivityManager = (ActivityManager) LoginActivity.this.getSystemService(LoginActivity.ACTIVITY_SERVICE);
        String activityName = null;

        if (mActivityManager != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                activityName = ((ActivityManager.RunningTaskInfo) mActivityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
            } else {
                if (mActivityManager.getRunningAppProcesses() != null) {
                    activityName = (mActivityManager.getRunningAppProcesses().get(0)).processName;
                }
            }
        }

        // If that name does not contain this app's package, this instance finishes and a new login
        // screen is started.
        if (activityName != null && !activityName.contains(getPackageName())) {
            finish();
            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
        }

        try {
            // Labels are set on every resume, so a language change made on another screen shows
            // here when the user returns.
            setGuiLabels();
            WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
            // Registers this activity for app-lock NFC reads and starts scanning; an exception in
            // any of these steps is printed and the rest of onResume still runs.
            setAppLockCallbackListener(this, false);
            startNFCScanning();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asked on every resume until all permissions are granted or one is permanently denied; a
        // denial of request 126 otherwise asks again straight away.
        if (!permissionsPermanentlyDenied)
            permissionRequest();
    }

    /**
     * Loads the resource file using ID specified to the view
     */
    private void initViews() {
        // Relies on rememberMe having already looked up edtWaiterPin and mRememberPinChk;
        // setAdapters later recomputes the same spinner visibility.
        relRootLayout = findViewById(R.id.rootLayout);
        btnLogin = (CustomButton) findViewById(R.id.btnLogin);
        spnCashier = (Spinner) findViewById(R.id.spnCashier);
        spnPointOfSale = (Spinner) findViewById(R.id.spnPointOfSale);
        spnSalesZone = (Spinner) findViewById(R.id.spnSalesZone);

        // A sales zone or point of sale that was already saved keeps its spinner hidden, so a
        // returning user only picks a cashier and enters a PIN.
        if (salesZoneId != null && !salesZoneId.isEmpty()) {
            spnSalesZone.setVisibility(View.GONE);
        }

        if (pointOfSaleId != null && !pointOfSaleId.isEmpty()) {
            spnPointOfSale.setVisibility(View.GONE);
        }

        txtChangeConfigSettings = (TextView) findViewById(R.id.LoginConfigSettingTV);
        txtVersionCode = (TextView) findViewById(R.id.txtVersionCode);

        // A touch on the background hides the keyboard; returning false does not consume the
        // event.
        relRootLayout.setOnTouchListener((v, event) -> {
            Utils.hideSoftKeyBoard(relRootLayout);
            return false;
        });

        // The Done action on the PIN keyboard starts the login
        edtWaiterPin.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {

                // Marks this login as PIN based before starting, as the login button does.
                Prefs.addKey("LOGIN_WITH", "LOGIN_WITH_PIN");

                beginLoginProcess();

            }

            @Override
            public void onNextButtonClicked() {

            }
        }));

        // The button path stores the spinners' current names as Crashlytics keys first; when
        // setGuiLabels has disabled the PIN field, it shows a toast and does not log in.
        btnLogin.setOnClickListener((view) -> {
            Prefs.addKey("LOGIN_WITH", "LOGIN_WITH_PIN");

            setCrashlyticsCustomKeys();

            if (edtWaiterPin.isEnabled()) {
                beginLoginProcess();
            } else {
                Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
            }
        });

        txtChangeConfigSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ConfigureActivity and finishes this screen, so it is not kept behind the
                // configure screen.
                Intent intent = new Intent(LoginActivity.this, ConfigureActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                finish();
                Global.activityStartAnimationRightToLeft(LoginActivity.this);
            }
        });

        // All three spinner lists and the payment methods come from the configuration saved under
        // configure_device.
        configureDeviceStored = new Gson().fromJson(Prefs.getKey("configure_device"),
                ConfigureDeviceData.class);

        cashierCollection = configureDeviceStored.getCashierCollection();
        pointOfSaleCollection = configureDeviceStored.getPointOfSaleCollection();
        salesZoneCollection = configureDeviceStored.getSalesZoneCollection();
        // The otherId zone is added before the adapters are built, so it appears as a choice in
        // the sales zone spinner.
        addOtherSalesZone();
        paymentMethodCollection = configureDeviceStored.getPaymentMethods();

        // Passes the full, unfiltered cashier list to UserManager.
        UserManager.getInstance().setCashierCollection(cashierCollection);

        setAdapters();
        // Filters the cashier spinner to the saved point of sale; when getPOSById gives null,
        // setCashierData returns and the unfiltered cashier list from setAdapters stays.
        setCashierData(UserManager.getInstance().getPOSById(pointOfSaleId));
    }

    private void setCrashlyticsCustomKeys() {
        // getSelectedView is the row each spinner currently shows; a name is copied to Prefs only
        // when that row exists, otherwise the last stored name is kept.
        TextView selectedSalesZone = ((TextView) spnSalesZone.getSelectedView());
        TextView selectedPointOfSale = ((TextView) spnPointOfSale.getSelectedView());
        TextView selectedCashier = ((TextView) spnCashier.getSelectedView());
        if (selectedSalesZone != null)
            Prefs.addKey("selected_sales_zone_name", selectedSalesZone.getText().toString());
        if (selectedPointOfSale != null)
            Prefs.addKey("selected_point_of_sale_name", selectedPointOfSale.getText().toString());
        if (selectedCashier != null)
            Prefs.addKey("selected_cashier_name", selectedCashier.getText().toString());

        // The keys are read back from Prefs, so a crash report carries the last stored names even
        // when a spinner had no row to read.
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.SALES_ZONE.toString(), Prefs.getKey("selected_sales_zone_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.POINT_OF_SALES.toString(), Prefs.getKey("selected_point_of_sale_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.CASHIER.toString(), Prefs.getKey("selected_cashier_name"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_URL.toString(), Prefs.getKey("web_base_url"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SHOP_ID.toString(), Prefs.getKey("shopid"));
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_VERSION.toString(), Prefs.getKey("wsdl_version"));
    }

    /**
     * Requests the login process using PIN authentication for the first time
     * user login
     */
    @AfterPermissionGranted(REQUEST_PERMISSION)
    private void beginLoginProcess() {

        // When any permission in Global.PERMISSIONS is missing, the request is made instead, and
        // once all are granted @AfterPermissionGranted calls this method again.
        if (EasyPermissions.hasPermissions(this, Global.PERMISSIONS)) { //check we have permission or not

            // Checks run in order: sales zone, point of sale, cashier, then PIN, and the first
            // empty value shows its alert. The ids become empty strings when a sales zone or point
            // of sale change clears them.
            employeePin = edtWaiterPin.getText().toString();

            if (salesZoneId.length() == 0) {
                new CommonDialog(LoginActivity.this,
                        LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getSelectSalesZone(),
                        null).show();
            } else if (pointOfSaleId.length() == 0) {
                new CommonDialog(LoginActivity.this,
                        LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getSelectPos(),
                        null).show();
            } else if (cashierId.length() == 0) {
                new CommonDialog(LoginActivity.this,
                        LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getSelectCashier(),
                        null).show();
            } else if (employeePin.length() <= 0) {
                new CommonDialog(LoginActivity.this,
                        LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getPinOrTap(),
                        null).show();
            } else {
                Utils.hideSoftKeyBoard(edtWaiterPin);

                // The request is sent only when all three adapters hold items; if any is empty,
                // nothing happens and no dialog appears.
                if (cashierAdapter.getCount() > 0 && pointOfSaleAdapter.getCount() > 0 && salesZoneAdapter.getCount() > 0) {
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        new CommonDialog(LoginActivity.this,
                                LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getNetworkError(),
                                null).show();
                    } else {
                        // Builds the request from the current fields; the task reports its result
                        // through asyncHandler.
                        LoginCashierRequest loginCashierRequest = UserManager.getInstance().
                                getLoginCashierRequest(employeePin, pointOfSaleId, cashierId, salesZoneId);
                        loginTask = new LoginCashierAsync(this, asyncHandler, false);
                        // Uses the thread pool executor, so the login does not wait in line behind
                        // other AsyncTasks on the default serial executor.
                        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
                    }
                }

            }

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.msg_additional_permission),
                    REQUEST_PERMISSION, Global.PERMISSIONS);
        }
    }

    /**
     * sets and updates GUI label as per user language
     */
    private void setGuiLabels() {
        // Every text comes from LanguageManager, so calling this again refreshes the labels in the
        // current language.
        edtWaiterPin.setHint(LanguageManager.getInstance().getEnterWaiterPin());
        // OR-ing in the underline flag keeps the paint flags the view already has.
        txtChangeConfigSettings.setPaintFlags(txtChangeConfigSettings.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        txtChangeConfigSettings.setText(LanguageManager.getInstance().getChangeConfigSetting());
        txtVersionCode.setText(LanguageManager.getInstance().getVersion() + " 3.6.2.0 (" + LanguageManager.getInstance().getBuild() + " 1)");
        mRememberPinChk.setText(LanguageManager.getInstance().getRememberPin());
        // When PIN login is not available, the field is disabled and its hint greyed out;
        // otherwise the keyboard is opened 100 ms later and the button and field are enabled.
        if (!UserManager.getInstance().isPINAuthenticationAvailable()) {
            edtWaiterPin.setEnabled(false);
            edtWaiterPin.setHintTextColor(ContextCompat.getColor(this, R.color.app_gray));
        } else {
            edtWaiterPin.postDelayed(() -> Utils.showSoftKeyBoard(edtWaiterPin), 100);
            btnLogin.setEnabled(true);
            edtWaiterPin.setEnabled(true);
        }

    }

    /**
     * Loads the cashier and point of sale details to the specified
     * adapters
     */
    private void setAdapters() {

        // After this sequence, the sales zone and point of sale spinners are hidden exactly when a
        // saved id exists, the same rule initViews applies.
        spnPointOfSale.setVisibility(View.VISIBLE);
        spnSalesZone.setVisibility(View.VISIBLE);

        if (salesZoneId == null || salesZoneId.isEmpty()) {
            spnSalesZone.setVisibility(View.VISIBLE);
        } else {
            spnSalesZone.setVisibility(View.GONE);
        }

        if (pointOfSaleId == null || pointOfSaleId.isEmpty()) {
            spnPointOfSale.setVisibility(View.VISIBLE);
        } else {
            spnPointOfSale.setVisibility(View.GONE);
        }

        spnCashier.setVisibility(View.VISIBLE);

        // The display lists start as copies of the full lists; the listeners replace them with
        // filtered lists later.
        displayPointOfSaleCollection = new ArrayList<>(pointOfSaleCollection);
        displayCashierCollection = new ArrayList<>(cashierCollection);

        // Sales Zone Spinner
        salesZoneAdapter = new LoginSalesZoneAdapter(this, R.layout.spinner_dropdown_item, salesZoneCollection);
        hintSalesZoneAdapter = new HintSpinnerAdapter(salesZoneAdapter,
                R.layout.login_dropdown, this, LanguageManager.getInstance().getSelectSalesZone());
        spnSalesZone.setAdapter(hintSalesZoneAdapter);

        // Reselects the saved sales zone by scanning the hint adapter; items that getItem returns
        // as null are skipped.
        salesZoneId = Prefs.getKey("selected_sales_zone");
        if (salesZoneId.length() != 0 && hintSalesZoneAdapter != null) {

            for (int i = 0; i < hintSalesZoneAdapter.getCount(); i++) {
                SalesZoneCollection curSelSloc = (SalesZoneCollection) hintSalesZoneAdapter.getItem(i);
                if (curSelSloc != null) {
                    if (curSelSloc.getId().equals(salesZoneId)) {
                        spnSalesZone.setSelection(i);
                        break;
                    }
                }
            }
        }

        // POS Spinner
        pointOfSaleAdapter = new LoginPointOfSaleAdapter(this, R.layout.spinner_dropdown_item,
                displayPointOfSaleCollection);
        hintPointOfSaleAdapter = new HintSpinnerAdapter(pointOfSaleAdapter,
                R.layout.login_dropdown, this, LanguageManager.getInstance().getSelectPos());
        spnPointOfSale.setAdapter(hintPointOfSaleAdapter);

        // The point of sale is reselected 200 ms later. The runnable reads the
        // hintPointOfSaleAdapter field when it runs, so it searches whichever adapter the sales
        // zone listener has installed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read from Prefs rather than the field, because the sales zone listener empties
                // pointOfSaleId when it fires.
                pointOfSaleId = Prefs.getKey("selected_point_of_sale");

                if (pointOfSaleId.length() != 0) {

                    for (int i = 0; i < hintPointOfSaleAdapter.getCount(); i++) {
                        PointOfSaleCollection curSelPos = (PointOfSaleCollection) hintPointOfSaleAdapter.getItem(i);
                        if (curSelPos != null) {
                            if (curSelPos.getId().equals(pointOfSaleId)) {
                                spnPointOfSale.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }, 200);

        // Cashier Spinner
        cashierAdapter = new LoginCashierAdapter(this, R.layout.spinner_dropdown_item,
                displayCashierCollection);
        hintCashierAdapter = new HintSpinnerAdapter(cashierAdapter,
                R.layout.login_dropdown, this, LanguageManager.getInstance().getSelectCashier());
        spnCashier.setAdapter(hintCashierAdapter);

        // The 400 ms delay puts this after the 200 ms point of sale reselection. The point of sale
        // listener empties cashierId and installs a new cashier adapter, so the id is reread from
        // Prefs and searched in the current adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cashierId = Prefs.getKey("selected_cashier");

                if (cashierId.length() != 0) {

                    for (int i = 0; i < hintCashierAdapter.getCount(); i++) {
                        CashierCollection curSelCashier = (CashierCollection) hintCashierAdapter.getItem(i);
                        if (curSelCashier != null) {
                            if (curSelCashier.getId().equals(cashierId)) {
                                spnCashier.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }, 400);


        // The saved PIN is restored at 500 ms, after the reselections, because every selection
        // listener clears the PIN field and would wipe an earlier restore.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rememberMe(); // added to show pin saved if remember me option selected
            }
        }, 500);


        spnSalesZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A null item leaves every selection unchanged.
                SalesZoneCollection salesZone = (SalesZoneCollection) hintSalesZoneAdapter.getItem(position);

                if (salesZone == null)
                    return;

                salesZoneId = salesZone.getId();

                // checkResponse reads without_table_preference to choose between the without-table
                // sales request and the table structure request.
                if (salesZoneId.equals("otherId")) {
                    Prefs.addKey("without_table_preference", true);
                } else {
                    Prefs.addKey("without_table_preference", false);
                }

                setSelectedSalesZoneId(salesZoneId);

                displayPointOfSaleCollection = new ArrayList<>();
                // Points of sale with no sales zone id belong to otherId, and the rest must match
                // the zone id exactly; for example, picking otherId keeps only the points of sale
                // whose zone id is null.
                for (int i = 0; i < pointOfSaleCollection.size(); ++i) {
                    if ((pointOfSaleCollection.get(i).getSalesZoneId() == null && salesZoneId.equals("otherId")) ||
                            (pointOfSaleCollection.get(i).getSalesZoneId() != null && pointOfSaleCollection.get(i).getSalesZoneId().equals(salesZoneId))) {
                        displayPointOfSaleCollection.add(pointOfSaleCollection.get(i));
                    }
                }

                edtWaiterPin.setText("");

                pointOfSaleAdapter = new LoginPointOfSaleAdapter(LoginActivity.this,
                        R.layout.spinner_dropdown_item, displayPointOfSaleCollection);

                hintPointOfSaleAdapter = new HintSpinnerAdapter(pointOfSaleAdapter,
                        R.layout.login_dropdown, LoginActivity.this, LanguageManager.getInstance().getSelectPos());

                spnPointOfSale.setAdapter(hintPointOfSaleAdapter);

                pointOfSaleId = ""; // No POS should be selected when sales zone is selected
                pointOfSaleDivisionId = ""; // No POS should be selected when sales zone is selected

                setSelectedPointOfSale(pointOfSaleId);
                setSelectedPointOfSaleDivisionId(pointOfSaleDivisionId);

                // Until a point of sale is picked, cashiers are filtered by the first point of
                // sale listed for the zone; a zone with no points of sale gives an empty cashier
                // list, which blocks login in beginLoginProcess.
                displayCashierCollection = new ArrayList<>();
                if(displayPointOfSaleCollection.size() > 0) {
                    for (int k = 0; k < cashierCollection.size(); k++) {
                        if (displayPointOfSaleCollection.get(0).getAllowedCashiers().contains(cashierCollection.get(k).getId())) {
                            displayCashierCollection.add(cashierCollection.get(k));
                        }
                    }
                }
                cashierAdapter = new LoginCashierAdapter(LoginActivity.this, R.layout.spinner_dropdown_item,
                        displayCashierCollection);

                hintCashierAdapter = new HintSpinnerAdapter(cashierAdapter,
                        R.layout.login_dropdown, LoginActivity.this, LanguageManager.getInstance().getSelectCashier());
                spnCashier.setAdapter(hintCashierAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnPointOfSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PointOfSaleCollection pos = (PointOfSaleCollection) hintPointOfSaleAdapter.getItem(position);

                if (pos == null)
                    return;

                // Picking a point of sale empties cashierId, so beginLoginProcess asks for a
                // cashier until one is picked again.
                pointOfSaleId = pos.getId();
                pointOfSaleDivisionId = pos.getDivisionId();
                cashierId = "";

                setSelectedPointOfSale(pointOfSaleId);
                setSelectedPointOfSaleDivisionId(pointOfSaleDivisionId);

                // Replaces the cashier adapter with only the cashiers this point of sale allows.
                setCashierData(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CashierCollection cashier = (CashierCollection) hintCashierAdapter.getItem(position);

                if (cashier == null)
                    return;

                // A new cashier selection also clears the PIN field.
                cashierId = cashier.getId();

                setSelectedEmployeeId(cashierId);
                edtWaiterPin.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Keeps, in their original order, the cashiers whose ids appear in the point of sale's allowed
     * list, clears the PIN and installs new adapters; a null point of sale returns with nothing
     * changed.
     */
    private void setCashierData(PointOfSaleCollection pos) {
        if (pos == null)
            return;

        displayCashierCollection = new ArrayList<>();
        for (int i = 0; i < cashierCollection.size(); ++i) {
            if (pos.getAllowedCashiers().contains(cashierCollection.get(i).getId())) {
                displayCashierCollection.add(cashierCollection.get(i));
            }
        }

        edtWaiterPin.setText("");

        cashierAdapter = new LoginCashierAdapter(LoginActivity.this, R.layout.spinner_dropdown_item,
                displayCashierCollection);

        hintCashierAdapter = new HintSpinnerAdapter(cashierAdapter,
                R.layout.login_dropdown, LoginActivity.this, LanguageManager.getInstance().getSelectCashier());
        spnCashier.setAdapter(hintCashierAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back stops the make-top alarm and the app lock timer, then finishes with the
        // left-to-right animation.
        Utils.stopMakeApplicationTopAlarm();  // stopMakeApplicationTopAlarm again in background mode
        WaiterPadApplication.getIntance().stopLockAppTimer();
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * Checks the response of login cashier assigned with cashier data.
     *
     */
    private void checkResponse(LoginCashierResponse response, String pin) {

        // Restarts the alarm that onCreate stopped, whether or not the response matches a
        // configured cashier.
        Utils.startMakeApplicationTopAlarm();
        boolean resultCashierId = false;
        // The login counts only if the employee id in the response is among the configured
        // cashiers; on a match, cashierId takes that id.
        for (CashierCollection cashierTemp : cashierCollection) {
            if (response.getData() != null && response.getData().getEmployeeConfiguration() != null && cashierTemp.getId().equals(response.getData().getEmployeeConfiguration().getId())) {
                resultCashierId = true;
                cashierId = response.getData().getEmployeeConfiguration().getId();
                break;
            }
        }

        if (resultCashierId) {
            try {
                UserManager.getInstance().getUser().setWaiterPin(pin);
                UserManager.getInstance().getUser().setExitPin(UserManager.getInstance().getAppConfig().getConfig().getExitPIN());
                UserManager.getInstance().getUser().setRootLogPath(UserManager.getInstance().getAppConfig().getConfig().getRootLogPath());
                UserManager.getInstance().getUser().setSalesShiftId(response.getData().getSalesShiftId());

                boolean posAllowDiscounts = response.getData().getEmployeeConfiguration().isPosAllowDiscounts();
                boolean employeeAllowDiscounts = response.getData().getEmployeeConfiguration().isEmployeeAllowDiscounts();
                // Discounts need both the point of sale and the employee to allow them: true and
                // false gives false.
                UserManager.getInstance().getUser().setCanApplyDiscount(posAllowDiscounts && employeeAllowDiscounts);
                UserManager.getInstance().getUser().setCanDeleteArticles(response.getData().getEmployeeConfiguration().isCanDeleteArticles());
                Prefs.addKey("root_log_path_preference", UserManager.getInstance().getAppConfig().getConfig().getRootLogPath());
                Prefs.addKey("confirm_popup_display", UserManager.getInstance().getAppConfig().getConfig().isShowConfirmedPopup());
                Prefs.addKey("confirm_popup_timeout", UserManager.getInstance().getAppConfig().getConfig().getToastTimeOut());

                // The setting PIN from the config is written only when no encrypted
                // setting_auth_key exists yet, so a stored value is kept.
                if (!Prefs.isEncryptedKeyPresent("setting_auth_key"))
                    Prefs.addKey("setting_auth_key", UserManager.getInstance().getAppConfig().getConfig().getSettingPin());
                try {
                    creditCardType = -1;
                    // Getting credit card type information and assigned it to property if it is not null from response object.
                    creditCardType = UserManager.getInstance().getAppConfig().getConfig().getCreditCardType();

                } catch (Exception e) {
                    Utils.loge("Error", e);
                }

                // The old selections are read before anything is overwritten, so that zone and
                // point of sale changes can be detected below.
                String oldSelectedPOS = Prefs.getKey("selected_point_of_sale");
                String oldSelectedZone = Prefs.getKey("selected_sales_zone");

                // A cashier other than the saved one removes the saved PIN, selections and cash on
                // hand; the selections and PIN are written again just below.
                if (!Prefs.getKey("selected_cashier").equals("") && !Prefs.getKey("selected_cashier").equals(cashierId)) {
                    Prefs.removeKey("selected_cashier_pin");
                    Prefs.removeKey("selected_cashier");
                    Prefs.removeKey("selected_point_of_sale");
                    Prefs.removeKey("selected_sales_zone");
                    Prefs.removeKey("cash_on_hand");
                }

                // Switching to a different sales zone clears the stored page selections.
                if (!oldSelectedZone.equals("") && !oldSelectedZone.equals(salesZoneId)) {
                    SectionManager.getInstance().removePagesSelection();
                }

                // Saved only after a matched login, so a failed login never overwrites the
                // previous selections.
                Prefs.addKey("selected_cashier_pin", pin);
                Prefs.addKey("selected_cashier", response.getData().getEmployeeConfiguration().getId());
                Prefs.addKey("selected_point_of_sale", getSelectedPointOfSale());
                Prefs.addKey("selected_point_of_sale_division_id", getSelectedPointOfSaleDivisionId());
                Prefs.addKey("selected_sales_zone", getSelectedSalesZoneId());

                //Log - State Login
                String eventDetails = "SalesZone : " + getSelectedSalesZoneId() + " PointOfSale : " + getSelectedPointOfSale() + " Employee : " + cashierId +
                        " posAllowDiscount : " + posAllowDiscounts + " employeeAllowDiscount : " + employeeAllowDiscounts +
                        " canDeleteArticles : " + response.getData().getEmployeeConfiguration().isCanDeleteArticles();
                EventLogManager.getInstance(LoginActivity.this).addLog(8,
                        eventDetails);


                // Sets the section name from the chosen zone; the otherId zone is in this list
                // too, after addOtherSalesZone.
                for (SalesZoneCollection zoneCollection : salesZoneCollection) {
                    if (zoneCollection.getId().equals(getSelectedSalesZoneId())) {
                        SectionManager.getInstance().setSectionName(zoneCollection.getName());
                    }
                }

                UserManager.getInstance().setEmployeeConfiguration(response);

                // The lock time from the app config is applied and the lock timer starts right
                // after login.
                WaiterPadApplication.getIntance().setAppLockTime(
                        UserManager.getInstance().getAppConfig().getConfig().getAutoLockTime());

                WaiterPadApplication.getIntance().startLockAppTimer("LoginActivity");

                // If no setting PIN has been stored by this point, a fixed default is written.
                if (Prefs.getKey("setting_auth_key").equals(""))
                    Prefs.addKey("setting_auth_key", "1234");

                // Getting Cash On Hand value that will be used to calculate total cash and verify shift report
                double cashOnHandValue = UserManager.getInstance().getCashOnHand();
                OrderManager.getInstance().setCashOnHand(cashOnHandValue);
                // Stored as the string form of the double.
                Prefs.addKey("cash_on_hand", String.valueOf(cashOnHandValue));

                // Getting time interval value to initiate background thread updates and saved it into preferences
                int autoSyncTime = UserManager.getInstance().getAppConfig().getConfig().getAutoSyncTime() * 1000;
                // The config value is multiplied by 1000 before it is stored; for example, 30
                // becomes 30000.
                Prefs.addKey("auto_sync_time", autoSyncTime);

                boolean commonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
                // With common settings enabled, this loop skips the shift sharing flag and
                // printing URLs; the dispatcher cleanup and the do-not-settle payment flag apply
                // either way.
                for (PointOfSaleCollection posCollection : pointOfSaleCollection) {
                    if (posCollection.getId().equals(getSelectedPointOfSale())) {

                        if (posCollection.getPrintingAgentUri() == null
                                || posCollection.getPrintingAgentUri().equals("")) {
                            if (Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so")) {
                                Prefs.removeKey("printing_pref_so");
                            }
                            if (Prefs.getKey("printing_pref_skm").equals("dispatcher_printing_skm")) {
                                Prefs.removeKey("printing_pref_skm");
                            }
                            if (Prefs.getKey("printing_pref_rb").equals("dispatcher_printing_rb")) {
                                Prefs.removeKey("printing_pref_rb");
                            }
                            if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
                                Prefs.removeKey("printing_pref_co");
                            }
                        }

                        if (!commonSettingEnable) {
                            Prefs.addKey("allow_shift_sharing", posCollection.isAllowSalesShiftSharing());
                            Prefs.addKey("printing_url", posCollection.getPrintingAgentUri());
                            Prefs.addKey("printing_url_so", posCollection.getPrintingAgentUri());
                            Prefs.addKey("printing_url_skm", posCollection.getPrintingAgentUri());
                            Prefs.addKey("printing_url_rb", posCollection.getPrintingAgentUri());
                            Prefs.addKey("printing_url_co", posCollection.getPrintingAgentUri());
                            // Besides the four URL keys that checkConfigureDeviceResponse writes,
                            // this path also writes printing_url_at.
                            Prefs.addKey("printing_url_at", posCollection.getPrintingAgentUri());

                            PrintingManager.getInstance().initInstance(posCollection.getPrintingAgentUri());
                        }

                        //Payment Methods that do not need to be settled.
                        OrderManager.getInstance().setPosDoNotSettlePaymentMethods(posCollection.isFixedPaymentAmount());
                        break;
                    }
                }

                // In without-table mode the start page becomes the sent items page, unless it is
                // already that page or checkout.
                if (Prefs.getKeyBoolean("without_table_preference")) {
                    if (!Prefs.getKey("SELECTED_PAGE").equals("SENT_ITEM_PAGE")
                            && !Prefs.getKey("SELECTED_PAGE").equals("CHECKOUT_PAGE")) {
                        Prefs.addKey("SELECTED_PAGE", "SENT_ITEM_PAGE");
                    }
                }

                // Choosing a point of sale other than the previous one selects and stores all
                // menus by default.
                if (!Prefs.getKey("selected_point_of_sale").equals(oldSelectedPOS)) {
                    MenuManager.getInstance().selectAndStoreAllMenusByDefault();
                }

                // Must come after the Prefs writes above, because it matches the configuration
                // against the newly saved selections.
                checkConfigureDeviceResponse();

                setStoredData();

                //To show Event Tracking Alert
                if (Prefs.getKeyBoolean("START_EVENT_TRACKING")) {
                    Prefs.addKey("show_app_tracing_alert", true);
                }

                // Skipped when the activity is finishing, and a fetch that is still RUNNING is not
                // started again.
                if (!isFinishing()) {
                    if (Prefs.getKeyBoolean("without_table_preference")) {
                        // In without-table mode the open sales are fetched and reported to
                        // asyncHandler; the table structure task is created without the handler.
                        TableSalesWithoutTableReq tableSalesWithoutTableReq = OrderManager.getInstance().buildTableSalesWithoutTableReq();
                        if (tableSalesWithoutTableAsync == null || tableSalesWithoutTableAsync.getStatus() != AsyncTask.Status.RUNNING) {
                            tableSalesWithoutTableAsync = new TableSalesWithoutTableAsync(LoginActivity.this, asyncHandler);
                            tableSalesWithoutTableAsync.execute(tableSalesWithoutTableReq);
                        }
                    } else {
                        GetSalesZoneTablesRequest salesZoneTablesRequest = OrderManager.getInstance().buildGetSalesZoneTablesRequest();
                        if (getTableStructureTask == null || getTableStructureTask.getStatus() != AsyncTask.Status.RUNNING) {
                            getTableStructureTask = new GetTableStructureAsync(LoginActivity.this);
                            getTableStructureTask.execute(salesZoneTablesRequest);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An employee id that is not among the configured cashiers shows the login-fail dialog
            // and saves nothing.
            new CommonDialog(LoginActivity.this,
                    LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getLoginFail(),
                    null).show();
        }
        // Payment methods are requested for the saved point of sale after every call, matched or
        // not; the result reaches asyncHandler as case 226 or 227.
        String posId = Prefs.getKey("selected_point_of_sale");
        Criteria criteria = new Criteria();
        criteria.setPointOfSaleId(posId);
        ListPaymentMethodRequest paymentMethodRequest = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);
        new ListPaymentMethodsAsync(null, asyncHandler).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paymentMethodRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(LoginActivity.this).addLog(5,
                "LoginActivity");
    }

    //Called after Successful Login
    @Override
    public void onLoginSuccessful(LoginCashierResponse loginResponse, String employeePin) {

        // Unlike handler case 1, this path does not call savePin, so the remember-me settings stay
        // as they were, and setZonePos runs after checkResponse instead of before.
        checkResponse(loginResponse, employeePin);

        setZonePos();
    }

    //Called After Login Fail
    @Override
    public void onLoginFail(LoginCashierResponse loginResponse) {

        // Any open login dialog is dismissed first; error codes then map to dialogs in the same
        // order as in handler case 1.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        if ("CSP_SERVICE_CONNECTION_ERROR".equals(loginResponse.getErrorCode())) {
            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getWebServiceError(), null).show();
            edtWaiterPin.setText("");
        } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(loginResponse.getErrorCode())) {
            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getInternalServiceError(), null).show();
            edtWaiterPin.setText("");
        } else if (!loginResponse.isResult() && loginResponse.getErrorCode() != null && loginResponse.getErrorCode().contains("FDM_ERROR")) {
            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                    loginResponse.getErrorCode(), null).show();
            edtWaiterPin.setText("");
        } else {
            new CommonDialog(LoginActivity.this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getLoginFail(), null).show();
            edtWaiterPin.setText("");
        }
    }

    /**
     * Loads the remember pin
     */
    private void rememberMe() {

        // Also looks up both views, which is why onCreate calls it before initViews; the font is
        // loaded from assets on every call.
        mRememberPinChk = (CheckBox) findViewById(R.id.chkRememberPin);
        edtWaiterPin = (EditText) findViewById(R.id.edtWaiterPin);
        Typeface fontButton = Typeface.createFromAsset(getAssets(), "fonts/din_engschrif_regular.ttf");
        mRememberPinChk.setTypeface(fontButton);

        // With remember-me on, the saved PIN is restored and the cursor is placed at its end.
        if (Prefs.getKeyBoolean("remember_me_checked")) {
            mRememberPinChk.setChecked(true);
            edtWaiterPin.setText(Prefs.getKey("remember_pin"));
            edtWaiterPin.setSelection(edtWaiterPin.getText().toString().length());
        } else {
            mRememberPinChk.setChecked(false);
        }
    }

    /**
     * Utility function for Saves the pin
     */
    private void savePin() {
        // Zone and point of sale names are stored first; the PIN is then saved only when the box
        // is ticked and is cleared to an empty string otherwise.
        setZonePos();

        if (mRememberPinChk.isChecked()) {
            Prefs.addKey("remember_me_checked", true);
            Prefs.addKey("remember_pin", edtWaiterPin.getText().toString());
        } else {
            Prefs.addKey("remember_me_checked", false);
            Prefs.addKey("remember_pin", "");
        }
    }

    /**
     * Method is using for Common Setting Configuration
     */
    private void ApplyCommonSetting() {
        // Logged on every call, even when common settings are off and nothing else changes.
        EventLogManager.getInstance(LoginActivity.this).addLog(6,
                "Common setting applied");

        // Every value below comes from the common setting in the app config and overwrites the
        // device's own preferences.
        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {


            String language = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
            int menuLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getMenuLayout();
            int navigateTo = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getNavigateTo();
            boolean lockAppExit = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLockAppExit();
            boolean autoLock = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAutoLock();
            boolean printingConfirmation = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getPrintingConfirmation();
            boolean showAvailableTable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getShowAvailableTable();
            boolean showTableName = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowTableName();
            int tableDashboardLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableDashboardLayout();
            int tableSelectionType = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableSelectionType();
            String defaultCardMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultCardMethod();
            String articleViewMode = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getArticleViewMode();
            String defaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
            boolean changePaymentAmount = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getChangePaymentAmount();
            String bluetoothPrinter = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getBluetoothPrinter();
            boolean paymentTerminal = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isPaymentTerminalEnable();
            boolean displayTableName = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isDisplayTableName();
            UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowEPursePayment();
            List<PrinerSetup> printerSetupList = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getSelectedPrintingInstance().getPrinterSetup();

            // Each printer setup entry is routed by its key, ignoring case, and entries with other
            // keys are skipped; a type that the chosen save method does not handle leaves that
            // preference unchanged.
            for (int i = 0; i < printerSetupList.size(); i++) {
                if (printerSetupList.get(i).getKey().equalsIgnoreCase(SEND_ORDER)) {
                    saveSendOrderPrinter(printerSetupList.get(i).getType());
                } else if (printerSetupList.get(i).getKey().equalsIgnoreCase(CHECKOUT)) {
                    saveCheckoutPrinter(printerSetupList.get(i).getType());
                } else if (printerSetupList.get(i).getKey().equalsIgnoreCase(REQUEST_BILL)) {
                    saveRequestBillPrinter(printerSetupList.get(i).getType());
                } else if (printerSetupList.get(i).getKey().equalsIgnoreCase(SEND_MESSAGE)) {
                    saveSendMessagePrinter(printerSetupList.get(i).getType());
                } else if (printerSetupList.get(i).getKey().equalsIgnoreCase(TICKET_PRINTER)) {
                    saveTicketPrinter(printerSetupList.get(i).getType());
                }
            }
            Prefs.addKey("selected_language", language);
            Prefs.addKey("setting_lock_exit", lockAppExit);
            Prefs.addKey("setting_auto_lock", autoLock);
            Prefs.addKey("setting_disp_avail", showAvailableTable);
            Prefs.addKey("setting_enable_popup", printingConfirmation);
            Prefs.addKey("setting_disp_table_name", showTableName);
            Prefs.removeKey("display_all");

            // Only 1 selects the dashboard; any other value selects table entry.
            if (tableSelectionType == 1) {
                Prefs.addKey("setting_table_selection", "table_selection_dashboard");
            } else {
                Prefs.addKey("setting_table_selection", "table_selection_entry");
            }

            // navigateTo values 1 to 4 map to home, menu, sent items and checkout; any other value
            // leaves SELECTED_PAGE as it was.
            if (navigateTo == 1) {
                Prefs.addKey("SELECTED_PAGE", "HOME_PAGE");
            } else if (navigateTo == 2) {
                Prefs.addKey("SELECTED_PAGE", "MENU_PAGE");
            } else if (navigateTo == 3) {
                Prefs.addKey("SELECTED_PAGE", "SENT_ITEM_PAGE");
            } else if (navigateTo == 4) {
                Prefs.addKey("SELECTED_PAGE", "CHECKOUT_PAGE");
            }


            // 1 selects the grid dashboard; any other value selects the list.
            if (tableDashboardLayout == 1) {
                Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_grid");
            } else {
                Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_list");
            }


            // menuLayout values 0 to 3 map to the four menu types; any other value keeps the
            // previous setting.
            switch (menuLayout) {
                case 0:
                    Prefs.addKey("setting_menu_type", "grid_with_price");
                    break;
                case 1:
                    Prefs.addKey("setting_menu_type", "grid_without_price");
                    break;
                case 2:
                    Prefs.addKey("setting_menu_type", "list_with_price");
                    break;
                case 3:
                    Prefs.addKey("setting_menu_type", "list");
                    break;
            }

            //Getting first level category list and storing the id in preference
            ArrayList<MenuGridItem> menuGridItemArrayList = MenuManager.getInstance().getFirstLevelCategories();
            // Every first-level category id becomes part of the default menu selection; with no
            // categories, the saved list is left untouched.
            if (menuGridItemArrayList.size() > 0) {
                ArrayList<String> menuGridItemIdArrayList = new ArrayList<>();
                for (int i = 0; i < menuGridItemArrayList.size(); ++i) {
                    menuGridItemIdArrayList.add(String.valueOf(menuGridItemArrayList.get(i).getId()));
                }

                Prefs.saveArrayList("setting_default_menu", menuGridItemIdArrayList);
            }
            
            // Empty or Manual means manual entry, and NFC falls back to manual when the device has
            // no NFC adapter; any other value leaves DEFAULT_CARD_METHOD unchanged.
            if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("Manual"))
                Prefs.addKey("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            else if (defaultCardMethod.equalsIgnoreCase("Barcode"))
                Prefs.addKey("DEFAULT_CARD_METHOD", "BARCODE_CARD_METHOD");
            else if (defaultCardMethod.equalsIgnoreCase("NFC")) {
                NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
                if (manager.getDefaultAdapter() != null)
                    Prefs.addKey("DEFAULT_CARD_METHOD", "NFC_CARD_METHOD");
                else
                    Prefs.addKey("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            }
           
            // The strings 4 and 5 pick that column count; any other value picks the RCX POS view.
            if (articleViewMode.equalsIgnoreCase("4"))
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_4_COLUMNS");
            else if (articleViewMode.equalsIgnoreCase("5"))
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_5_COLUMNS");
            else
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_RCX_POS");


            // cash or card sets that method and its own flag, and anything else means put on tab;
            // the other two flags are not cleared here.
            if (defaultPaymentMethod.equalsIgnoreCase("cash")) {
                Prefs.addKey("default_payment_method", PaymentMethods.CASH.getId());
                Prefs.addKey("cash_pref", true);
            } else if (defaultPaymentMethod.equalsIgnoreCase("card")) {
                Prefs.addKey("default_payment_method", PaymentMethods.CARD.getId());
                Prefs.addKey("card_pref", true);
            } else {
                Prefs.addKey("default_payment_method", PaymentMethods.PUT_ON_TAB.getId());
                Prefs.addKey("put_on_tab_pref", true);
            }
            Prefs.addKey("CHANGE_PAYMENT_AMOUNT", changePaymentAmount);
            Prefs.addKey("setting_payment_status", paymentTerminal);
            Prefs.addKey("setting_disp_table_name", displayTableName);
            // Only TM-P80 is stored as is; every other value, including an empty one, stores
            // TM-P60.
            if (bluetoothPrinter.equalsIgnoreCase("TM-P80"))
                Prefs.addKey("selected_bluetooth_printer", "TM-P80");
            else
                Prefs.addKey("selected_bluetooth_printer", "TM-P60");
        }
    }

    /**
     * Send order handles only Dispatcher and NoPrinter; any other type, Direct included, leaves
     * printing_pref_so unchanged.
     */
    public void saveSendOrderPrinter(String type) {
        if (type.equals(LoginActivity.DISPATCHER)) {
            Prefs.addKey("printing_pref_so", "dispatcher_printing_so");
        } else if (type.equals(LoginActivity.NO_PRINTER)) {
            Prefs.addKey("printing_pref_so", "no_printing_so");
        }

    }

    /**
     * Checkout accepts all three types, Dispatcher, Direct and NoPrinter.
     */
    public void saveCheckoutPrinter(String type) {
        if (type.equals(LoginActivity.DISPATCHER)) {
            Prefs.addKey("printing_pref_co", "dispatcher_printing_co");
        } else if (type.equals(LoginActivity.DIRECT)) {
            Prefs.addKey("printing_pref_co", "direct_printing_co");
        } else if (type.equals(LoginActivity.NO_PRINTER)) {
            Prefs.addKey("printing_pref_co", "no_printing_co");
        }
    }

    /**
     * Request bill accepts Dispatcher, Direct and NoPrinter; other types leave printing_pref_rb
     * unchanged.
     */
    public void saveRequestBillPrinter(String type) {
        if (type.equals(LoginActivity.DISPATCHER)) {
            Prefs.addKey("printing_pref_rb", "dispatcher_printing_rb");
        } else if (type.equals(LoginActivity.DIRECT)) {
            Prefs.addKey("printing_pref_rb", "direct_printing_rb");
        } else if (type.equals(LoginActivity.NO_PRINTER)) {
            Prefs.addKey("printing_pref_rb", "no_printing_rb");
        }
    }

    /**
     * Send message, like send order, has no direct option.
     */
    public void saveSendMessagePrinter(String type) {
        if (type.equals(LoginActivity.DISPATCHER)) {
            Prefs.addKey("printing_pref_skm", "dispatcher_printing_skm");
        } else if (type.equals(LoginActivity.NO_PRINTER)) {
            Prefs.addKey("printing_pref_skm", "no_printing_skm");
        }
    }

    /**
     * ETicket maps to dispatcher printing and MobileTicket to direct printing for
     * printing_pref_at; other types change nothing.
     */
    public void saveTicketPrinter(String type) {
        if (type.equals(LoginActivity.ETICKET)) {
            Prefs.addKey("printing_pref_at", "dispatcher_printing_at");
        } else if (type.equals(LoginActivity.MOBILE_TICKET)) {
            Prefs.addKey("printing_pref_at", "direct_printing_at");
        }
    }

    /**
     * Methods add "Others" zone in the sales zone collection
     * if it is not already there.
     */
    private void addOtherSalesZone() {

        // Returns early when any zone already has id otherId, compared ignoring case, so the zone
        // is added at most once.
        for (SalesZoneCollection zone : salesZoneCollection) {
            if (zone.getId().equalsIgnoreCase("otherId")) {
                return;
            }
        }

        SalesZoneCollection zone = new SalesZoneCollection();
        zone.setId("otherId");
        // The name is taken from LanguageManager when the zone is added, in the language that is
        // current at that moment.
        zone.setName(LanguageManager.getInstance().getOther());

        if (!salesZoneCollection.contains(zone)) {
            salesZoneCollection.add(zone);
        }
    }

    //Store ZoneName and POSName in OrderManager variables
    private void setZonePos() {
        String zoneName;

        // otherId takes its name from LanguageManager, and any other zone takes its name from
        // UserManager by id; the point of sale name is looked up the same way.
        if (salesZoneId.equalsIgnoreCase("otherId")) {
            zoneName = LanguageManager.getInstance().getOther();
        } else {
            zoneName = UserManager.getInstance().getSalesZoneById(salesZoneId).getName();
        }
        OrderManager.getInstance().setZoneNameSel(zoneName);

        String posName = UserManager.getInstance().getPOSById(pointOfSaleId).getName();
        OrderManager.getInstance().setPosNameSel(posName);
    }

    @AfterPermissionGranted(126)
    private void permissionRequest() {
        // Asks with code 126 only when some permission is missing; once all are granted, the
        // annotation runs this method again and it does nothing.
        if (!EasyPermissions.hasPermissions(this, Global.PERMISSIONS)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.msg_additional_permission),
                    126, Global.PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The super call runs first; EasyPermissions then calls onPermissionsGranted or
        // onPermissionsDenied and runs the method annotated with the matching request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Recomputed on every denial. For code 126, an ordinary denial asks again at once and a
        // permanent one stops the repeats; denials of REQUEST_PERMISSION are not asked again from
        // here.
        permissionsPermanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        if (requestCode == 126 && !permissionsPermanentlyDenied) {
            permissionRequest();
        }
    }
}
