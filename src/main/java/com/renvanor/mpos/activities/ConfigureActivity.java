/*
 * Lets the user enter or scan a service URL, webshop id and password, and configures the device
 * from the server's answer. Input goes through a presenter that is given this activity as its
 * ConfigureView. callConfiguration starts the configuration load, and the result reaches
 * jsonContextHandler on the main thread. That handler parses the XML into an AppConfig, stores it,
 * applies common settings, and starts device configuration and payment-method loading, which
 * report to configHandler. configHandler resets stored selections, copies device data into Prefs
 * and manager singletons, then asks UpdateManager, whose skip callback opens the login screen.
 * Most state is shared through Prefs keys, so the order of writes matters.
 */
package com.renvanor.mpos.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.appupdate.OnUpdateListener;
import com.renvanor.mpos.appupdate.UpdateManager;
import com.renvanor.mpos.asynctasks.ConfigureDeviceAsync;
import com.renvanor.mpos.asynctasks.GetJSONContextAsync;
import com.renvanor.mpos.asynctasks.ListPaymentMethodsAsync;
import com.renvanor.mpos.asynctasks.SendInfoToPortalAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AppConfig;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.PrinerSetup;
import com.renvanor.mpos.entities.QrData;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceRequest;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceResponse;
import com.renvanor.mpos.entities.reqres.GetWsdlVersionResponse;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodRequest;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodResponse;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsRequest;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.ServiceUrlManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.AESAppDetails;
import com.renvanor.mpos.utils.AES_QR;
import com.renvanor.mpos.utils.ConfigDeserializer;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.FileCreator;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements four contracts: click handling for its buttons, the ConfigureView used by the
 * presenter, the EasyPermissions result callbacks, and OnUpdateListener for the update decision.
 */
public class ConfigureActivity extends BaseActionbarActivity implements View.OnClickListener, ConfigureView, EasyPermissions.PermissionCallbacks, OnUpdateListener {

    private static final String TAG = "ConfigureActivity";

    /**
     * Created at the end of onCreate with this activity as its view. Button clicks, a scanned QR
     * code and a parsed configuration all route through it.
     */
    private ConfigurePresenter presenter;

    /**
     * Keys of the printer setup entries in the common-setting printing instance.
     * ApplyCommonSetting sends each entry to a save method by comparing its key against these.
     */
    public static String TICKET_PRINTER = "TicketPrinting";
    public static String SEND_ORDER = "Order";
    public static String CHECKOUT = "Checkout";
    public static String REQUEST_BILL = "RequestBill";
    public static String SEND_MESSAGE = "SendMessage";

    /**
     * Printer type values read from those entries. Each save method maps a type to its own
     * preference string and ignores any type it does not list.
     */
    public static String DISPATCHER = "Dispatcher";
    public static String NO_PRINTER = "NoPrinter";
    public static String DIRECT = "Direct";
    public static String ADYEN = "Adyen";

    /**
     * Ticket types, handled only by saveTicketPrinter.
     */
    public static String MOBILE_TICKET = "MobileTicket";
    public static String ETICKET = "ETicket";

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until then, so no code
     * may touch them earlier.
     */
    @BindView(R.id.edtUrl)
    EditText edtUrl;

    @BindView(R.id.edtShopId)
    EditText edtShopId;

    @BindView(R.id.edtPassword)
    EditText edtPassword;

    @BindView(R.id.btnConnect)
    CustomButton btnConnect;

    @BindView(R.id.btnSave)
    CustomButton btnSave;

    /**
     * Card that opens the QR scanner. It follows the same permission rule as the camera menu item.
     */
    @BindView(R.id.btnScanQr)
    CardView btnScanQr;

    /**
     * Shows the version stored under wsdl_version, and only when a base URL is stored.
     */
    @BindView(R.id.tvRCXVersion)
    CustomTextView tvRCXVersion;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The same view that setListeners also looks up by id; both routes attach a keyboard-hiding
     * touch listener to it.
     */
    @BindView(R.id.rootLayout)
    View relRootLayout;

    /**
     * Value of the from extra. onBackPressed compares it with side_setting to decide between
     * finishing and opening the login screen.
     */
    private String fromActivity;

    /**
     * Base URL as stored when preferences were loaded. onBackPressed puts it back into
     * ServiceUrlManager, because callConfiguration overwrites the base URL before the server has
     * answered.
     */
    private String oldUrlAddress;
    /**
     * Set by checkConfigureDeviceResponse and read by setStoredData. It stays null until the
     * former runs, and until then no stored point of sale matches it.
     */
    private String pointOfSaleId;
    /**
     * Set by onPermissionsDenied. Nothing in this class resets it, so once it is true, onResume
     * stops asking for the life of this instance.
     */
    private boolean permissionsPermanentlyDenied;

    /**
     * Built in onCreate with this activity as its listener, so its decision comes back through
     * onSkip or onUpdate.
     */
    private UpdateManager updateManager;

    static {
        // Loads the native iconv library once, when the class is first initialized. If the library
        // is missing, UnsatisfiedLinkError is thrown and the activity class cannot load.
        System.loadLibrary("iconv");
    }

    /**
     * Writes a 512 by 512 QR code JPEG of the current field values to the _wsdl_qr_code.jpg file
     * from FileCreator. URL, password and shop id are each encrypted separately with AESAppDetails
     * and joined in that order with the S|S separator, so a reader must split on it and decrypt
     * each part. The method reads the fields, so it must run while they still hold the values that
     * loaded the configuration.
     */
    private void saveQRImage() {
        File qrCodeFile = FileCreator.getFile(this, "_wsdl_qr_code.jpg");
        String value = AESAppDetails.encryptData(getUrl()) + "S|S" + AESAppDetails.encryptData(getPassword()) + "S|S" + AESAppDetails.encryptData(getShopId());
        QRCodeWriter writer = new QRCodeWriter();
        try (FileOutputStream out = new FileOutputStream(qrCodeFile)) {
            // ZXing returns a BitMatrix at least as large as requested, so the width and height
            // are read back from it rather than assumed.
            BitMatrix bitMatrix = writer.encode(value, BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for pure black and white. Each matrix
            // cell is copied one pixel at a time.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            // Quality 100 keeps JPEG artifacts low so the code stays scannable. Any failure from
            // encoding to writing is printed and the method returns; the stream is closed by
            // try-with-resources.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it runs on the main looper
     * and may touch views. It receives the results of the GetJSONContextAsync started in
     * callConfiguration.
     */
    private final Handler jsonContextHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Code 38 carries a LoadConfigurationsResponse and code 116 carries a
            // GetWsdlVersionResponse. The other codes show a fixed alert and read nothing from
            // msg.obj.
            switch (msg.what) {

                case 38:
                    // Only the first application configuration is used. An empty list goes to the
                    // result checks further down.
                    LoadConfigurationsResponse loadConfigurationsResponse = (LoadConfigurationsResponse) msg.obj;

                    if (loadConfigurationsResponse.getApplicationConfigurations().size() > 0) {
                        String appConfig = loadConfigurationsResponse.getApplicationConfigurations().get(0).getConfiguration();
                        // The raw XML is appended to the log file before parsing, so a
                        // configuration that fails to parse is still recorded.
                        writeAppConfigToFile(appConfig);

                        AppConfig config = null;
                        try {
                            // The XML is converted to JSON with org.json, then mapped into
                            // AppConfig by Gson through ConfigDeserializer. Any exception leaves
                            // config null.
                            Gson gson = new GsonBuilder().registerTypeAdapter(AppConfig.class, new ConfigDeserializer()).create();
                            JSONObject jsonObject = XML.toJSONObject(appConfig);

                            config = gson.fromJson(jsonObject.toString(), AppConfig.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Without a parsed config, nothing is stored and no device request is
                        // sent; break leaves the switch.
                        if (config == null) {
                            new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                            break;
                        }

                        // Runs before any preference is written, using the field values that
                        // produced this config.
                        saveQRImage();

                        UserManager.getInstance().setAppConfig(config);
                        UserManager.getInstance().getAppConfig().setConfig(config.getConfig());
                        UserManager.getInstance().getAppConfig().getConfig().setNFCScanType(config.getConfig().getNFCScanType());

                        // The stored terminal preference defaults to the first terminal value. If
                        // it equals the second terminal value but the config carries no terminal
                        // data for it, the preference is reset to the default. Example: the stored
                        // value is the second one and the common setting's terminal data is null,
                        // so the key is rewritten to the default value.
                        if  (   (
                                    Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue() )
                                            ==
                                            PaymentTerminals.ADYEN.getValue()
                                )
                                && (
                                    config.getConfig().getCommonSetting().getAdyenData()==null
                                            ||
                                            config.getConfig().getCommonSetting().getAdyenData().getAdyenTerminal()==null
                                )
                        ){
                            Prefs.addKey ("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                        }
                        // Hands the save step to the presenter before the shop id and password are
                        // stored below.
                        presenter.onSaveClicked();

                        LanguageManager.getInstance().setCurrencySign(config.getConfig().getCurrency());

                        Prefs.addKey("auto_sync_time", config.getConfig().getAutoSyncTime());
                        // Shop id and password are saved from the fields and read straight back,
                        // so the ServiceContext built below matches what was just saved.
                        Prefs.addKey("shopid", edtShopId.getText().toString());
                        Prefs.addKey("ws_password", edtPassword.getText().toString());

                        // An empty language preference defaults to EN, the same rule that
                        // callConfiguration and getLanguagesNodes apply.
                        String languageCode = Prefs.getKey("selected_language");
                        if ( languageCode.equals("") )
                            languageCode = "EN";

                        String shopId = Prefs.getKey("shopid");
                        String password = Prefs.getKey("ws_password");
                        ServiceContext serviceContext = new ServiceContext(null, languageCode, shopId, password);

                        // Later requests take their context from the application object, including
                        // the payment-method request built below.
                        WaiterPadApplication.setServiceContext(serviceContext);

                        // The device MAC address identifies this device in the configure request.
                        String macAddress = Utils.getMacAddress();

                        ConfigureDeviceRequest configureDeviceRequest = new ConfigureDeviceRequest(serviceContext, macAddress, null);

                        // Read before configHandler clears the selection keys, so the
                        // payment-method request uses the point of sale selected before this
                        // configuration.
                        String selectedPointOfSaleId = Prefs.getKey("selected_point_of_sale");

                        Criteria criteria = new Criteria();
                        criteria.setPointOfSaleId(selectedPointOfSaleId);

                        ServiceContext context = WaiterPadApplication.getServiceContext();
                        ListPaymentMethodRequest listPaymentMethodRequest = new ListPaymentMethodRequest(context, criteria);

                        // Without a network, neither device configuration nor payment-method
                        // loading starts, but the common settings below are still applied.
                        boolean isNetworkConnected = NetworkManager.getInstance().isNetworkConnected();
                        if (!isNetworkConnected) {
                            new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                        } else {
                            // Both requests run on the thread pool and report to configHandler, so
                            // their results can arrive in either order. SendInfoToPortalAsync runs
                            // on the default serial executor.
                            new ConfigureDeviceAsync(ConfigureActivity.this, configHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configureDeviceRequest);
                            new ListPaymentMethodsAsync(ConfigureActivity.this, configHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listPaymentMethodRequest);
                            new SendInfoToPortalAsync().execute();
                        }

                        // Runs only after the config was stored in UserManager, which
                        // ApplyCommonSetting reads.
                        ApplyCommonSetting();

                    } else if (loadConfigurationsResponse.isResult() == null || loadConfigurationsResponse.isResult()) {
                        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    } else {
                        final String errorCode = loadConfigurationsResponse.getErrorCode();
                        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), errorCode, null).show();
                    }
                    break;

                case 39:
                    new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    break;

                case 100:
                    new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getConfigurationNotFound(), null).show();
                    break;

                case 116:
                    // The server message is shown as is, except for one specific cast-failure
                    // text, which is replaced by the localized invalid-webshop-id string.
                    GetWsdlVersionResponse wsdlVersionResponse = (GetWsdlVersionResponse) msg.obj;
                    String errorMessage = wsdlVersionResponse.getMessage();
                    if (errorMessage.equals("An error occured before invokation of the method. Your request may be malformed, or the method may not exist. Inner exception: Could not cast or convert from System.String to System.Guid."))
                    {
                        errorMessage = getString(R.string.invalid_webshop_id);
                    }
                    new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), errorMessage, null).show();
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Reapplies the app's chosen locale after a configuration change such as rotation, so the
        // strings shown afterwards keep that language.
        super.onConfigurationChanged(newConfig);
        Utils.changeLocale();

    }

    /**
     * Appends rather than overwrites: each load adds a newline and the raw config to
     * _app_config.txt, so the file grows with every configuration.
     */
    private void writeAppConfigToFile(String appConfig) {
        File file = FileCreator.getFile(ConfigureActivity.this, "_app_config.txt");
        try (FileOutputStream fOut = new FileOutputStream(file, true)) {
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append("\n");
            myOutWriter.append(appConfig);
            // Closing the writer flushes its buffered characters. Without that, the appended text
            // could be lost when the stream closes.
            myOutWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters here. The window is made full screen before super.onCreate. Views are
        // bound before initViews uses them. The presenter is created last, so it receives a fully
        // set-up view.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);

        // Records entry to the event log with the tag and a location marker. onDestroy writes the
        // matching exit entry.
        EventLogManager.getInstance(this).addLog(4, TAG + " : " + Utils.getLineNumber());

        setContentView(R.layout.activity_config);
        ButterKnife.bind(this);

        fromActivity = getIntent().getStringExtra("from");

        updateManager = new UpdateManager(this, this, new CustomProgress(this));

        initViews();

        // Keeps the soft keyboard hidden when the screen opens, even if an input field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        presenter = new ConfigurePresenter(this);

    }

    /**
     * ConfigureView callback. It fills the three fields from stored preferences and remembers the
     * stored URL in oldUrlAddress for onBackPressed. Both buttons are hidden in either branch.
     * Example: an empty web_base_url also hides the version label, while a stored URL shows it
     * with the wsdl_version value.
     */
    @Override
    public void loadPreferences() {

        edtUrl.setText(Prefs.getKey("web_base_url"));
        edtShopId.setText(Prefs.getKey("shopid"));
        edtPassword.setText(Prefs.getKey("ws_password"));

        oldUrlAddress = Prefs.getKey("web_base_url");

        if (Prefs.getKey("web_base_url").isEmpty()) {
            btnConnect.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            tvRCXVersion.setVisibility(View.GONE);
        } else {
            btnConnect.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            tvRCXVersion.setVisibility(View.VISIBLE);
            tvRCXVersion.setText(getString(R.string.rcx_version_is_connected, Prefs.getKey("wsdl_version")));
        }
    }

    /**
     * ConfigureView callback that touches views bound in onCreate. The touch listeners return
     * false, so the touch still reaches child views after the keyboard is hidden.
     */
    @Override
    public void setListeners() {
        findViewById(R.id.rootLayout).setOnTouchListener((v, event) -> {
            Utils.hideSoftKeyBoard(findViewById(R.id.rootLayout));
            return false;
        });
        relRootLayout.setOnTouchListener((v, event) -> {
            Utils.hideSoftKeyBoard(relRootLayout);
            return false;
        });
        btnConnect.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnScanQr.setOnClickListener(this);
    }

    /**
     * Main-thread handler for the results of ConfigureDeviceAsync and ListPaymentMethodsAsync,
     * both started from jsonContextHandler.
     */
    private final Handler configHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Logged, then handled by the case below with the same msg.obj.
                case 227:
                    Utils.logd("LIST_PAYMENT_METHOD_FAIL");
                    // falls through
                case 11:

                    // A null obj does nothing for these codes.
                    if (msg.obj != null) {

                        Utils.logd("Config Successful");
                        ConfigureDeviceResponse configureDeviceResponse = (ConfigureDeviceResponse) msg.obj;
                        // On a positive result, the stored login and selection state is reset, so
                        // cashier, point of sale and sales zone must be picked again after
                        // reconfiguring.
                        if (configureDeviceResponse.getResult()) {
                            if (configureDeviceResponse != null && configureDeviceResponse.getResult()) {

                                Prefs.addKey("remember_me_checked", false);
                                Prefs.addKey("remember_pin", "");
                                // Stores the base URL that callConfiguration set and the server
                                // just accepted.
                                Prefs.addKey("web_base_url", ServiceUrlManager.getInstance().getServiceUrl());
                                Prefs.removeKey("selected_cashier");
                                Prefs.removeKey("selected_point_of_sale");
                                Prefs.removeKey("selected_sales_zone");
                                // The whole device data is kept as JSON, and setStoredData reads
                                // it back when a later configuration fails.
                                Prefs.addKey("configure_device", new Gson().toJson(configureDeviceResponse.getData()));
                                // Marks a completed configuration. savePreferences sets this flag
                                // to false, and onBackPressed reads it.
                                Prefs.addKey("is_first_time_connected", true);
                                Prefs.addKey("selected_point_of_sale", "");
                                Prefs.addKey("selected_sales_zone", "");
                                Prefs.addKey("remember_pin", "");

                                // When common settings are disabled, the stored printing instance
                                // is dropped. When they are enabled, the language comes from the
                                // common setting.
                                boolean isCommonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();

                                if(!isCommonSettingEnable){
                                    Prefs.removeKey("setting_printing_instance_key");
                                    Prefs.removeKey("setting_printing_instance_value");
                                }
                                if (!LanguageManager.getInstance().isLanguageNodeSet() || isCommonSettingEnable) {
                                    getLanguagesNodes(isCommonSettingEnable);
                                }
                                // Asks UpdateManager about a newer version. The login screen is
                                // opened only from onSkip, the listener callback that
                                // UpdateManager was given.
                                updateManager.getLatestVersion(Utils.getDeviceInfo().getWsdlVersion());

                            } else {
                                String errorCode = configureDeviceResponse.getErrorCode();
                                switch (errorCode) {
                                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                                        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                                        break;
                                    case "CSP_SERVICE_CONNECTION_ERROR":
                                        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                                        break;
                                    default:
                                        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                                        break;
                                }
                            }
                            // Runs after the reset above, so the selection ids it compares against
                            // are the ones just cleared.
                            checkConfigureDeviceResponse(configureDeviceResponse);
                        } else  {
                            if (configureDeviceResponse.getErrorCode() != null) {
                                new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), configureDeviceResponse.getErrorCode(), null).show();
                            } else {
                                new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                            }
                            setStoredData();
                        }
                    }

                    break;

                case 12:
                    new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    break;

                case 226:
                        // Replaces the payment methods with the listed ones. This case and
                        // checkConfigureDeviceResponse both start with clearPaymentMethods, so the
                        // order in which their results arrive can decide what OrderManager holds.
                        ListPaymentMethodResponse methodResponse =  (ListPaymentMethodResponse)msg.obj;
                        if(methodResponse!=null){
                            OrderManager.getInstance().clearPaymentMethods();
                            OrderManager.getInstance().setPaymentMethods(null,methodResponse.getPaymentMethods());

                            // The digital wallet flag is reset to false first and set true only
                            // when a digital wallet method exists. Only the first digital wallet
                            // and the first wallet method are added. Example: if methods A and B
                            // are both digital wallets, only A is added.
                            Prefs.addKey("setting_show_digital_wallet", false);
                            for(PaymentMethod method : methodResponse.getPaymentMethods()){ // SET DIGITAL WALLET IF AVAILABLE
                                if(method.isDigitalWalletPaymentMethod()){
                                    Prefs.addKey("setting_show_digital_wallet", true);
                                    OrderManager.getInstance().addWalletInPaymentMethod(method);
                                    break;
                                }
                            }

                            for(PaymentMethod method : methodResponse.getPaymentMethods()){ // SET EPURSE IF AVAILABLE
                                if(method.isWalletPaymentMethod()) {
                                    OrderManager.getInstance().addEPursePaymentMethod(method);
                                    break;
                                }
                            }
                        }
                    break;
            }
        }
    };


    /**
     * Picks the language code from the selected_language preference, or from the common setting
     * when that is enabled. It turns an empty code into EN and writes the result into the
     * application's ServiceContext. This requires setServiceContext to have run, as
     * jsonContextHandler does before configuring the device.
     */
    protected void getLanguagesNodes(boolean isCommonSettingEnable) {
        String languageCode;
        if (!isCommonSettingEnable) {
            languageCode = Prefs.getKey("selected_language");
        } else {
            languageCode = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
        }

        if ( languageCode.equals("") )
            languageCode = "EN";

        WaiterPadApplication.getServiceContext().setLanguage(languageCode);
    }




    /**
     * Opens the login screen and finishes, with animation and flags chosen by the from extra.
     * Coming from splash, the login screen slides in right to left. Coming from side_setting, it
     * becomes the root of a fresh task. Any other origin uses the finish animation. Reached
     * through onSkip.
     */
    protected void startCallingActivity() {
        if (getIntent().getExtras().getString("from").equals("splash")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            Global.activityStartAnimationRightToLeft(this);
        } else if (getIntent().getExtras().getString("from").equals("side_setting")) {
            Intent myIntent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task before login starts, so
            // back cannot return to the settings screens.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(myIntent);
            finish();
            Global.activityStartAnimationRightToLeft(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            Global.activityFinishAnimationLeftToRight(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // While Utils.isConnected() reports true, the task is moved back to the front each time
        // this activity pauses, which keeps the configuration screen in front of other apps.
        if (Utils.isConnected()){
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked on every resume. Denial re-requests through onPermissionsDenied,
        // so the prompt repeats until granted, unless a permission is permanently denied.
        if (!permissionsPermanentlyDenied)
            permissionRequest();
    }

    /**
     * Only when a URL was stored before does going back restore that base URL, undoing the one
     * callConfiguration may have set. Coming from side_setting, or before the first completed
     * configuration, the activity just finishes; otherwise the login screen is started first. With
     * no stored URL, it finishes without restoring anything.
     */
    @Override
    public void onBackPressed() {
        if (oldUrlAddress.length() > 0) {
            ServiceUrlManager.getInstance().setBaseURL(oldUrlAddress);
            if (fromActivity.equals("side_setting") || !Prefs.getKeyBoolean("is_first_time_connected")) {
                finish();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * Sets up the toolbar as the support action bar, with a tinted up arrow that behaves like
     * back.
     */
    private void initViews() {

        toolbar.setBackgroundColor(getResources().getColor(R.color.screen_background_color));
        toolbar.setClickable(true);
        // The up arrow comes from the theme's homeAsUpIndicator attribute, resolved to a drawable
        // id by getResIdFromAttribute.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.back_button_icon_color));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // setSupportActionBar must come before getSupportActionBar, which returns the
        // toolbar-backed bar configured below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        edtPassword.setTextIsSelectable(false);

        // Blocks the text selection menu on the password field
        edtPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                                                             @Override
                                                             public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                                                 // Returning false here cancels the action mode, so
                                                                 // copy and paste actions never appear on the
                                                                 // password field.
                                                                 return false;
                                                             }

                                                             @Override
                                                             public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                                                 return false;
                                                             }

                                                             @Override
                                                             public void onDestroyActionMode(ActionMode mode) {
                                                             }

                                                             @Override
                                                             public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                                                 return false;
                                                             }
                                                         }
        );

        // Hints come from LanguageManager. setGuiLabels runs again after permissions are granted.
        setGuiLabels();
    }


    /**
     * ConfigureView callback that stores the field values and marks the device as not yet
     * configured. configHandler sets is_first_time_connected back to true once device
     * configuration succeeds.
     */
    @Override
    public void savePreferences() {

        Prefs.addKey("web_base_url", getUrl());
        Prefs.addKey("shopid", getShopId());
        Prefs.addKey("ws_password", getPassword());
        Prefs.addKey("is_first_time_connected", false);

    }

    /**
     * Lets onCreateOptionsMenu show the camera item only on devices that have a camera.
     */
    private boolean isCameraAvailable() {
        return WaiterPadApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void setGuiLabels() {
        edtUrl.setHint(LanguageManager.getInstance().getConfigureDevice());
        edtShopId.setHint(LanguageManager.getInstance().getWebshopId());
        edtPassword.setHint(LanguageManager.getInstance().getWebservicePassword());
    }

    /**
     * Connect and save go to the presenter. Scanning needs every permission in Global.PERMISSIONS.
     * Without them, the permissions are requested with code 126, which brings EasyPermissions back
     * to permissionRequest rather than to the scanner, so the user has to tap again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConnect:
                EventLogManager.getInstance(this).addLog(3, TAG + " : Connect Button : " + Utils.getLineNumber());
                presenter.onConfigureClicked();
                break;

            case R.id.btnSave:
                EventLogManager.getInstance(this).addLog(3, TAG + " : Save Button : " + Utils.getLineNumber());
                presenter.onSaveClicked();
                break;

            case R.id.btnScanQr:
                if (EasyPermissions.hasPermissions(this, Global.PERMISSIONS)) {
                    Utils.hideSoftKeyBoard(findViewById(R.id.edtUrl));
                    Utils.hideSoftKeyBoard(findViewById(R.id.edtShopId));
                    // Registers this intent with the application before the scanner opens. Request
                    // code 1026 is matched in onActivityResult.
                    WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
                    startActivityForResult(new Intent(this, QRCodeScannerActivity.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.msg_additional_permission), 126, Global.PERMISSIONS);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, TAG + " : " + Utils.getLineNumber());
    }

    /**
     * Resolves a theme attribute to the resource id it references. Attribute 0 returns 0 without
     * resolving anything, and an attribute the theme does not define leaves resourceId at 0.
     */
    private int getResIdFromAttribute(Activity activity, int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The camera menu is inflated only when a camera exists; the super call keeps the default
        // menu handling.
        if (isCameraAvailable())
            getMenuInflater().inflate(R.menu.menu_activity_config, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, consuming even items it does not handle. Home acts as back, and
     * the camera item follows the same permission rule as the scan card.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.camera:
                if (EasyPermissions.hasPermissions(this, Global.PERMISSIONS)) {
                    Utils.hideSoftKeyBoard(findViewById(R.id.edtUrl));
                    Utils.hideSoftKeyBoard(findViewById(R.id.edtShopId));
                    WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
                    startActivityForResult(new Intent(this, QRCodeScannerActivity.class), 1026);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.msg_additional_permission), 126, Global.PERMISSIONS);
                }
                break;
        }
        return true;
    }

    /**
     * Copies the common setting of the stored AppConfig into preferences, and only when common
     * settings are enabled; otherwise nothing is written. For most settings, values outside the
     * mapped cases leave the existing preference as it was. Table selection, dashboard layout,
     * article view mode, payment method and printer model always write a fallback instead.
     */
    private void ApplyCommonSetting() {

        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {

            /* Language */
            String getLanguage = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();

            /* Menu View Layout */
            int getMenuViewLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getMenuLayout();

            /* Navigate To */
            int navigateTo = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getNavigateTo();

            /* Lock App Exit */
            boolean getLockAppExit = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLockAppExit();

            /* Auto Lock */
            boolean getAutoLock = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAutoLock();

            /* Printing Confirmation */
            boolean getPrintingConfirmation = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getPrintingConfirmation();

            /* Show Available Table */
            boolean getShowAvailableTable = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getShowAvailableTable();

            /* Show only Name instead of Number On Tables */
            boolean getIsShowTablename = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowTableName();

            /* Table dashboard layout */
            int getTableDashboardLayoutViewLayout = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableDashboardLayout();

            /* Table Selection*/
            int getTableSelection = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getTableSelectionType();

            /* Show ePurse Payment */
            UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().isShowEPursePayment();

            /* Default Card Method */
            String getDefaultCardMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultCardMethod();

            /* Shortcuts Setting */
            String getArticleViewMode = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getArticleViewMode();

            /* Default Payment Method */
            String getDefaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();

            /* Change Payment Amount */
            boolean getChangePaymentAmount = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getChangePaymentAmount();

            /* Selected Bluetooth Printer */
            String getSelectedBluetoothPrinter = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getBluetoothPrinter();

            /* Printing Instance */
            List<PrinerSetup> printerSetup = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getSelectedPrintingInstance().getPrinterSetup();

            // saving the printer settings of the printing instance
            for (int i = 0; i < printerSetup.size(); i++) {
                // Each printer setup entry is matched by its key. Keys not among the five
                // constants are ignored.
                if (printerSetup.get(i).getKey().equals(SEND_ORDER))
                    saveSendOrderPrinter(printerSetup.get(i).getType());
                else if (printerSetup.get(i).getKey().equals(CHECKOUT))
                    saveCheckoutPrinter(printerSetup.get(i).getType());
                else if (printerSetup.get(i).getKey().equals(REQUEST_BILL))
                    saveRequestBillPrinter(printerSetup.get(i).getType());
                else if (printerSetup.get(i).getKey().equals(SEND_MESSAGE))
                    saveSendMessagePrinter(printerSetup.get(i).getType());
                else if (printerSetup.get(i).getKey().equals(TICKET_PRINTER))
                    saveTicketPrinter(printerSetup.get(i).getType());
            }

            /* Saves the Language */
            Prefs.addKey("selected_language", getLanguage);

            /* Saves the Lock App Exit */
            Prefs.addKey("setting_lock_exit", getLockAppExit);

            /* Saves the Auto Lock */
            Prefs.addKey("setting_auto_lock", getAutoLock);

            /* Saves the Show Available Tables */
            Prefs.addKey("setting_disp_avail", getShowAvailableTable);

            /* Saves the Printing Confirmation */
            Prefs.addKey("setting_enable_popup", getPrintingConfirmation);

            /* Saves the Show Table name or Number in Dashboard */
            Prefs.addKey("setting_disp_table_name", getIsShowTablename);

            /* Removes the Show All Entries setting */
            Prefs.removeKey("display_all");

            /* Save Table selection type */
            if (getTableSelection == 1)
                Prefs.addKey("setting_table_selection", "table_selection_dashboard");
            else
                Prefs.addKey("setting_table_selection", "table_selection_entry");

            /* Saves the Selected Landing Page Value */
            if (navigateTo == 1) {
                // navigateTo values 1 to 4 map to the home, menu, sent items and checkout pages.
                // Any other value leaves SELECTED_PAGE unchanged. Example: 3 stores
                // SENT_ITEM_PAGE.
                Prefs.addKey("SELECTED_PAGE", "HOME_PAGE");
            } else if (navigateTo == 2) {
                Prefs.addKey("SELECTED_PAGE", "MENU_PAGE");
            } else if (navigateTo == 3) {
                Prefs.addKey("SELECTED_PAGE", "SENT_ITEM_PAGE");
            } else if (navigateTo == 4) {
                Prefs.addKey("SELECTED_PAGE", "CHECKOUT_PAGE");
            }

            /* Save Dashboard Layout Type*/
            if (getTableDashboardLayoutViewLayout == 1) {
                // Layout 1 means grid; any other value, 0 included, stores list.
                Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_grid");
            } else {
                Prefs.addKey("setting_dashboard_type", "setting_dashboard_type_list");
            }

            /* Save Menu Layout Type */
            switch (getMenuViewLayout) {
                // Menu layouts 0 to 3 map to four modes; other values keep the previous
                // setting_menu_type.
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


            /* Save Default Menu Value*/
            ArrayList<String> settingDefaultMenuList = new ArrayList<String>();
            // The default menu becomes every first-level category id that MenuManager holds at
            // this moment. With no categories loaded, the previous list is kept. Example:
            // categories 5 and 9 store the list 5, 9.
            ArrayList<MenuGridItem> menuCategoryList = MenuManager.getInstance().getFirstLevelCategories();
            if (menuCategoryList.size() > 0) {
                for (int j = 0; j < menuCategoryList.size(); j++) {
                    settingDefaultMenuList.add(String.valueOf(menuCategoryList.get(j).getId()));
                }
                Prefs.saveArrayList("setting_default_menu", settingDefaultMenuList);
            }

            /* Default Card Method */
            if (getDefaultCardMethod.equalsIgnoreCase("") || getDefaultCardMethod.equalsIgnoreCase("Manual")) {
                // Empty text or Manual, in any letter case, chooses manual and Barcode chooses
                // barcode. NFC is honored only when the device has an NFC adapter and falls back
                // to manual otherwise. Any other text leaves the preference unchanged.
                Prefs.addKey("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
            } else if (getDefaultCardMethod.equalsIgnoreCase("Barcode")) {
                Prefs.addKey("DEFAULT_CARD_METHOD", "BARCODE_CARD_METHOD");
            } else if (getDefaultCardMethod.equalsIgnoreCase("NFC")) {
                NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
                // getDefaultAdapter returns null on devices without NFC, which drives the fallback
                // below.
                NfcAdapter adapter = manager.getDefaultAdapter();
                if (adapter != null) {
                    Prefs.addKey("DEFAULT_CARD_METHOD", "NFC_CARD_METHOD");
                } else {
                    Prefs.addKey("DEFAULT_CARD_METHOD", "MANUAL_CARD_METHOD");
                }
            }


            /* Articel View Mode / Shortcut Mode*/
            if (getArticleViewMode.equalsIgnoreCase("4")) {
                // Only the strings 4 and 5 select column modes. Anything else, empty included,
                // stores the third mode.
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_4_COLUMNS");
            } else if (getArticleViewMode.equalsIgnoreCase("5")) {
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_5_COLUMNS");
            } else {
                Prefs.addKey("ARTICLE_VIEW_MODE", "ARTICLE_VIEW_MODE_RCX_POS");
            }

            // Default Payment Method
            if (getDefaultPaymentMethod.equalsIgnoreCase("cash")) {
                // Cash and card are matched ignoring case, and anything else means put on tab.
                // Only the chosen method's flag is set to true; the other two flags are left as
                // stored.
                Prefs.addKey("default_payment_method", PaymentMethods.CASH.getId());
                Prefs.addKey("cash_pref", true);

            } else if (getDefaultPaymentMethod.equalsIgnoreCase("card")) {
                Prefs.addKey("default_payment_method", PaymentMethods.CARD.getId());
                Prefs.addKey("card_pref", true);

            } else {
                Prefs.addKey("default_payment_method", PaymentMethods.PUT_ON_TAB.getId());
                Prefs.addKey("put_on_tab_pref", true);
            }

            // Change Payment Amount
            Prefs.addKey("CHANGE_PAYMENT_AMOUNT", getChangePaymentAmount);

            // Bluetooth Printer
            if (getSelectedBluetoothPrinter.equalsIgnoreCase("TM-P80")) {
                // Only the first model string, ignoring case, is kept as is. Every other value
                // stores the second model.
                Prefs.addKey("selected_bluetooth_printer", "TM-P80");
            } else {
                Prefs.addKey("selected_bluetooth_printer", "TM-P60");
            }
        }
    }


    // Saves the printing configuration of the common settings
    private void saveSendOrderPrinter(String type) {

        // Only the dispatcher and no-printer types apply to sending orders. Other types leave
        // printing_pref_so unchanged.
        if (type.equals(DISPATCHER))
            Prefs.addKey("printing_pref_so", "dispatcher_printing_so");
        else if (type.equals(NO_PRINTER))
            Prefs.addKey("printing_pref_so", "no_printing_so");

    }

    private void saveCheckoutPrinter(String type) {

        // Checkout accepts four types, including direct printing, which sending orders does not
        // accept.
        if (type.equals(DISPATCHER))
            Prefs.addKey("printing_pref_co", "dispatcher_printing_co");
        else if (type.equals(DIRECT))
            Prefs.addKey("printing_pref_co", "direct_printing_co");
        else if (type.equals(NO_PRINTER))
            Prefs.addKey("printing_pref_co", "no_printing_co");
        else if (type.equals(ADYEN))
        {
            // For the last checked type, the stored value depends on
            // VersionManager.isAfterRCXVersion810(). When that returns false, checkout printing is
            // switched off.
            if(VersionManager.isAfterRCXVersion810())
                Prefs.addKey("printing_pref_co", "printing_adyen");
            else
                Prefs.addKey("printing_pref_co", "no_printing_co");
        }
    }

    private void saveRequestBillPrinter(String type) {
        // Request bill accepts dispatcher, direct and no printer; any other type keeps the current
        // value.
        if (type.equals(DISPATCHER))
            Prefs.addKey("printing_pref_rb", "dispatcher_printing_rb");
        else if (type.equals(DIRECT))
            Prefs.addKey("printing_pref_rb", "direct_printing_rb");
        else if (type.equals(NO_PRINTER))
            Prefs.addKey("printing_pref_rb", "no_printing_rb");
    }

    private void saveSendMessagePrinter(String type) {

        // Send message printing accepts only dispatcher and no printer.
        if (type.equals(DISPATCHER))
            Prefs.addKey("printing_pref_skm", "dispatcher_printing_skm");
        else if (type.equals(NO_PRINTER))
            Prefs.addKey("printing_pref_skm", "no_printing_skm");
    }

    public void saveTicketPrinter(String type) {
        // ETICKET stores the dispatcher value and MOBILE_TICKET stores the direct value; other
        // types change nothing.
        if (type.equals(ETICKET)) {
            Prefs.addKey("printing_pref_at", "dispatcher_printing_at");
        } else if (type.equals(MOBILE_TICKET)) {
            Prefs.addKey("printing_pref_at", "direct_printing_at");
        }
    }

    @Override
    public String getUrl() {
        // The field getters return the raw, untrimmed text, so spaces the user typed reach
        // validation and the service.
        return edtUrl.getText().toString();
    }

    @Override
    public void showUrlEmptyError() {
        // Each show*Error method is a ConfigureView callback that opens one alert with a localized
        // message from LanguageManager.
        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getConfigError(), null).show();
    }

    @Override
    public String getShopId() {
        return edtShopId.getText().toString();
    }

    @Override
    public void showShopIdEmptyError() {
        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getEnterWebshopIdError(), null).show();
    }

    @Override
    public void showNetworkNotAvailableError() {
        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
    }

    @Override
    public void callConfiguration(String url, String shopId, String password) {
        // Points ServiceUrlManager at the entered URL before the result is known. The
        // ServiceContext uses the selected language, or EN when that is empty. GetJSONContextAsync
        // then runs on the thread pool and reports to jsonContextHandler. If the user leaves
        // instead, onBackPressed restores oldUrlAddress.
        ServiceUrlManager.getInstance().setBaseURL(url);

        String languageCode = Prefs.getKey("selected_language");

        if ( languageCode.equals("") )
            languageCode = "EN";

        ServiceContext serviceContext = new ServiceContext(null, languageCode, shopId, password);

        LoadConfigurationsRequest loadConfigurationsRequest = new LoadConfigurationsRequest(serviceContext);

        new GetJSONContextAsync(this, jsonContextHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loadConfigurationsRequest);
    }

    @Override
    public void showUrlMalformedError() {
        new CommonDialog(ConfigureActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getEnterWS_URL(), null).show();
    }

    @Override
    public String getPassword() {
        return edtPassword.getText().toString();
    }

    @Override
    public boolean validateURL() {
        return URLUtil.isValidUrl(getUrl());
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkManager.getInstance().isNetworkConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful scanner result that carries data.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            if (data != null) {
                if (checkData(data.getStringExtra("QR_DATA"))) {
                    // hide configuration buttons after scanning QR
                    btnSave.setVisibility(View.GONE);
                    btnConnect.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Decrypts the scanned text with AES_QR, reads it as QrData JSON, fills the three fields and
     * starts configuration through the presenter. A null code, a failed decryption or malformed
     * JSON throws; the exception is printed and the remaining steps are skipped, possibly after
     * some fields were already set.
     */
    private Boolean checkData(String code) {
        try {
            AES_QR st1 = new AES_QR();
            Gson gson = new Gson();
            String decryptedText = st1.decrypt(code.trim());
            QrData qrData = gson.fromJson(decryptedText, QrData.class);
            edtUrl.setText(qrData.getWebShopUrl());
            edtPassword.setText(qrData.getWebShopPassword());
            edtShopId.setText(qrData.getWebShopId());
            presenter.onConfigureClicked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Copies a positive device response into preferences and managers; a negative or null response
     * falls back to setStoredData. Every lookup compares ids with the selected_cashier,
     * selected_point_of_sale and selected_sales_zone preferences. configHandler changed those keys
     * just before this call, so entries match only when their ids equal what the keys now return.
     */
    private void checkConfigureDeviceResponse(ConfigureDeviceResponse configureDeviceResponse) {

        if (configureDeviceResponse != null) {
            if (configureDeviceResponse.getResult()) {

                // show closing balance setting of the selected cashier
                for (int i = 0; i < configureDeviceResponse.getData().getCashierCollection().size(); i++) {

                    // The first cashier whose id matches decides whether the closing balance is
                    // shown.
                    if (configureDeviceResponse.getData().getCashierCollection().get(i).getId().equals(Prefs.getKey("selected_cashier"))) {

                        Prefs.addKey("setting_show_closing_balance", configureDeviceResponse.getData().getCashierCollection().get(i).getShowCalculatedShiftAmount());
                        break;
                    }
                }

                for (int i = 0; i < configureDeviceResponse.getData().getPointOfSaleCollection().size(); i++) {

                    if (configureDeviceResponse.getData().getPointOfSaleCollection().get(i).getId().equals(Prefs.getKey("selected_point_of_sale"))) {

                        // GKS_PREF takes the isFdmActive flag of the matching point of sale.
                        Prefs.addKey("GKS_PREF", configureDeviceResponse.getData().getPointOfSaleCollection().get(i).isFdmActive());
                        break;
                    }
                }

                // Save Configuration Data
                Prefs.addKey("configure_device", new Gson().toJson(configureDeviceResponse.getData()));


                String defaultCustomer = configureDeviceResponse.getData().getDefaultCustomerId();
                // Payment methods are rebuilt from the mobile payment methods. The wallet steps
                // below scan the full payment method list and add only the first digital wallet
                // and the first wallet they find.
                OrderManager.getInstance().clearPaymentMethods();
                OrderManager.getInstance().setPaymentMethods(configureDeviceResponse.getData().getMobilePaymentMethods(), null);
                Prefs.addKey("setting_show_digital_wallet", false);

                for(PaymentMethod method : configureDeviceResponse.getData().getPaymentMethods()){ // SET DIGITAL WALLET IF AVAILABLE
                    if(method.isDigitalWalletPaymentMethod()){
                        Prefs.addKey("setting_show_digital_wallet", true);
                        OrderManager.getInstance().addWalletInPaymentMethod(method);
                        break;
                    }
                }

                for(PaymentMethod method : configureDeviceResponse.getData().getPaymentMethods()){ // SET EPURSE IF AVAILABLE
                    if(method.isWalletPaymentMethod()) {
                        OrderManager.getInstance().addEPursePaymentMethod(method);
                        break;
                    }
                }

                OrderManager.getInstance().setDefaultCustomer(defaultCustomer);
                // Kept in the field so that setStoredData can later match the same point of sale.
                pointOfSaleId = Prefs.getKey("selected_point_of_sale");

                for (PointOfSaleCollection pointOfSaleCollection : configureDeviceResponse.getData().getPointOfSaleCollection()) {

                    if (pointOfSaleCollection.getId().equals(pointOfSaleId)) {

                        UserManager.getInstance().getUserRights().setUsesStartingBalance(pointOfSaleCollection.isUsesStartingBalance());
                        break;
                    }
                }

                for (PointOfSaleCollection pointOfSaleCollection : configureDeviceResponse.getData().getPointOfSaleCollection()) {

                    if (pointOfSaleCollection.getId().equals(Prefs.getKey("selected_point_of_sale"))) {

                        Log.i("Home", "Previous URL : " + Prefs.getKey("printing_url") + "\n" + "Current URL : " + pointOfSaleCollection.getPrintingAgentUri());
                        // With no printing agent URI, the dispatcher choices for the four printing
                        // actions are removed, since there is no agent to dispatch to; direct and
                        // no-printer choices stay. The URI is then stored under five keys and
                        // passed to PrintingManager.
                        if (pointOfSaleCollection.getPrintingAgentUri() == null || pointOfSaleCollection.getPrintingAgentUri().equals("")) {
                            if (Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so"))
                                Prefs.removeKey("printing_pref_so");
                            if (Prefs.getKey("printing_pref_skm").equals("dispatcher_printing_skm"))
                                Prefs.removeKey("printing_pref_skm");
                            if (Prefs.getKey("printing_pref_rb").equals("dispatcher_printing_rb"))
                                Prefs.removeKey("printing_pref_rb");
                            if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co"))
                                Prefs.removeKey("printing_pref_co");
                        }

                        Prefs.addKey ( "allow_shift_sharing", pointOfSaleCollection.isAllowSalesShiftSharing() );

                        Prefs.addKey("printing_url", pointOfSaleCollection.getPrintingAgentUri());
                        Prefs.addKey("printing_url_so", pointOfSaleCollection.getPrintingAgentUri());
                        Prefs.addKey("printing_url_skm", pointOfSaleCollection.getPrintingAgentUri());
                        Prefs.addKey("printing_url_rb", pointOfSaleCollection.getPrintingAgentUri());
                        Prefs.addKey("printing_url_co", pointOfSaleCollection.getPrintingAgentUri());
                        PrintingManager.getInstance().initInstance(pointOfSaleCollection.getPrintingAgentUri());
                        break;
                    }
                }

                // The loop has no break, so if several sales zones match, the last one decides
                // multiple_time_printing.
                for (SalesZoneCollection salesZoneCollection : configureDeviceResponse.getData().getSalesZoneCollection()) {

                    if (salesZoneCollection.getId().equals(Prefs.getKey("selected_sales_zone"))) {
                        Prefs.addKey("multiple_time_printing", salesZoneCollection.getMultipleIntermediateTicketPrint().booleanValue());
                    }
                }

            } else {
                // A negative result keeps using the device data stored by an earlier
                // configuration.
                Utils.logd("Config Fail : Stored data will be used");
                setStoredData();
            }
        } else {
            Utils.logd("Config Fail : Stored data will be used");
            setStoredData();
        }
    }

    /**
     * Restores payment methods, the default customer and the starting-balance right from the
     * device data last stored as JSON, and returns early when that JSON yields no object. The
     * point of sale is matched against the pointOfSaleId field, so no entry matches before
     * checkConfigureDeviceResponse has set it.
     */
    protected void setStoredData(){
        ConfigureDeviceData deviceData = new Gson().fromJson(Prefs.getKey("configure_device") , ConfigureDeviceData.class);
        if(deviceData == null){return;}
        String defaultCustomer = deviceData.getDefaultCustomerId();
        OrderManager.getInstance().clearPaymentMethods();
        OrderManager.getInstance().setPaymentMethods(deviceData.getMobilePaymentMethods(), null);
        OrderManager.getInstance().setDefaultCustomer(defaultCustomer);

        for(PointOfSaleCollection pointOfSaleCollection : deviceData.getPointOfSaleCollection()){
            if(pointOfSaleCollection.getId().equals(pointOfSaleId)) {
                UserManager.getInstance().getUserRights().setUsesStartingBalance(pointOfSaleCollection.isUsesStartingBalance());
                break;
            }
        }
    }

    /**
     * Annotated with request code 126, so EasyPermissions calls it again once all requested
     * permissions are granted. With the permissions, it refreshes the labels and registers this
     * intent with the application; without them, it asks again.
     */
    @AfterPermissionGranted(126)
    private void permissionRequest() {

        if (EasyPermissions.hasPermissions(this, Global.PERMISSIONS)) {
            setGuiLabels();
            WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_additional_permission), 126, Global.PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        setGuiLabels();
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());

        // Write-settings is checked separately, because it is granted on a system settings screen
        // rather than through the runtime permission dialog.
        if(!hasWriteSettingPermission())
            openWriteSettingsPermissionIntent();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // somePermissionPermanentlyDenied is true when the user chose not to be asked again, and
        // that stops the request loop.
        permissionsPermanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        if (!permissionsPermanentlyDenied)
            permissionRequest();
    }

    /**
     * Opens the system screen for this package's write-settings permission. Any exception from
     * starting it is printed and ignored.
     */
    private void openWriteSettingsPermissionIntent() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1008);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasWriteSettingPermission() {
        // From API 23, write-settings is checked with Settings.System.canWrite; older versions use
        // the normal permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(getApplicationContext());
        } else {
            return ContextCompat.checkSelfPermission(this , Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * OnUpdateListener callback: when no update is taken, configuration ends by opening the login
     * screen.
     */
    @Override
    public void onSkip() {
        startCallingActivity();
    }

    /**
     * OnUpdateListener callback that starts the download through the same UpdateManager.
     */
    @Override
    public void onUpdate() {
        updateManager.startDownload();
    }


}
