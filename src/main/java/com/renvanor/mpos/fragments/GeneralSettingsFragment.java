/*
 * Presents the general settings screen. When the view is built, each stored preference is read
 * into its switch or label, and the user's later changes are written back through Prefs. The
 * localized labels are rebuilt on every resume and whenever one of its selection dialogs is
 * dismissed. Many choices are stored twice: the code under one key, and the display text just
 * rendered under a matching "_name" key. A force sync runs a cashier login off the main thread.
 * Its reply comes back to the shared Handler, which then fires device configuration, payment
 * method and ticket message requests whose replies return to that same Handler. When the app
 * configuration enables common settings, most controls are disabled so they only display values.
 */
package com.renvanor.mpos.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.AppUpdateActivity;
import com.renvanor.mpos.activities.CollectDiagnosticsActivity;
import com.renvanor.mpos.activities.ConfigureActivity;
import com.renvanor.mpos.activities.DimScreenConfigurationActivity;
import com.renvanor.mpos.activities.SelectPaymentMethodActivity;
import com.renvanor.mpos.activities.SettingsActivity;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.asynctasks.ConfigureDeviceAsync;
import com.renvanor.mpos.asynctasks.GetTicketMessagesAsync;
import com.renvanor.mpos.asynctasks.ListPaymentMethodsAsync;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.controls.ChangePinDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.DefaultCardMethodDialog;
import com.renvanor.mpos.controls.DigitalReceiptDialog;
import com.renvanor.mpos.controls.DigitalReceiptMode;
import com.renvanor.mpos.controls.NavigateToDialog;
import com.renvanor.mpos.controls.SelectArticleViewModeDialog;
import com.renvanor.mpos.controls.SelectDefaultMenuSelectionDialog;
import com.renvanor.mpos.controls.SelectLanguageDialog;
import com.renvanor.mpos.controls.SelectMenuTypeDialog;
import com.renvanor.mpos.controls.SelectPosSelectionDialog;
import com.renvanor.mpos.controls.ShowAppTracingDialog;
import com.renvanor.mpos.controls.ShowHttpTracingDialog;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.GetTranslationsCriteria;
import com.renvanor.mpos.entities.Language;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.entities.ScreenTimeOut;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceRequest;
import com.renvanor.mpos.entities.reqres.ConfigureDeviceResponse;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.GetTranslationsRequest;
import com.renvanor.mpos.entities.reqres.LanguageResponse;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodRequest;
import com.renvanor.mpos.entities.reqres.ListPaymentMethodResponse;
import com.renvanor.mpos.entities.reqres.LogResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.FileCreator;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.ObjectPreferences;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.UploadFirebaseFilesManager;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class GeneralSettingsFragment extends Fragment implements DialogInterface.OnDismissListener {
    @BindView(R.id.llSettingDefaultCardMethod)
    View llDefaultCardMethod;
    @BindView(R.id.lblSettingsDefaultCardMethod)
    TextView lblDefaultCardMethod;
    @BindView(R.id.txtSettingsDefaultCardMethod)
    TextView txtDefaultCardMethod;
    @BindView(R.id.txtDigitalReceipt)
    TextView txtDigitalReceipt;
    @BindView(R.id.lblSelectedDigitalReceiptMode)
    TextView lblSelectedDigitalReceiptMode;
    @BindView(R.id.lblSettingTipForceSync)
    TextView lblTipForceSync;
    @BindView(R.id.lblSettingTipArticleViewMode)
    TextView lblArticleViewMode;
    @BindView(R.id.txtSettingsDigitalWalletMode)
    TextView txtSettingsDigitalWalletMode;
    @BindView(R.id.lblSettingsDigitalWalletMode)
    TextView lblSettingsDigitalWalletMode;
    @BindView(R.id.llSettingDefaultDigitalWalletMode)
    View llSettingDefaultDigitalWalletMode;
    @BindView(R.id.llSettingDigitalReceipt)
    LinearLayout llSettingDigitalReceipt;
    @BindView(R.id.txtSettingDefaultPaymentMethod)
    TextView txtDefaultPaymentMethod;
    @BindView(R.id.lblSettingTipPosSelection)
    TextView lblSettingTipPosSelection;
    @BindView(R.id.tbSettingChangePaymentAmount)
    SwitchCompat tbChangePaymentAmount;
    @BindView(R.id.lblSettingDefaultPaymentMethod)
    TextView lblDefaultPaymentMethod;
    @BindView(R.id.txtSettingChangePaymentAmount)
    TextView txtChangePaymentAmount;
    @BindView(R.id.txtSettingArticleViewMode)
    TextView txtArticleViewMode;
    @BindView(R.id.lblSettingsShopId)
    TextView lblSettingsShopId;
    @BindView(R.id.lblDimScreenValue)
    TextView lblDimScreenValue;
    @BindView(R.id.lblCurrencySymbol)
    TextView lblCurrencySymbol;
    @BindView(R.id.lblStartEventTracking)
    TextView lblStartEventTracking;
    @BindView(R.id.lblSettingTipLanguages)
    TextView lblTipLanguages;
    @BindView(R.id.lblSettingTipChangePin)
    TextView lblTipChangePin;
    @BindView(R.id.txtSettingMenuType)
    TextView txtMenuType;
    @BindView(R.id.txtSettingLanguages)
    TextView txtLanguages;
    @BindView(R.id.txtSettignsForceSync)
    TextView txtForceSync;
    @BindView(R.id.lblSettingTipMenuType)
    TextView lblTipMenuType;
    @BindView(R.id.lblSettingTipConfigureService)
    TextView lblTipConfigureService;
    @BindView(R.id.lblSettingTipMenuSelection)
    TextView lblTipMenuSelection;
    @BindView(R.id.txtSettingMenuSelection)
    TextView txtMenuSelection;
    @BindView(R.id.lblSettingMoveTo)
    TextView lblSettingMoveTo;
    @BindView(R.id.llSettingMoveTo)
    LinearLayout settingMoveToLayout;
    @BindView(R.id.txtSettingMoveTo)
    TextView txtMoveTo;
    @BindView(R.id.tbSettingLockApplicationExit)
    SwitchCompat tbLockApplicationExit;
    @BindView(R.id.tbSettingShowClosingBalance)
    SwitchCompat tbShowClosingBalance;
    @BindView(R.id.lblSettingShowClosingBalance)
    TextView lblShowClosingBalance;
    @BindView(R.id.txtSettingLockApplicationExit)
    TextView txtLockApplicationExit;
    @BindView(R.id.txtSettingsShowClosingBalance)
    TextView txtShowClosingBalance;
    @BindView(R.id.txtSettingsChangePin)
    TextView txtChangePin;
    @BindView(R.id.txtSettingsAutoLock)
    TextView txtAutoLock;
    @BindView(R.id.tbSettingAutoLock)
    SwitchCompat tbAutoLock;
    @BindView(R.id.tbStartHttpTracing)
    SwitchCompat tbStartHttpTracing;
    @BindView(R.id.tbBytesReversed)
    SwitchCompat tbBytesReversed;
    @BindView(R.id.tbStartEventTracking)
    SwitchCompat tbStartEventTracking;
    @BindView(R.id.txtStartEventTracking)
    TextView txtStartEventTracking;
    @BindView(R.id.txtSettignsConfigureService)
    TextView txtConfigureService;
    @BindView(R.id.llStartEventTracking)
    View llStartEventTracking;
    @BindView(R.id.llAppUpdate)
    View llAppUpdate;
    /**
     * Receives the replies of every async task started here, keyed by msg.what. It is built on the
     * main thread in onCreateView, so its callback runs there and may update views.
     */
    private Handler asyncHandler;
    /**
     * Holds the most recent force-sync login task; each tap on force sync replaces it.
     */
    private LoginCashierAsync loginTask;
    /**
     * The application object, used to reach its complex preference store when a loaded language is
     * saved.
     */
    private WaiterPadApplication objectPreference;
    private Unbinder unbinder;
    /**
     * Schedules file uploads when event tracking is switched on and uploads files when it is
     * switched off.
     */
    private UploadFirebaseFilesManager uploadFirebaseFilesManager;

    /**
     * Builds the view in a fixed order. The bind comes first because initActivityViews and
     * changeClickableStatus read the bound fields. Listeners look up asyncHandler only when they
     * are tapped, so creating the Handler after setListeners has run still works.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the addLog call in onDestroyView, so the event log brackets the time this
        // screen's view exists.
        EventLogManager.getInstance(getActivity()).addLog(9, "GeneralSettingsFragment");
        initActivityViews(view);
        changeClickableStatus(view);
        objectPreference = ((WaiterPadApplication) getActivity().getApplication());

        uploadFirebaseFilesManager = new UploadFirebaseFilesManager(getContext());

        // The callback returns false. For a plain Handler this only lets the empty default
        // handleMessage run as well, so the return value changes nothing.
        asyncHandler = new Handler(msg -> {
            // Replies that arrive after the fragment has left its screen have no screen to show
            // them on; the force sync's configuration and payment methods are still stored.
            if (getActivity() == null && msg.what != 11 && msg.what != 226 && msg.what != 227) {
                return false;
            }
            switch (msg.what) {
                case 26: // language loaded
                    // The code stored below is LanguageManager's current iso code, not the one on
                    // the message's Language object. It is read back at once, and an empty value
                    // becomes EN only for the service context.
                    Language language = ((Language) msg.obj);
                    if (language != null && language.getIsoCode() != null) {
                        Prefs.addKey("selected_language", LanguageManager.getInstance().getIsoCode());
                        String selectedLanguage = Prefs.getKey("selected_language");
                        if (selectedLanguage.equals("")) {
                            selectedLanguage = "EN";
                        }
                        // Each applied language gives the ServiceContext a new random id. The shop
                        // id and password are carried over unchanged from Prefs.
                        UUID uniqueKey = UUID.randomUUID();
                        WaiterPadApplication.setServiceContext(new ServiceContext(uniqueKey.toString(), selectedLanguage, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));
                        // Reflection failures while pushing the locale are printed and swallowed,
                        // so the language is still saved and the adapters are still rebuilt.
                        try {
                            changeKeyBoardSettings();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the complex preference store is null, the language object is not
                        // persisted, but the rest of the update still runs.
                        ObjectPreferences objectPreferences = objectPreference.getComplexPreference();
                        if (objectPreferences != null) {
                            objectPreferences.putObject("LANGUAGE_CLASS", language);
                            objectPreferences.commit();
                        }
                        ((SettingsActivity) getActivity()).recreateAdapters();
                    } else {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getLanguageFail(), null).show();
                    }
                    break;
                case 2: // service call failed
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    break;
                case 27: // language request answered without success
                    // A null response, a missing success flag, or success == true all show the
                    // generic service error text. Only an explicit false shows the server's own
                    // message.
                    LanguageResponse languageResponse = ((LanguageResponse) msg.obj);
                    if (languageResponse == null || languageResponse.getSuccess() == null || languageResponse.getSuccess()) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    } else {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), languageResponse.getMessage(), null).show();
                    }
                    break;
                case 17: // diagnostics log sent
                    // A null reply and a reply whose result is not valid both end in the same
                    // failure toast.
                    if (msg.obj != null) {
                        LogResponse logResponse = (LogResponse) msg.obj;
                        if (logResponse.getResult().getIsValid()) {
                            Utils.showToastShort(LanguageManager.getInstance().getLogSuccess());
                        } else {
                            Utils.showToastShort(LanguageManager.getInstance().getLogFail());
                        }
                    } else {
                        Utils.showToastShort(LanguageManager.getInstance().getLogFail());
                    }
                    break;
                case 11: // device configuration received
                    // Only a reply with a true result is applied; a null or failed reply changes
                    // nothing and shows nothing.
                    ConfigureDeviceResponse responseConfigureDevice = (ConfigureDeviceResponse) msg.obj;
                    if (responseConfigureDevice != null && responseConfigureDevice.getResult()) {
                        // The whole configuration payload is kept as JSON under configure_device
                        // for later reads.
                        Prefs.addKey("configure_device", new Gson().toJson(responseConfigureDevice.getData()));
                        responseConfigureDevice.getData().getDefaultCustomerId();
                        // The order's payment methods are cleared and then refilled from the
                        // mobile methods of the configuration; the second argument is passed as
                        // null here.
                        OrderManager.getInstance().clearPaymentMethods();
                        OrderManager.getInstance().setPaymentMethods(responseConfigureDevice.getData().getMobilePaymentMethods(), null);
                        // The break means only the first wallet method in the list is added as an
                        // e-purse method.
                        for (PaymentMethod paymentMethod : responseConfigureDevice.getData().getPaymentMethods()) {
                            if (paymentMethod.isWalletPaymentMethod()) {
                                OrderManager.getInstance().addEPursePaymentMethod(paymentMethod);
                                break;
                            }
                        }
                        // This title of the configured default method is used only in the toast
                        // below.
                        String titleDefaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
                        // If the stored default is the digital wallet but
                        // setting_show_digital_wallet is false, the default is reset and a 5000 ms
                        // toast names both methods. That flag is written by the payment-method
                        // reply in case 226, which runs in parallel. Depending on which reply
                        // arrives first, it may hold the value from this sync or from an earlier
                        // one.
                        if (Prefs.getKeyInt("default_payment_method") == PaymentMethods.DIGITAL_WALLET.getId()) {
                            if (!Prefs.getKeyBoolean("setting_show_digital_wallet")) {
                                PaymentMethods.Companion.resetDefaultMethod();
                                Utils.showToast(WaiterPadApplication.getAppContext().getString(R.string.payment_method_changed, WaiterPadApplication.getAppContext().getString(R.string.digital_wallet), titleDefaultPaymentMethod), 5000L);

                            }
                        }
                        // The default is read again here so that the label and the stored name
                        // show the method chosen after any reset above.
                        int idDefaultMethod = Prefs.getKeyInt("default_payment_method");
                        PaymentMethods defaultPayment = PaymentMethods.Companion.findById(idDefaultMethod);
                        String title = WaiterPadApplication.getStringFromId(defaultPayment.getTitle());
                        lblDefaultPaymentMethod.setText(title);
                        Prefs.addKey("default_payment_method_name", title);
                    }
                    break;
                // Falls through into case 226, so a failure reply takes the same path as a result.
                // A null obj leaves the payment methods and the flag untouched.
                case 227: // payment method list failed, handled like a result
                    Utils.logd("LIST_PAYMENT_METHOD_FAIL");
                case 226: // payment method list received
                    ListPaymentMethodResponse paymentMethodResponse = (ListPaymentMethodResponse) msg.obj;
                    if (paymentMethodResponse != null) {
                        // Here the first argument is null and the list goes in the second, the
                        // reverse of the configuration reply in case 11.
                        OrderManager.getInstance().clearPaymentMethods();
                        OrderManager.getInstance().setPaymentMethods(null, paymentMethodResponse.getPaymentMethods());
                        PaymentMethod paymentMethod;
                        // The flag is reset to false before the scan, so a list without a digital
                        // wallet turns it off. The loop sets it to true and adds the wallet at the
                        // first match only.
                        Prefs.addKey("setting_show_digital_wallet", false);
                        for (PaymentMethod p : paymentMethodResponse.getPaymentMethods()) {
                            if (p.isDigitalWalletPaymentMethod()) {
                                paymentMethod = p;
                                Prefs.addKey("setting_show_digital_wallet", true);
                                OrderManager.getInstance().addWalletInPaymentMethod(paymentMethod);
                                break;
                            }
                        }
                    }
                    break;
                case 29: // printing instance failed
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getPrintingInstanceFailMsg(), null).show();
                    break;
                // A null reply shows nothing. On success, the follow-up requests reuse the current
                // service context and the selected point of sale.
                case 1: // cashier login answered
                    if (msg.obj != null) {
                        final LoginCashierResponse loginCashierResponse = (LoginCashierResponse) msg.obj;
                        if (loginCashierResponse.isResult()) {
                            Utils.logd("Force Sync Successful");
                            final ConfigureDeviceRequest configureDeviceRequest = new ConfigureDeviceRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(), null);
                            final String selectedPointOfSalesId = Prefs.getKey("selected_point_of_sale");
                            Criteria criteria = new Criteria();
                            criteria.setPointOfSaleId(selectedPointOfSalesId);
                            ListPaymentMethodRequest listPaymentMethodRequest = new ListPaymentMethodRequest(WaiterPadApplication.getServiceContext(), criteria);
                            // Both requests go to the thread pool, so they run at the same time
                            // and their replies, cases 11 and 226/227, can arrive in either order.
                            new ConfigureDeviceAsync(null, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configureDeviceRequest);
                            new ListPaymentMethodsAsync(null, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listPaymentMethodRequest);
                            // The success dialog appears right away, before either follow-up reply
                            // has arrived.
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getForceSyncSuccess(), null).show();
                            GetTicketMessagesRequest ticketMessagesRequest = OrderManager.getInstance().buildTicketMessageRequest(null);
                            // The ticket message request uses plain execute rather than the thread
                            // pool, and its reply also comes back to asyncHandler.
                            new GetTicketMessagesAsync(getActivity(), asyncHandler, true).execute(ticketMessagesRequest);
                        } else {
                            Utils.logd("Force Sync Fail");
                            // The error code picks the text: a connection error, an internal
                            // system error, or otherwise the generic force-sync failure.
                            if (loginCashierResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                            } else if (loginCashierResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                            } else {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getForceSyncFail(), null).show();
                            }
                        }
                    }
                    break;
            }
            return false;
        });

        return view;
    }

    /**
     * Restores every switch and label from Prefs. setListeners runs only at the end, so the
     * setChecked calls here fire no listeners and write, log or open nothing.
     */
    private void initActivityViews(View view) {
        boolean status = Prefs.getKeyBoolean("setting_lock_exit");
        tbLockApplicationExit.setChecked(status);
        status = Prefs.getKeyBoolean("setting_auto_lock");
        tbAutoLock.setChecked(status);
        status = Prefs.getKeyBoolean("setting_show_closing_balance");
        tbShowClosingBalance.setChecked(status);

        // An empty page code counts as HOME_PAGE. An unrecognized code leaves the label's current
        // text, and that text is still saved as the page name.
        String selectedPage = Prefs.getKey("SELECTED_PAGE");

        if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
            lblSettingMoveTo.setText(LanguageManager.getInstance().getTableDashboard());
        } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
            lblSettingMoveTo.setText(LanguageManager.getInstance().getMenuDashboard());
        } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
            lblSettingMoveTo.setText(LanguageManager.getInstance().getBasket());
        } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
            lblSettingMoveTo.setText(LanguageManager.getInstance().getCheckout());
        }
        Prefs.addKey("SELECTED_PAGE_NAME", lblSettingMoveTo.getText().toString());

        // An empty card method counts as manual. Any unrecognized value keeps the current label
        // text, which is then saved as the name.
        String defaultCardMethod = Prefs.getKey("DEFAULT_CARD_METHOD");
        if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            lblDefaultCardMethod.setText(LanguageManager.getInstance().getManual());
        } else if (defaultCardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            lblDefaultCardMethod.setText(LanguageManager.getInstance().getBarcode());
        } else if (defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD")) {
            lblDefaultCardMethod.setText(LanguageManager.getInstance().getNfc());
        }
        Prefs.addKey("DEFAULT_CARD_METHOD_NAME", lblDefaultCardMethod.getText().toString());
        status = Prefs.getKeyBoolean("CHANGE_PAYMENT_AMOUNT");
        tbChangePaymentAmount.setChecked(status);
        status = Prefs.getKeyBoolean("START_EVENT_TRACKING");
        tbStartEventTracking.setChecked(status);
        status = Prefs.getKeyBoolean("START_HTTP_TRACING");
        tbStartHttpTracing.setChecked(status);
        status = Prefs.getKeyBoolean("START_REVERSED_BYTES");
        tbBytesReversed.setChecked(status);

        // The currency comes from the loaded app configuration, which is assumed to be present
        // here. An empty view mode means 4 columns, and ARTICLE_VIEW_MODE_5_COLUMNS gives "5 "
        // plus the localized word for columns. Any other value shows the rcx_pos string.
        String articleViewMode = Prefs.getKey("ARTICLE_VIEW_MODE");
        String currencySymbol = UserManager.getInstance().getAppConfig().getConfig().getCurrency();
        lblCurrencySymbol.setText(currencySymbol);
        if (articleViewMode.equalsIgnoreCase("") || articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
            lblArticleViewMode.setText("4 " + LanguageManager.getInstance().getColumns());
        } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
            lblArticleViewMode.setText("5 " + LanguageManager.getInstance().getColumns());
        } else {
            lblArticleViewMode.setText(getString(R.string.rcx_pos));
        }
        Prefs.addKey("ARTICLE_VIEW_MODE_NAME", lblArticleViewMode.getText().toString());

        if (status) {
            lblStartEventTracking.setVisibility(View.GONE);
        } else {
            lblStartEventTracking.setVisibility(View.GONE);
        }
        // Listeners are attached only now, after all restored states are in place.
        setListeners(view);
    }

    /**
     * Wires every row and switch. Rows that open a dialog register this fragment as the dismiss
     * listener, so closing the dialog reruns setGuiLabels.
     */
    private void setListeners(View view) {

        View rootLayout = view.findViewById(R.id.rootLayout);
        // Returning false lets the touch continue to the view's normal handling after the keyboard
        // is hidden.
        rootLayout.setOnTouchListener((v, event) -> {
            Utils.hideSoftKeyBoard(v);
            return false;
        });
        view.findViewById(R.id.llSettingLanguages).setOnClickListener(v -> {

            SelectLanguageDialog languageDialog = new SelectLanguageDialog(getActivity(),
                    new SelectLanguageDialog.SelectLaguageDialogListener() {
                        @Override
                        public void onSetLanguageButtonClicked(String language) {

                            GetTranslationsRequest getTranslationsRequest = new GetTranslationsRequest();
                            getTranslationsRequest.setContext(WaiterPadApplication.getServiceContext());
                            GetTranslationsCriteria criteria = new GetTranslationsCriteria();
                            criteria.setApplication("mPos");
                            criteria.setLanguage(language);
                            getTranslationsRequest.setGetTranslationsCriteria(criteria);
                            // The raw choice is stored as given, even when empty. Only the service
                            // context replaces an empty choice with EN.
                            Prefs.addKey("selected_language", language);
                            String selectedLanguage = language;
                            if (selectedLanguage.equals("")) {
                                selectedLanguage = "EN";
                            }
                            UUID uniqueKey = UUID.randomUUID();
                            WaiterPadApplication.setServiceContext(new ServiceContext(uniqueKey.toString(), selectedLanguage, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));
                            EventLogManager.getInstance(getActivity()).addLog(6, "selected_language : " + selectedLanguage);
                            // The three steps run in order, and the first exception skips the
                            // rest. If changeLocale throws, for example, neither recreate nor the
                            // system locale update runs. The exception is swallowed, and
                            // recreateAdapters still runs afterwards.
                            try {
                                Utils.changeLocale();
                                getActivity().recreate();
                                changeKeyBoardSettings();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((SettingsActivity) getActivity()).recreateAdapters();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });

            // The dismiss listener is attached after show and still takes effect, because
            // dismissal happens later.
            languageDialog.show();
            languageDialog.setOnDismissListener(this);

        });


        // These dialogs get no result callback here. Their choices reach the labels only through
        // onDismiss refreshing them.
        view.findViewById(R.id.llSettingMenuType).setOnClickListener(v -> {

            SelectMenuTypeDialog selectMenuDialog = new SelectMenuTypeDialog(getActivity());
            selectMenuDialog.show();
            selectMenuDialog.setOnDismissListener(this);
        });

        view.findViewById(R.id.llSettingMenuSelection).setOnClickListener(view1 -> {
            SelectDefaultMenuSelectionDialog selectMenuDialog = new SelectDefaultMenuSelectionDialog(getActivity());
            selectMenuDialog.show();
            selectMenuDialog.setOnDismissListener(this);
        });

        view.findViewById(R.id.llSettingPosSelection).setOnClickListener(view1 -> {
            SelectPosSelectionDialog selectPosSelectionDialog = new SelectPosSelectionDialog(getActivity());
            selectPosSelectionDialog.show();
            selectPosSelectionDialog.setOnDismissListener(this);
        });

        llStartEventTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireActivity throws if the fragment has been detached, instead of returning
                // null.
                Intent intent = new Intent(requireActivity(), CollectDiagnosticsActivity.class);
                startActivity(intent);
                Global.activityStartAnimationRightToLeft(requireActivity());
            }
        });
        // Returning true consumes the long press, so lifting the finger does not also run the
        // click listener above and open the diagnostics screen.
        llStartEventTracking.setOnLongClickListener(v -> {
            // Does nothing unless event_log_file_path has been stored. The file opened is the one
            // FileCreator resolves for the "_app_tracing.txt" suffix, not the stored path itself.
            if (!Prefs.getKey("event_log_file_path").isEmpty()) {
                File file = FileCreator.getFile(requireActivity(), "_app_tracing.txt");
                // The authority is the package name plus ".provider", and it has to match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(
                        requireActivity(),
                        requireActivity().getApplicationContext().getPackageName() + ".provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(fileUri);
                // Grants the viewing app temporary read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Starts the viewer only when some app can handle the intent; otherwise a toast
                // reports that the file cannot be opened.
                if (intent.resolveActivityInfo(requireActivity().getPackageManager(), 0) != null) {
                    startActivity(intent);
                } else {
                    Utils.showToast(getString(R.string.cannot_open_file));
                }
            }
            return true;
        });

        view.findViewById(R.id.llSettingForceSync).setOnClickListener(v -> {
            // The login request is built from the stored employee pin and the selected point of
            // sale, cashier and sales zone. Its reply comes back to asyncHandler as case 1.
            LoginCashierRequest request = UserManager.getInstance().getLoginCashierRequest(UserManager.getInstance().getEmployeePin(), Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));

            // Offline taps show a network error and start no task.
            if (NetworkManager.getInstance().isNetworkConnected()) {
                loginTask = new LoginCashierAsync(getActivity(), asyncHandler, false);
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            } else {
                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            }
        });

        tbLockApplicationExit.setOnCheckedChangeListener((buttonView, isChecked) -> Prefs.addKey("setting_lock_exit", isChecked));

        // Besides storing the flag, the switch starts or stops the application lock timer right
        // away.
        tbAutoLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Prefs.addKey("setting_auto_lock", true);
                WaiterPadApplication.getIntance().startLockAppTimer("SettingsActivity");
            } else {
                Prefs.addKey("setting_auto_lock", false);
                WaiterPadApplication.getIntance().stopLockAppTimer();
            }
        });

        // Every change is also written to the event log with its new value.
        tbShowClosingBalance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.addKey("setting_show_closing_balance", isChecked);
            EventLogManager.getInstance(getActivity()).addLog(6, "setting_show_closing_balance : " + isChecked);
        });

        view.findViewById(R.id.llSettingDigitalReceipt).setOnClickListener(view1 -> {
            DigitalReceiptDialog digitalReceiptDialog = new DigitalReceiptDialog(getActivity(),
                    new DigitalReceiptDialog.DigitalReceiptDialogListener() {
                        @Override
                        public void onSetReceiptButtonClicked(String digitalReceipt) {
                            // An empty receipt choice is stored as ALWAYS. The value is then read
                            // back with ALWAYS as its default, and the matching label text is
                            // saved as the mode name.
                            Prefs.addKey("selected_digital_receipt_mode", digitalReceipt.equals("") ? DigitalReceiptMode.ALWAYS.toString() : digitalReceipt);
                            String selectedDigitalReceiptMode = Prefs.getKey("selected_digital_receipt_mode", "ALWAYS");
                            if (selectedDigitalReceiptMode.equalsIgnoreCase("") || selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ALWAYS.toString())) {
                                lblSelectedDigitalReceiptMode.setText(getResources().getText(R.string.always));
                            } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.NEVER.toString())) {
                                lblSelectedDigitalReceiptMode.setText(getResources().getText(R.string.never));
                            } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ASK.toString())) {
                                lblSelectedDigitalReceiptMode.setText(getResources().getText(R.string.ask));
                            }
                            Prefs.addKey("selected_digital_receipt_mode_name", lblSelectedDigitalReceiptMode.getText().toString());
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });

            digitalReceiptDialog.show();
            digitalReceiptDialog.setOnDismissListener(this);
        });
        // No dismiss listener is set, so closing this dialog does not refresh the labels.
        view.findViewById(R.id.llSettingChangePin).setOnClickListener(view1 -> {
            ChangePinDialog changePinDialog = new ChangePinDialog(getActivity());
            changePinDialog.show();
        });
        // Maps page codes to labels the same way initActivityViews does; both mappings have to be
        // kept in step.
        settingMoveToLayout.setOnClickListener(v -> {
            NavigateToDialog navigateToDialog = new NavigateToDialog(getActivity(), new NavigateToDialog.NavigateToDialogListener() {
                @Override
                public void onSetOkButtonClicked(String text) {
                    Prefs.addKey("SELECTED_PAGE", text);
                    String selectedPage = Prefs.getKey("SELECTED_PAGE");
                    EventLogManager.getInstance(getActivity()).addLog(6, "SELECTED_PAGE : " + selectedPage);
                    if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
                        lblSettingMoveTo.setText(LanguageManager.getInstance().getTableDashboard());
                    } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                        lblSettingMoveTo.setText(LanguageManager.getInstance().getMenuDashboard());
                    } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                        lblSettingMoveTo.setText(LanguageManager.getInstance().getBasket());
                    } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
                        lblSettingMoveTo.setText(LanguageManager.getInstance().getCheckout());
                    }
                    Prefs.addKey("SELECTED_PAGE_NAME", lblSettingMoveTo.getText().toString());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            navigateToDialog.show();
            navigateToDialog.setOnDismissListener(this);
        });
        // Tapping the caption toggles its switch through performClick, which also fires that
        // switch's checked-change listener.
        txtLockApplicationExit.setOnClickListener(v -> tbLockApplicationExit.performClick());
        txtAutoLock.setOnClickListener(v -> tbAutoLock.performClick());
        llDefaultCardMethod.setOnClickListener(v -> {
            // Uses the same mapping as initActivityViews, with empty meaning manual, and saves the
            // rendered label as the name.
            DefaultCardMethodDialog defaultCardMethodDialog = new DefaultCardMethodDialog(getActivity(), new DefaultCardMethodDialog.SelectDefaultCardMethodListener() {
                @Override
                public void onOkButtonClicked(String defaultCardMethod) {
                    Prefs.addKey("DEFAULT_CARD_METHOD", defaultCardMethod);
                    EventLogManager.getInstance(getActivity()).addLog(6, "DEFAULT_CARD_METHOD : " + defaultCardMethod);
                    if (defaultCardMethod.equalsIgnoreCase("") || defaultCardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
                        lblDefaultCardMethod.setText(LanguageManager.getInstance().getManual());
                    } else if (defaultCardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
                        lblDefaultCardMethod.setText(LanguageManager.getInstance().getBarcode());
                    } else if (defaultCardMethod.equalsIgnoreCase("NFC_CARD_METHOD")) {
                        lblDefaultCardMethod.setText(LanguageManager.getInstance().getNfc());
                    }
                    Prefs.addKey("DEFAULT_CARD_METHOD_NAME", lblDefaultCardMethod.getText().toString());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            defaultCardMethodDialog.show();
            defaultCardMethodDialog.setOnDismissListener(this);
        });
        llAppUpdate.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), AppUpdateActivity.class)));
        // Each time the view is built, this saves the title of every PaymentMethods value, in enum
        // declaration order, as a list under selected_payment_methods.
        ArrayList<String> paymentMethods = new ArrayList<>();
        for (PaymentMethods p : PaymentMethods.values()) {
            paymentMethods.add(getString(p.getTitle()));
        }
        Prefs.saveArrayList("selected_payment_methods", paymentMethods);
        // These rows open full activities instead of dialogs, and their results show up through
        // onResume refreshing the labels when the user comes back.
        view.findViewById(R.id.llSettingDefaultPaymentMethod).setOnClickListener(v -> startActivity(new Intent(getActivity(), SelectPaymentMethodActivity.class)));
        view.findViewById(R.id.llDimScreenSelection).setOnClickListener(v -> startActivity(new Intent(getActivity(), DimScreenConfigurationActivity.class)));
        tbChangePaymentAmount.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.addKey("CHANGE_PAYMENT_AMOUNT", isChecked);
            EventLogManager.getInstance(getActivity()).addLog(6, "CHANGE_PAYMENT_AMOUNT : " + isChecked);
        });
        // Switching on opens a dialog. Ok switches it back off, and Cancel is the path that stores
        // true, shows the label, starts tracking and sets the upload alarm.
        tbStartEventTracking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ShowAppTracingDialog showAppTracingDialog = new ShowAppTracingDialog(getContext(), false, new ShowAppTracingDialog.ShowAppTracingDialogListener() {
                    @Override
                    public void onOkButtonClicked() {
                        // This setChecked(false) re-enters this listener with isChecked false, so
                        // the else branch also runs: files are uploaded and tracking is stopped.
                        tbStartEventTracking.setChecked(false);
                        Prefs.addKey("START_EVENT_TRACKING", false);
                        lblStartEventTracking.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        Prefs.addKey("START_EVENT_TRACKING", true);
                        lblStartEventTracking.setVisibility(View.VISIBLE);
                        EventLogManager.getInstance(getActivity()).startTracking();
                        uploadFirebaseFilesManager.setAlarmClock();
                    }
                });
                showAppTracingDialog.show();
            } else {
                // Switching off hides the label, uploads the collected files, stores false and
                // stops tracking, in that order.
                lblStartEventTracking.setVisibility(View.GONE);
                uploadFirebaseFilesManager.uploadFiles();
                Prefs.addKey("START_EVENT_TRACKING", false);
                EventLogManager.getInstance(getActivity()).stopTracking();
            }
        });

        // The listener is a named field so its cancel path can detach and reattach this same
        // instance.
        tbStartHttpTracing.setOnCheckedChangeListener(httpTracingCheckedChangeListener);

        tbBytesReversed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.addKey("START_REVERSED_BYTES", isChecked);
        });
        txtChangePaymentAmount.setOnClickListener(v -> tbChangePaymentAmount.performClick());
        // Uses the same view mode mapping as initActivityViews: empty means 4 columns, and unknown
        // values show the rcx_pos text.
        view.findViewById(R.id.llSettingArticleViewMode).setOnClickListener(v -> {
            SelectArticleViewModeDialog articleViewModeDialog = new SelectArticleViewModeDialog(getActivity(), new SelectArticleViewModeDialog.SelectArticleViewModeListener() {
                @Override
                public void onOkButtonClicked(String articleViewMode) {
                    Prefs.addKey("ARTICLE_VIEW_MODE", articleViewMode);
                    if (articleViewMode.equalsIgnoreCase("") || articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                        lblArticleViewMode.setText("4 " + LanguageManager.getInstance().getColumns());
                    } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                        lblArticleViewMode.setText("5 " + LanguageManager.getInstance().getColumns());
                    } else {
                        lblArticleViewMode.setText(getString(R.string.rcx_pos));
                    }
                    Prefs.addKey("ARTICLE_VIEW_MODE_NAME", lblArticleViewMode.getText().toString());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            articleViewModeDialog.show();
            articleViewModeDialog.setOnDismissListener(this);
        });
        view.findViewById(R.id.llSettingConfiguration).setOnClickListener(view1 -> {
            // The "from" extra tells ConfigureActivity it was opened from these settings.
            Intent contactsIntent = new Intent(getActivity(), ConfigureActivity.class);
            contactsIntent.putExtra("from", "side_setting");
            startActivity(contactsIntent);
            Global.activityStartAnimationRightToLeft(getActivity());
        });

    }

    /**
     * Runs on every change of the HTTP tracing switch, in both directions, and asks for
     * confirmation first. The field is initialized when the fragment is constructed, before any
     * view exists.
     */
    private final CompoundButton.OnCheckedChangeListener httpTracingCheckedChangeListener = (buttonView, isChecked) -> {
        new ShowHttpTracingDialog(getContext(), isChecked, new ShowHttpTracingDialog.ShowHttpTracingDialogListener() {
            @Override
            public void onOkButtonClicked() {
                // Ok stores the new state and restarts the app 500 ms later on the main looper.
                Prefs.addKey("START_HTTP_TRACING", isChecked);
                new Handler(Looper.getMainLooper()).postDelayed(() -> triggerRebirth(), 500);
            }

            @Override
            public void onCancelButtonClicked() {
                // The listener is detached so that setChecked(false) does not open the dialog
                // again, then reattached. Cancel always ends with tracing off: a switch-on is
                // undone, and a switch-off stays off.
                tbStartHttpTracing.setOnCheckedChangeListener(null);
                tbStartHttpTracing.setChecked(false);
                tbStartHttpTracing.setOnCheckedChangeListener(httpTracingCheckedChangeListener);
                Prefs.addKey("START_HTTP_TRACING", false);
            }
        }).show();
    };

    /**
     * Launches SplashActivity in a new task, finishes the host activity when the context is one,
     * and then exits the process with status 0, so the app comes back up in a fresh process.
     */
    private void triggerRebirth() {
        Intent mStartActivity = new Intent(getContext(), SplashActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(mStartActivity);
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
        Runtime.getRuntime().exit(0);
    }

    /**
     * Refreshes every label on each resume, which also picks up values changed in the activities
     * opened from this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(this.getClass().getSimpleName(), getActivity());
        setGuiLabels();
        // The label is hidden while START_EVENT_TRACKING is stored as true and shown otherwise;
        // the value defaults to false when unset.
        if (Prefs.getKeyBoolean("START_EVENT_TRACKING", false)) {
            lblStartEventTracking.setVisibility(View.GONE);
        } else {
            lblStartEventTracking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewrites all localized captions and value labels from LanguageManager and Prefs. Each
     * rendered value is saved under its "_name" key, so those keys always mirror the last text
     * shown.
     */
    private void setGuiLabels() {
        txtLanguages.setText(LanguageManager.getInstance().getLanguages());
        txtForceSync.setText(LanguageManager.getInstance().getForceSync());
        txtMenuType.setText(LanguageManager.getInstance().getCategoryType());
        txtMenuSelection.setText(LanguageManager.getInstance().getMenuSelection());
        txtChangePin.setText(LanguageManager.getInstance().getChangePin());
        txtLockApplicationExit.setText(LanguageManager.getInstance().getLockApplicationExit());
        txtAutoLock.setText(LanguageManager.getInstance().getAutoLock());
        txtMoveTo.setText(LanguageManager.getInstance().getNavigateTo());
        txtArticleViewMode.setText(LanguageManager.getInstance().getArticleViewMode());
        lblTipChangePin.setText(LanguageManager.getInstance().getChangePinTip());
        lblTipForceSync.setText(LanguageManager.getInstance().getForceSyncTip());
        txtShowClosingBalance.setText(LanguageManager.getInstance().getShowClosingBalance());
        lblShowClosingBalance.setText(LanguageManager.getInstance().getShowClosingBalanceAmount());
        txtDefaultCardMethod.setText(LanguageManager.getInstance().getDefaultCardMethod());
        txtDefaultPaymentMethod.setText(LanguageManager.getInstance().getDefaultPaymentMethod());
        txtChangePaymentAmount.setText(LanguageManager.getInstance().getChangePaymentAmount());
        // An empty code counts as English. German comes from an app string resource instead of
        // LanguageManager. Any other code keeps the previous label text, which is still saved as
        // the name.
        String selectedLanguage = Prefs.getKey("selected_language");
        if (selectedLanguage.equalsIgnoreCase("") || selectedLanguage.equalsIgnoreCase("EN")) {
            lblTipLanguages.setText(LanguageManager.getInstance().getEnglish());
        } else if (selectedLanguage.equalsIgnoreCase("NL")) {
            lblTipLanguages.setText(LanguageManager.getInstance().getDutch());
        } else if (selectedLanguage.equalsIgnoreCase("FR")) {
            lblTipLanguages.setText(LanguageManager.getInstance().getFrench());
        } else if (selectedLanguage.equalsIgnoreCase("DE")) {
            lblTipLanguages.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.german));
        }
        Prefs.addKey("selected_language_name", lblTipLanguages.getText().toString());
        String selectedDigitalReceiptMode = Prefs.getKey("selected_digital_receipt_mode", "ALWAYS");
        if (selectedDigitalReceiptMode.equalsIgnoreCase("") || selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ALWAYS.toString())) {
            lblSelectedDigitalReceiptMode.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.always));
        } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.NEVER.toString())) {
            lblSelectedDigitalReceiptMode.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.never));
        } else if (selectedDigitalReceiptMode.equalsIgnoreCase(DigitalReceiptMode.ASK.toString())) {
            lblSelectedDigitalReceiptMode.setText(WaiterPadApplication.getAppContext().getResources().getString(R.string.ask));
        }
        Prefs.addKey("selected_digital_receipt_mode_name", lblSelectedDigitalReceiptMode.getText().toString());
        // First-level categories are sorted by name, and the selected ones are joined with ", ".
        // For example, a selection matching Drinks and Food builds "Drinks, Food, ", and the
        // substring then drops the last two characters to give "Drinks, Food". With no match, the
        // label becomes empty.
        ArrayList<MenuGridItem> menuGridItems = MenuManager.getInstance().getFirstLevelCategories();

        Collections.sort(menuGridItems, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));

        final ArrayList<String> selectedTypePages = Prefs.getArrayList("setting_default_menu");
        String menuName = "";
        for (int i = 0; i < menuGridItems.size(); i++) {
            if (selectedTypePages.contains(menuGridItems.get(i).getId())) {
                menuName += menuGridItems.get(i).getName() + ", ";
            }
        }
        if (menuName.length() > 0) {
            menuName = menuName.substring(0, menuName.length() - 2);
        }
        lblTipMenuSelection.setText(menuName);
        Prefs.addKey("setting_default_menu_name", menuName);

        // Only when both the sales zone and the point of sale are found is the label set, as "zone
        // > point of sale"; otherwise it keeps its previous text.
        final SalesZoneCollection salesZoneCollection = UserManager.getInstance().getSalesZoneById(Prefs.getKey("selected_sales_zone"));
        PointOfSaleCollection pointOfSaleCollection = UserManager.getInstance().getPOSById(Prefs.getKey("selected_point_of_sale"));
        if (salesZoneCollection != null && pointOfSaleCollection != null) {
            String salesZoneName = salesZoneCollection.getName();
            String pointOfSalesName = pointOfSaleCollection.getName();
            lblSettingTipPosSelection.setText(salesZoneName + " > " + pointOfSalesName);
        }

        // An empty type or grid_without_price shows grid without price. list and list_with_price
        // have their own texts, and any other value falls to grid with price.
        String menuType = Prefs.getKey("setting_menu_type");
        switch (menuType) {
            case "":
            case "grid_without_price":
                lblTipMenuType.setText(LanguageManager.getInstance().getGridWithoutPrice());
                break;
            case "list":
                lblTipMenuType.setText(LanguageManager.getInstance().getListWithoutPrice());
                break;
            case "list_with_price":
                lblTipMenuType.setText(LanguageManager.getInstance().getListPrice());
                break;
            default:
                lblTipMenuType.setText(LanguageManager.getInstance().getGridWithPrice());
                break;
        }

        Prefs.addKey("setting_menu_type_name", lblTipMenuType.getText().toString());

        txtConfigureService.setText(LanguageManager.getInstance().getConfigureDevice());
        String url = Prefs.getKey("web_base_url");
        lblTipConfigureService.setText(url);
        String shopId = Prefs.getKey("shopid");
        lblSettingsShopId.setText(shopId);
        // Same default payment method lookup as in the configuration reply, so both places show
        // and save the same title.
        int idDefaultMethod = Prefs.getKeyInt("default_payment_method");
        PaymentMethods defaultPayment = PaymentMethods.Companion.findById(idDefaultMethod);
        String title = WaiterPadApplication.getStringFromId(defaultPayment.getTitle());
        lblDefaultPaymentMethod.setText(title);
        Prefs.addKey("default_payment_method_name", title);
        // An unset timeout falls back to the id of ScreenTimeOut.NEVER before it is looked up.
        int defaultTimeOut = Prefs.getKeyInt("default_screen_timeout", ScreenTimeOut.NEVER.getId());
        ScreenTimeOut screenTimeOut = ScreenTimeOut.Companion.findById(defaultTimeOut);
        title = WaiterPadApplication.getStringFromId(screenTimeOut.getTitle());
        lblDimScreenValue.setText(title);
        Prefs.addKey("default_screen_timeout_name", title);
    }

    // Pushes the selected locale to the system configuration through hidden ActivityManagerNative APIs.
    private void changeKeyBoardSettings() throws ClassNotFoundException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        // Only NL, FR and DE have their own locale; every other stored language, including EN and
        // empty, uses "en_US".
        String language = "en_US";
        if (Prefs.getKey("selected_language").equalsIgnoreCase("NL")) {
            language = "nl";
        } else if (Prefs.getKey("selected_language").equalsIgnoreCase("FR")) {
            language = "fr";
        } else if (Prefs.getKey("selected_language").equalsIgnoreCase("DE")) {
            language = "de";
        }
        Locale loc = new Locale(language);

        // getDefault is static, so the object passed to invoke is ignored. It returns the activity
        // manager instance that the later calls act on.
        Class<?> amnClass = Class.forName("android.app.ActivityManagerNative");
        Method getDefault = amnClass.getMethod("getDefault");
        getDefault.setAccessible(true);

        Object amn = getDefault.invoke(amnClass);


        Method getConfiguration = amnClass.getMethod("getConfiguration");
        getConfiguration.setAccessible(true);

        Configuration config = (Configuration) getConfiguration.invoke(amn);

        // The public userSetLocale flag is set to true on the fetched configuration before its
        // locale is replaced.
        Field userSetLocale = config.getClass().getField("userSetLocale");
        userSetLocale.setBoolean(config, true);

        config.locale = loc;

        Method updateConfiguration = amnClass.getMethod("updateConfiguration", new Class[]{android.content.res.Configuration.class});
        updateConfiguration.setAccessible(true);
        // Only a failure of this final update is caught here. Earlier reflection failures
        // propagate to callers, and both callers catch them.
        try {
            updateConfiguration.invoke(amn, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every dialog that registers this fragment. Any dismissal, whether confirmed or
     * cancelled, rebuilds all labels.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        setGuiLabels();
    }


    private void changeClickableStatus(View view) {
        // Each step of the configuration chain is null-checked, so a missing configuration leaves
        // every control enabled.
        boolean status = UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().getConfig() != null && UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();

        // Only the rows listed here are disabled. Force sync, POS selection, digital receipt,
        // tracing, dim screen and device configuration stay usable.
        if (status) {
            view.findViewById(R.id.llSettingLanguages).setEnabled(false);
            view.findViewById(R.id.llSettingMenuSelection).setEnabled(false);
            view.findViewById(R.id.llSettingMenuType).setEnabled(false);
            view.findViewById(R.id.llSettingMoveTo).setEnabled(false);
            view.findViewById(R.id.txtSettingLockApplicationExit).setEnabled(false);
            view.findViewById(R.id.tbSettingLockApplicationExit).setEnabled(false);
            view.findViewById(R.id.txtSettingsAutoLock).setEnabled(false);
            view.findViewById(R.id.tbSettingAutoLock).setEnabled(false);
            view.findViewById(R.id.llSettingDefaultCardMethod).setEnabled(false);
            view.findViewById(R.id.rlChangePaymentAmount).setEnabled(false);
            view.findViewById(R.id.llSettingDefaultPaymentMethod).setEnabled(false);
            view.findViewById(R.id.llSettingChangePin).setEnabled(false);
            view.findViewById(R.id.llSettingArticleViewMode).setEnabled(false);

            // The payment amount caption and switch are disabled separately from their row, so
            // neither can be toggled on its own.
            txtChangePaymentAmount.setEnabled(false);
            tbChangePaymentAmount.setEnabled(false);
           }
    }

    /**
     * Writes the closing entry that matches the addLog call made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).addLog(10, "GeneralSettingsFragment");
    }
}
