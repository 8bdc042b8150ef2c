/*
 * Shows the splash screen, fills in default preferences, and decides whether the device goes to
 * ConfigureActivity or LoginActivity. onCreate takes one of two paths. If no base URL is stored,
 * or the first-connect flag is false, a background thread waits DELAY_TIME and then navigates on
 * the UI thread. Otherwise it sets the service URL and context and starts a configuration download
 * whose result arrives on asyncHandler. The handler parses that configuration into UserManager,
 * then starts device-configure and payment-method tasks that post back to the same handler.
 * Several result codes fall through to one shared navigation block at its end.
 */
package com.renvanor.mpos.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.ConfigureDeviceAsync;
import com.renvanor.mpos.asynctasks.GetJSONContextAsync;
import com.renvanor.mpos.asynctasks.ListPaymentMethodsAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.AppConfig;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.Language;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceRequest;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceResponse;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodRequest;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodResponse;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsRequest;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ServiceUrlManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.ConfigDeserializer;
import com.renvanor.mpos.utils.FileCreator;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.XML;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds the splash waits on the unconfigured path before it navigates.
     */
    private final int DELAY_TIME = 2000;

    /**
     * Passed to every async task so their results come back here by msg.what; it is built with the
     * no-argument Handler constructor in onCreate, so it is bound to the main thread's looper.
     */
    private Handler asyncHandler;
    private String baseUrl;
    /**
     * Read once in onCreate; the delayed runnable checks this cached value again rather than
     * reloading it from Prefs.
     */
    private boolean isFirstTimeConnected;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * The Remote Config singleton is fetched at construction so it is ready when onCreate
     * configures it.
     */
    public SplashActivity() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreenWindow(SplashActivity.this, true);
        setContentView(R.layout.activity_splash);


        // A 10 second minimum fetch interval lets launches more than 10 seconds apart reach the
        // network. fetchAndActivate is asynchronous and nothing waits for it, so navigation can
        // happen before it completes; on failure the previously stored value is left unchanged.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Prefs.addKey("RCX_MPOS_HTTP_TRACING_PASSWORD", mFirebaseRemoteConfig.getString("RCX_MPOS_HTTP_TRACING_PASSWORD"));
                    }

                });

        // Restores a saved Language object so localized labels work before any network call; the
        // result is null when none was saved.
        Language complexPreference = WaiterPadApplication.getIntance().getComplexPreference().getObject("LANGUAGE_CLASS", Language.class);
        if (complexPreference != null) {
            LanguageManager.getInstance().setLanguages(complexPreference);
        }

        if (Prefs.getKey("setting_menu_type").equals("")) {
            Prefs.addKey("setting_menu_type", "grid_without_price");
        }

        // The presence of CHANGE_PAYMENT_AMOUNT marks that these three defaults were already
        // written, so later user changes to them are not overwritten on the next launch.
        if (!Prefs.isKeyPresent("CHANGE_PAYMENT_AMOUNT")) {
            Prefs.addKey("CHANGE_PAYMENT_AMOUNT", true);
            Prefs.addKey("article_show_camera", true);
            Prefs.addKey("setting_lock_exit", true);
        }

        // only for first time
        if (!Prefs.isEncryptedKeyPresent("web_base_url")
                && !Prefs.isKeyPresent("web_base_url")) {
            Prefs.addKey("first_time_launch", true);
            Prefs.addKey("display_all", true);
        }

        // default for room_or_status setting
        if (!Prefs.isEncryptedKeyPresent("room_or_status")) {
            Prefs.addKey("room_or_status", "room");
        }


        // Handles task results by code on the main thread. Cases 11 through 39 end in the
        // navigation block after the switch. Cases 38, 100 and 226, and any unknown code, return
        // without navigating.
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // several results fall through to the navigation below
                switch (msg.what) {
                    // Carries a ConfigureDeviceResponse. A null or unsuccessful response skips
                    // storage but still continues to navigation. The UserManager app config read
                    // below must already be set, which case 38 does before this task is started.
                    case 11: {
                        ConfigureDeviceResponse configureDeviceResponse = (ConfigureDeviceResponse) msg.obj;
                        if (configureDeviceResponse != null && configureDeviceResponse.getResult()) {
                            Prefs.addKey("configure_device", new Gson().toJson(configureDeviceResponse.getData()));

                            String defaultCustomerId = configureDeviceResponse.getData().getDefaultCustomerId();

                            OrderManager.getInstance().setPaymentMethods(configureDeviceResponse.getData().getMobilePaymentMethods(), null);
                            OrderManager.getInstance().setDefaultCustomer(defaultCustomerId);
                        }

                        boolean isCommonSettingEnable = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
                        if (!LanguageManager.getInstance().isLanguageNodeSet() || isCommonSettingEnable) {
                            getLanguagesNodes(isCommonSettingEnable);
                        }
                    }
                    // fall through
                    case 26:
                        Utils.logd("GET_LANGUAGES_SUCCESSFULL");
                        if (msg.obj instanceof Language) {
                            Language language = (Language) msg.obj;
                            if (language != null) {
                                if (language.getIsoCode() != null) {
                                    // Stores LanguageManager's ISO code, not the code of the
                                    // received Language, then reads it back and falls back to "EN"
                                    // when it is empty.
                                    Prefs.addKey("selected_language", LanguageManager.getInstance().getIsoCode());
                                    String languageFromPrefs = Prefs.getKey("selected_language");
                                    if (languageFromPrefs.equals("")) {
                                        languageFromPrefs = "EN";
                                    }
                                    // Each service context built in this handler gets a fresh
                                    // random ID.
                                    UUID serviceContextId = UUID.randomUUID();
                                    WaiterPadApplication.setServiceContext(new ServiceContext(serviceContextId.toString(), languageFromPrefs, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));
                                }
                            }
                        }
                        // fall through
                    case 27:
                        Utils.logd("GET_LANGUAGES_FAIL");
                        // fall through
                    case 12:
                        Utils.logd("CONFIG_FAIL");
                        // fall through
                    case 227:
                        Utils.logd("LIST_PAYMENT_METHOD_FAIL");
                        // fall through
                    case 39:
                        // Leaves the switch and enters the navigation block below; every case from
                        // 11 down to 39 arrives here.
                        break;
                    case 38: {
                        // Only the first application configuration is used. An empty list returns
                        // without navigating, which leaves the splash on screen.
                        LoadConfigurationsResponse loadConfigurationsResponse = (LoadConfigurationsResponse) msg.obj;
                        if (loadConfigurationsResponse.getApplicationConfigurations().size() > 0) {
                            String configValue = loadConfigurationsResponse.getApplicationConfigurations().get(0).getConfiguration();
                            // The raw text is appended to a file before parsing, so it is kept
                            // even when parsing fails.
                            writeAppConfigToFile(configValue);

                            Gson gson;
                            AppConfig appConfig = null;
                            try {
                                gson = new GsonBuilder().registerTypeAdapter(AppConfig.class, new ConfigDeserializer()).create();
                                // The XML is converted to JSON with org.json and then mapped by
                                // ConfigDeserializer. Any exception leaves appConfig null, which
                                // shows the not-found dialog and stops here.
                                appConfig = gson.fromJson(XML.toJSONObject(configValue).toString(), AppConfig.class);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (appConfig == null) {
                                // Skips the dialog when the activity is already finishing, since a
                                // dialog cannot be attached to a window that is going away.
                                if (!SplashActivity.this.isFinishing())
                                    new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getConfigurationNotFound(), null).show();
                                return;
                            }

                            LanguageManager.getInstance().setCurrencySign(appConfig.getConfig().getCurrency());
                            UserManager.getInstance().setAppConfig(appConfig);

                            UserManager.getInstance().getAppConfig().setConfig(appConfig.getConfig());
                            UserManager.getInstance().getAppConfig().getConfig().setNFCScanType(appConfig.getConfig().getNFCScanType());


                            // A saved ADYEN terminal reverts to INGENICO when the configuration
                            // has no Adyen data or no Adyen terminal. INGENICO is also the value
                            // used when nothing is saved.
                            if (Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()
                                    && (appConfig.getConfig().getCommonSetting().getAdyenData() == null
                                    || appConfig.getConfig().getCommonSetting().getAdyenData().getAdyenTerminal() == null)) {
                                Prefs.addKey("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
                            }

                            // Configure Device Request
                            ConfigureDeviceRequest configureDeviceRequest = new ConfigureDeviceRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), null);

                            //List payment method request
                            String selectedPointOfSale = Prefs.getKey("selected_point_of_sale");
                            Criteria criteria = new Criteria();
                            criteria.setPointOfSaleId(selectedPointOfSale);
                            ListPaymentMethodRequest listPaymentMethodRequest = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);


                            // Without a network the requests built above are dropped: a dialog is
                            // shown and the splash stays on screen.
                            if (!NetworkManager.getInstance().isNetworkConnected()) {
                                if (!SplashActivity.this.isFinishing())
                                    new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                                return;
                            }

                            // Run Configure Device Async Task
                            ConfigureDeviceAsync configureDeviceAsync = new ConfigureDeviceAsync(null, asyncHandler);
                            // Both tasks run on the thread pool, so they proceed in parallel and
                            // the order in which their results reach the handler is not fixed.
                            configureDeviceAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configureDeviceRequest);

                            //run payment method async task
                            ListPaymentMethodsAsync listPaymentMethodsAsync = new ListPaymentMethodsAsync(null, asyncHandler);
                            listPaymentMethodsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listPaymentMethodRequest);
                        }
                        return;
                    }
                    case 100:
                        // Shows the not-found dialog and returns, so the splash stays on screen.
                        new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getConfigurationNotFound(), null).show();
                        return;
                    case 226: {
                        // Replaces OrderManager's payment methods with the fetched list. Only the
                        // first digital-wallet method and the first wallet method are added as
                        // extras. This case returns, so navigation depends on the other messages.
                        ListPaymentMethodResponse listPaymentMethodResponse = (ListPaymentMethodResponse) msg.obj;
                        if (listPaymentMethodResponse != null) {
                            OrderManager.getInstance().clearPaymentMethods();
                            OrderManager.getInstance().setPaymentMethods(null, listPaymentMethodResponse.getPaymentMethods());

                            //by default wallet is false
                            Prefs.addKey("setting_show_digital_wallet", false);
                            //check whether any of the payment methods is of digital wallet type
                            for (PaymentMethod method1 : listPaymentMethodResponse.getPaymentMethods()) {
                                if (method1.isDigitalWalletPaymentMethod()) {
                                    //setting show digital wallet flag
                                    Prefs.addKey("setting_show_digital_wallet", true);
                                    //adding digital wallet in payment methods
                                    OrderManager.getInstance().addWalletInPaymentMethod(method1);
                                    break;
                                }
                            }

                            for(PaymentMethod method : listPaymentMethodResponse.getPaymentMethods()){
                                if(method.isWalletPaymentMethod()){
                                    //adding e-purse
                                    OrderManager.getInstance().addEPursePaymentMethod(method);
                                    break;
                                }
                            }

                        }
                        return;
                    }
                    default:
                        return;
                }

                // Navigation block. If both the encrypted and the plain web_base_url are empty, it
                // opens ConfigureActivity with from=splash. If only the plain copy holds a URL,
                // encryptOldPreference runs before login.
                if (Prefs.getKey("web_base_url").equals("")) {

                    if (Prefs.getStringWithoutEncryption("web_base_url").equals("")) {
                        // for initial settings
                        Intent intent = new Intent(SplashActivity.this, ConfigureActivity.class);
                        intent.putExtra("from", "splash");
                        startActivity(intent);
                        finish();
                        Global.activityStartAnimationRightToLeft(SplashActivity.this);
                    } else {

                        // migrate unencrypted preferences
                        encryptOldPreference();

                        // Read after the migration, so the language and shop values come from the
                        // rewritten preferences.
                        String languageFromPrefs = Prefs.getKey("selected_language");
                        if (languageFromPrefs.equals("")) {
                            languageFromPrefs = "EN";
                        }

                        UUID serviceContextId = UUID.randomUUID();
                        WaiterPadApplication.setServiceContext(new ServiceContext(serviceContextId.toString(), languageFromPrefs, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        Global.activityStartAnimationRightToLeft(SplashActivity.this);
                    }


                } else {
                    String languageFromPrefs = Prefs.getKey("selected_language");
                    if (languageFromPrefs.equals("")) {
                        languageFromPrefs = "EN";
                    }

                    UUID serviceContextId = UUID.randomUUID();
                    WaiterPadApplication.setServiceContext(new ServiceContext(serviceContextId.toString(), languageFromPrefs, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    Global.activityStartAnimationRightToLeft(SplashActivity.this);
                }
            }
        };

        // Read through Prefs.getKey; the delayed path below reads the unencrypted copy instead.
        baseUrl = Prefs.getKey("web_base_url");
        isFirstTimeConnected = Prefs.getKeyBoolean("is_first_time_connected");

        // Runs before either path, so UserManager is ready for the handler.
        UserManager.getInstance().initUserManager();

        // Example: baseUrl "" with the flag true waits 2 s, then chooses by the unencrypted URL.
        // Any baseUrl with the flag false always ends in ConfigureActivity, because the check at
        // the end of the delay repeats the flag test.
        if (baseUrl.equals("") || !isFirstTimeConnected) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(DELAY_TIME);
                        // Sleeping happens on the worker thread; navigation moves back to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseUrl = Prefs.getStringWithoutEncryption("web_base_url");
                                if (baseUrl.equals("") || !isFirstTimeConnected) {
                                    Intent intent = new Intent(SplashActivity.this, ConfigureActivity.class);
                                    intent.putExtra("from", "splash");
                                    startActivity(intent);
                                    finish();
                                    Global.activityStartAnimationRightToLeft(SplashActivity.this);
                                } else {

                                    // Rewrites the preferences and sets the service base URL
                                    // before LoginActivity starts.
                                    encryptOldPreference();

                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    Global.activityStartAnimationRightToLeft(SplashActivity.this);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            ServiceUrlManager.getInstance().setBaseURL(baseUrl);

            String languageFromPrefs = Prefs.getKey("selected_language");
            if (languageFromPrefs.equals("")) {
                languageFromPrefs = "EN";
            }
            // This context has a null ID, unlike the random-UUID contexts the handler creates
            // later.
            WaiterPadApplication.setServiceContext(new ServiceContext(null, languageFromPrefs, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));

            LoadConfigurationsRequest loadConfigurationsRequest = new LoadConfigurationsRequest(WaiterPadApplication.getServiceContext());

            // Without a network no task starts, so the handler never fires and the splash stays
            // behind the dialog.
            if (!NetworkManager.getInstance().isNetworkConnected()) {
                new CommonDialog(SplashActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            } else {
                GetJSONContextAsync getJSONHttpRequestTask = new GetJSONContextAsync(asyncHandler);
                // Uses plain execute, unlike the later tasks, which use the thread-pool executor;
                // the result is posted to asyncHandler.
                getJSONHttpRequestTask.execute(loadConfigurationsRequest);
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Language", languageFromPrefs);
        }
    }

    /**
     * Opens the file in append mode, so each call adds a newline and the full text and the file
     * grows with every launch. An IOException is printed and otherwise ignored.
     */
    private void writeAppConfigToFile(String data) {
        File _appLogFile;
        _appLogFile = FileCreator.getFile(SplashActivity.this, "_app_config.txt");
        // append the configuration to the file
        try (FileOutputStream fOut = new FileOutputStream(_appLogFile, true)) {
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append("\n");
            myOutWriter.append(data);
            // Closing the writer flushes its buffer before try-with-resources closes the stream.
            myOutWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the language from the common setting when that is enabled, otherwise from the saved
     * preference, and falls back to "EN" when the chosen value is empty. Example: common setting
     * enabled with language "DE" gives "DE" whatever is saved. The service context and the app
     * config must already be set.
     */
    protected void getLanguagesNodes(boolean isCommonSettingEnable) {

        String language = "EN";
        if (!isCommonSettingEnable) {
            String languageFromPrefs = Prefs.getKey("selected_language");
            if (!languageFromPrefs.equals("")) {
                language = languageFromPrefs;
            }
        } else {
            String languageFromPrefs = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getLanguage();
            if (!languageFromPrefs.equals("")) {
                language = languageFromPrefs;
            }
        }


        WaiterPadApplication.getServiceContext().setLanguage(language);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Brings this task back to the front whenever the splash pauses, keeping it visible.
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity's launching intent in the application.
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    public void doFinish() {
        finish();
    }

    /**
     * Empty on purpose, so Back is ignored while the splash decides where to go.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Rewrites every String preference through Prefs.addKey and removes the old entry. Non-string
     * values and the entry named by the AES key alias are left untouched. A failure to build the
     * alias name is rethrown as IllegalStateException.
     */
    private void encryptOldPreference() {
        Map<String, ?> preferencesMap = Prefs.getAllPrefs();
        Set<String> keySet = preferencesMap.keySet();
        for (String key : keySet) {

            Object value = preferencesMap.get(key);
            String aliasName = "";
            try {
                aliasName = Prefs.generateAesKeyName(SplashActivity.this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof String && !key.equalsIgnoreCase(aliasName)) {
                Prefs.addKey(key, String.valueOf(value));
                Prefs.removeOldKey(key);
            }
        }

        // Sets the service base URL from the rewritten preference so later requests use it.
        ServiceUrlManager.getInstance().setBaseURL(Prefs.getKey("web_base_url"));
    }
}
