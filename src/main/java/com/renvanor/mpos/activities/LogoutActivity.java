/*
 * Runs the cashier sign-out screen: the cashier chooses to keep or close the shift, optionally
 * enters closing balances per payment method, confirms with a PIN or a login callback, and the
 * logout request is sent. At start a background login with the stored cashier PIN fills the
 * balance fields and sets isAuthenticated, which lets a matching typed PIN skip a second login.
 * validateFields leads to callLogoutCashier, which parses amounts and decides on printing, then
 * callLogoutCashierService starts LogoutCashierAsync. Its reply arrives in responseLogout, which
 * stores the response, prints the shift report by the configured route (direct Bluetooth,
 * dispatcher, Adyen or none), and ends in processLogoutResponse. That method either opens the
 * login screen or shows an error.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.PrintAsynTask;
import com.renvanor.mpos.asynctasks.PrintAsyncTaskAdyen;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomKeyListener;
import com.renvanor.mpos.controls.LogoutDialog;
import com.renvanor.mpos.controls.TextEditorCallback;
import com.renvanor.mpos.controls.TextEditorListener;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.cashreportadyen.Criteria;
import com.renvanor.mpos.entities.cashreportadyen.GetCashReportJsonRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.LogoutCashierRequest;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements LogoutCashierAsync.LogoutListener, so the logout task reports back through the two
 * responseLogout overloads. It also implements the base class's lock callback, which delivers
 * onLoginSuccessful and onLoginFail.
 */
public class LogoutActivity extends BaseNfcActionbarActivity
        implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback, LogoutCashierAsync.LogoutListener {

    @BindView(R.id.edtWaiterPin)
    EditText edtWaiterPin;

    @BindView(R.id.edtCash)
    EditText edtCash;

    @BindView(R.id.lblCash)
    TextView lblCash;

    @BindView(R.id.edtCard)
    EditText edtCard;

    @BindView(R.id.lblCard)
    TextView lblCard;

    @BindView(R.id.edtInvoice)
    EditText edtInvoice;

    @BindView(R.id.edtTab)
    EditText edtTab;

    @BindView(R.id.btnOk)
    Button btnOk;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.rbCloseShift)
    RadioButton rbCloseShift;

    @BindView(R.id.rbKeepShift)
    RadioButton rbKeepShift;

    @BindView(R.id.lblClosingBalance)
    TextView lblClosingBalance;

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.txtHome)
    TextView txtHome;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.llClosingBalanceHolder)
    View llClosingBalanceHolder;

    @BindView(R.id.llCardHolder)
    View llCardHolder;

    @BindView(R.id.llCashHolder)
    View llCashHolder;

    @BindView(R.id.llInvoiceHolder)
    View llInvoiceHolder;

    @BindView(R.id.llTabHolder)
    View llTabHolder;

    @BindView(R.id.imgCash)
    ImageView imgCash;

    @BindView(R.id.imgCard)
    ImageView imgCard;

    /**
     * Holds the latest logout reply. Both responseLogout overloads set it before any printing
     * starts, so processLogoutResponse can read it once printing succeeds, fails or is skipped.
     * When it is null, processLogoutResponse shows the logout-failed dialog.
     */
    private LogoutCashierResponse logoutCashierResponse;
    /**
     * Receives results from the PIN re-login started in validateFields and from both print tasks.
     * The what codes are 1 for a login result, 2 for a service error, 99 for a print error with an
     * optional message, and 98 to finish the logout.
     */
    private Handler asyncHandler;
    /**
     * Set to true only when the startup login returns a current shift configuration. It lets
     * validateFields skip a second login when the typed PIN equals the stored one.
     */
    private boolean isAuthenticated;
    /**
     * Used only by the startup login in onCreate, so its replies never trigger a logout.
     */
    private Handler loginHandler;
    private LoginCashierAsync loginTask;

    /**
     * Kept as a field so its cancel callback can clear it.
     */
    private ChangeSettingsDialog changeSettingDialog;
    private OutputStream mbtOutputStream;
    /**
     * Stored by startBluetoothConnection so the bytes survive the trip through
     * BluetoothWrapperActivity and can be sent from onActivityResult.
     */
    private byte[] directPrintData;
    /**
     * Sent as the third byte of the prefix that sendDataToDevice writes before the ticket data.
     */
    private byte FontStyleVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_logout);
        ButterKnife.bind(this);
        // Pairs with the addLog(5, ...) call in onDestroy, bracketing this screen's lifetime in
        // the event log.
        EventLogManager.getInstance(this).addLog(4, "LogoutActivity");
        isAuthenticated = false;
        setUpToolbar();
        initViews();
        setListeners();
        // Must run before the login task below, because that task is handed loginHandler; called
        // earlier, it would receive a null handler.
        setHandlers();
        startNFCScanning();
        setAppLockCallbackListener(this, true);
        // Logs in again with the stored cashier PIN only to fetch the current shift figures. The
        // task runs without blocking, so if the user submits before it returns, isAuthenticated is
        // still false and validateFields performs its own login.
        LoginCashierRequest request = UserManager.getInstance().buildLoginCashierFromStoredData(Prefs.getKey("selected_cashier_pin"));
        new LoginCashierAsync(this, loginHandler, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    private void setHandlers() {
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A login result from validateFields. On success it goes straight to
                // callLogoutCashier, which reads the radio buttons and balance fields as they are
                // at that moment.
                if (msg.what == 1) {
                    LoginCashierResponse response = (LoginCashierResponse) msg.obj;
                    if (response.isResult()) {
                        callLogoutCashier();
                    } else {
                        // Maps the two known service error codes to their own messages. Any other
                        // code, or a null one, is treated as a failed authentication.
                        if (response.getErrorCode() != null && response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getWebServiceError(), null);
                            noDataDialog.show();
                        } else if (response.getErrorCode() != null && response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getInternalServiceError(), null);
                            noDataDialog.show();
                        } else {
                            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getAuthenticateFailed(), null);
                            noDataDialog.show();
                        }
                    }
                } else if (msg.what == 2) {
                    CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getCSPServiceError(), null);
                    noDataDialog.show();
                } else if (msg.what == 99) {
                    if (msg.obj != null)
                        showErrorPrint(msg.obj.toString());
                    else
                        showErrorPrint(null);
                } else if (msg.what == 98) {
                    processLogoutResponse();
                }
            }
        };

        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a successful login is handled. A failed one is ignored, leaving the fields
                // empty and isAuthenticated false.
                if (msg.what == 1) {
                    LoginCashierResponse response = (LoginCashierResponse) msg.obj;
                    if (response.isResult()) {
                        // Every link of the chain down to the current shift configuration must be
                        // present; if any is missing, nothing is filled in and isAuthenticated
                        // stays false.
                        if (response.getData() != null && response.getData().getEmployeeConfiguration() != null
                                && response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration() != null) {
                            // The cash figure is stored in OrderManager first and read back from
                            // there to fill edtCash.
                            OrderManager.getInstance().setCashOnHand(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand());
                            // Prefills only when the closing-balance setting is on; otherwise the
                            // fields stay empty for manual entry.
                            if (Prefs.getKeyBoolean("setting_show_closing_balance")) {
                                edtCash.setText(String.valueOf(OrderManager.getInstance().getCashOnHand()));
                                edtCard.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceCard()));
                                edtInvoice.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceInvoice()));
                                edtTab.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceCredit()));
                            }
                            isAuthenticated = true;
                        }
                    }
                }
            }
        };
    }

    private void initViews() {
        edtCash.setHint(LanguageManager.getInstance().getCashBalance());
        edtCard.setHint(LanguageManager.getInstance().getCardBalance());
        edtInvoice.setHint(getString(R.string.invoice_balance));
        edtTab.setHint(getString(R.string.put_on_tab_balance));
        edtWaiterPin.setHint(LanguageManager.getInstance().getPinOrTap());
        rbKeepShift.setText(LanguageManager.getInstance().getRemainShiftOpen());
        rbKeepShift.setChecked(false);
        rbCloseShift.setText(LanguageManager.getInstance().getCloseShift());
        rbCloseShift.setChecked(false);
        lblCash.setText(LanguageManager.getInstance().getCash());
        lblCard.setText(LanguageManager.getInstance().getCard());
        lblClosingBalance.setText(LanguageManager.getInstance().getClosingBalance());
        btnOk.setText(LanguageManager.getInstance().getContinue());
        btnCancel.setText(LanguageManager.getInstance().getCancel());

        // Each balance row is hidden when OrderManager reports that money is not counted for that
        // payment method, or when the method's id equals the constant compared here. For example,
        // if only cash is counted, the card, invoice and tab rows are hidden.
        if (!OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().
                getCashPaymentMethodId()) || OrderManager.getInstance().getCashPaymentMethodId().equals
                ("00000000-0000-0000-0000-000000000000")) {
            llCashHolder.setVisibility(View.GONE);
        }
        if (!OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().
                getCardPaymentMethodId()) || OrderManager.getInstance().getCardPaymentMethodId().equals
                ("00000000-0000-0000-0000-000000000000")) {
            llCardHolder.setVisibility(View.GONE);
        }
        if (!OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().
                getInvoicePaymentMethodId()) || OrderManager.getInstance().getInvoicePaymentMethodId().
                equals("00000000-0000-0000-0000-000000000000")) {
            llInvoiceHolder.setVisibility(View.GONE);
        }
        if (!OrderManager.getInstance().getCountMoneyForPaymentMethod(OrderManager.getInstance().
                getToGoAccountPaymentMethodId()) || OrderManager.getInstance().getToGoAccountPaymentMethodId().
                equals("00000000-0000-0000-0000-000000000000")) {
            llTabHolder.setVisibility(View.GONE);
        }
        // When all four rows are hidden, the closing-balance label shows a no-payment-method
        // message instead.
        if (llCashHolder.getVisibility() == View.GONE && llCardHolder.getVisibility() == View.GONE &&
                llInvoiceHolder.getVisibility() == View.GONE && llTabHolder.getVisibility() == View.GONE) {
            lblClosingBalance.setText(getString(R.string.no_payment_method_defined));
        }
        // Each amount field gets a Next key when any later row is visible and a Done key
        // otherwise. Example: with cash and invoice visible and card and tab hidden, cash gets
        // Next and invoice gets Done.
        if (llCardHolder.getVisibility() == View.VISIBLE || llInvoiceHolder.getVisibility() == View.VISIBLE || llTabHolder.getVisibility() == View.VISIBLE) {
            edtCash.setImeOptions(edtCash.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        } else {
            edtCash.setImeOptions(edtCash.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }
        if (llInvoiceHolder.getVisibility() == View.VISIBLE || llTabHolder.getVisibility() == View.VISIBLE) {
            edtCard.setImeOptions(edtCard.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        } else {
            edtCard.setImeOptions(edtCard.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }
        if (llTabHolder.getVisibility() == View.VISIBLE) {
            edtInvoice.setImeOptions(edtInvoice.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        } else {
            edtInvoice.setImeOptions(edtInvoice.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }
    }

    private void setListeners() {
        // On every amount field, Done submits only while the PIN field is enabled; otherwise it
        // shows the PIN verification error. Next moves focus to the first visible later row.
        edtCash.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                if (edtWaiterPin.isEnabled()) {
                    validateFields(false);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
                }
            }

            @Override
            public void onNextButtonClicked() {
                if (llCardHolder.getVisibility() == View.VISIBLE) {
                    edtCard.requestFocus();
                } else if (llInvoiceHolder.getVisibility() == View.VISIBLE) {
                    edtInvoice.requestFocus();
                } else if (llTabHolder.getVisibility() == View.VISIBLE) {
                    edtTab.requestFocus();
                }
            }
        }));
        edtCard.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                if (edtWaiterPin.isEnabled()) {
                    validateFields(false);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
                }
            }

            @Override
            public void onNextButtonClicked() {
                if (llInvoiceHolder.getVisibility() == View.VISIBLE) {
                    edtInvoice.requestFocus();
                } else if (llTabHolder.getVisibility() == View.VISIBLE) {
                    edtTab.requestFocus();
                } else {
                    edtWaiterPin.requestFocus();
                }
            }
        }));
        edtInvoice.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                if (edtWaiterPin.isEnabled()) {
                    validateFields(false);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
                }
            }

            @Override
            public void onNextButtonClicked() {
                if (llTabHolder.getVisibility() == View.VISIBLE) {
                    edtTab.requestFocus();
                } else {
                    edtWaiterPin.requestFocus();
                }
            }
        }));
        edtTab.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                if (edtWaiterPin.isEnabled()) {
                    validateFields(false);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
                }
            }

            @Override
            public void onNextButtonClicked() {

            }
        }));

        // The two radio buttons stay exclusive by each setting the other to the opposite state.
        // CompoundButton fires its listener only on a real state change, so checking close sets
        // keep to false, keep's listener sets close to true (already true), and the chain stops.
        rbCloseShift.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                Utils.expand(llClosingBalanceHolder);
                edtCash.requestFocus();
                // Without prefilled balances, the cash field is cleared so no earlier entry is
                // carried into a closing count.
                if (!Prefs.getKeyBoolean("setting_show_closing_balance")) {
                    edtCash.setText("");
                    edtCash.requestFocus();
                }
            } else {
                Utils.collapse(llClosingBalanceHolder);
                edtWaiterPin.requestFocus();
            }
            rbKeepShift.setChecked(!isChecked);
        });

        rbKeepShift.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            rbCloseShift.setChecked(!isChecked);
        });

        edtWaiterPin.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                validateFields(false);
            }

            @Override
            public void onNextButtonClicked() {
                // Next on the PIN field leads to cash entry only when closing the shift with
                // prefilled balances; in every other case it submits.
                if (rbCloseShift.isChecked() && Prefs.getKeyBoolean("setting_show_closing_balance")) {
                    edtCash.requestFocus();
                } else {
                    validateFields(false);
                }
            }
        }));

        edtWaiterPin.addTextChangedListener(new CustomKeyListener());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields(false);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Global.activityFinishAnimationLeftToRight(LogoutActivity.this);
            }
        });
    }

    /**
     * The checks run in order: PIN text present (skipped when pinSuccess is true), then a shift
     * choice made, then authentication. pinSuccess is true only from onLoginSuccessful, where the
     * login already happened, so the logout is sent directly.
     */
    public void validateFields(boolean pinSuccess) {
        if ((edtWaiterPin.getText().toString().trim().length() == 0) && !pinSuccess)
            Utils.showToast(LanguageManager.getInstance().getEnterWaiterPin());
        else if (!rbKeepShift.isChecked() && !rbCloseShift.isChecked())
            Utils.showToast(LanguageManager.getInstance().getLogoutShiftOperation());
        else {
            String associatePin = edtWaiterPin.getText().toString();
            if (!pinSuccess) {
                // The raw, untrimmed text is compared, so "1234 " does not match "1234" and a
                // fresh login is started instead. The shortcut also requires the startup login to
                // have succeeded.
                if (isAuthenticated && associatePin.equals(Prefs.getKey("selected_cashier_pin"))) {
                    callLogoutCashier();
                } else {
                    LoginCashierRequest request = UserManager.getInstance().buildLoginCashierFromStoredData(associatePin);
                    // Connectivity is checked here only for the login path. The shortcut path is
                    // checked later, in callLogoutCashierService.
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getNetworkError(), null);
                        noDataDialog.show();
                    } else {
                        loginTask = new LoginCashierAsync(this, asyncHandler, true);
                        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                    }
                }
            } else {
                callLogoutCashier();
            }

        }

    }

    protected void callLogoutCashier() {
        // Balance text is parsed only when closing the shift; keeping it open sends four zeros.
        // Empty fields count as 0.0. Text such as "12,50" makes parseDouble throw, which shows the
        // closing-amount toast and sends nothing. Hidden rows are still read, so any prefilled
        // text in them is included.
        String cashBalance = edtCash.getText().toString();
        String cardBalance = edtCard.getText().toString();
        String invoiceBalance = edtInvoice.getText().toString();
        String tabBalance = edtTab.getText().toString();
        double cashAmount = 0.0, cardAmount = 0.0, invoiceAmount = 0.0, tabAmount = 0.0;


        try {
            if (rbCloseShift.isChecked()) {
                cashAmount = (cashBalance.length() > 0 ? Double.parseDouble(cashBalance) : 0.0);
                cardAmount = (cardBalance.length() > 0 ? Double.parseDouble(cardBalance) : 0.0);
                invoiceAmount = (invoiceBalance.length() > 0 ? Double.parseDouble(invoiceBalance) : 0.0);
                tabAmount = (tabBalance.length() > 0 ? Double.parseDouble(tabBalance) : 0.0);
            }

            callLogoutCashier(cashAmount, cardAmount, invoiceAmount, tabAmount, rbCloseShift.isChecked());
        } catch (Exception ex) {
            if (rbCloseShift.isChecked()) {
                Utils.showToast(LanguageManager.getInstance().getClosingAmountErrorMsg());
            }
        }
    }

    /**
     * Without a closing balance, the logout is sent with no printing. When closing, the selected
     * point of sale is looked up in the stored device configuration: a mustPrintCashReport flag
     * forces printing, and otherwise the user is asked.
     */
    public void callLogoutCashier(final double cashAmount, final double cardAmount, final double invoiceAmount, final double tabAmount, final boolean isClosingBalance) {
        boolean mustPrint = false;
        boolean posFound = false;
        if (isClosingBalance) {
            // The stored device configuration JSON is parsed again on every call.
            ConfigureDeviceData configureDeviceData = new Gson().fromJson(Prefs.getKey("configure_device"), ConfigureDeviceData.class);
            List<PointOfSaleCollection> pointOfSaleCollection = configureDeviceData.getPointOfSaleCollection();
            for (int i = 0; i < pointOfSaleCollection.size(); i++) {
                // Ids are compared ignoring case, and the loop stops at the first match.
                if (pointOfSaleCollection.get(i).getId().equalsIgnoreCase(Prefs.getKey("selected_point_of_sale"))) {
                    posFound = true;
                    if (pointOfSaleCollection.get(i).getMustPrintCashReport()) {
                        mustPrint = true;
                    }
                    break;
                }
            }
            // Nothing to do when the selected point of sale is not configured
            if (!posFound) {
                return;
            }
            if (mustPrint) {
                callLogoutCashierService(cashAmount, cardAmount, invoiceAmount, tabAmount, isClosingBalance, true);
            } else {
                CommonConfirmDialog dialog = new CommonConfirmDialog(this)
                        .setTitle(LanguageManager.getInstance().getShiftReport())
                        .setMessage(LanguageManager.getInstance().getShiftPrint())
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.no))
                        .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                // Choosing yes without every printing instance set up leads to the
                                // printing-instance setup, and no logout is sent along that path.
                                // Otherwise the logout is sent with printing requested.
                                if (!PrintingManager.getInstance().isAllPrintingInstancePresent())
                                    setPrintingInstance();
                                else
                                    callLogoutCashierService(cashAmount, cardAmount, invoiceAmount, tabAmount, isClosingBalance, true);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                // Choosing no still sends the closing balances, only without a
                                // report print.
                                callLogoutCashierService(cashAmount, cardAmount, invoiceAmount, tabAmount, isClosingBalance, false);
                            }
                        });
                dialog.show();
            }
        } else {
            callLogoutCashierService(cashAmount, cardAmount, invoiceAmount, tabAmount, isClosingBalance, false);
        }

    }

    /**
     * Shows an alert, then a settings dialog that needs authentication. On success it opens
     * PrintingInstanceActivity with a "from" extra; nothing here resumes the logout.
     */
    private void setPrintingInstance() {
        CommonDialog dialog = new CommonDialog(this,
                LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        changeSettingDialog = new ChangeSettingsDialog(LogoutActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                            @Override
                            public void onAuthenticationSuccess() {
                                Intent intent = new Intent(LogoutActivity.this, PrintingInstanceActivity.class);
                                intent.putExtra("from", "side_setting");
                                startActivity(intent);
                                Global.activityStartAnimationRightToLeft(LogoutActivity.this);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                changeSettingDialog = null;
                            }
                        });
                        changeSettingDialog.show();
                    }
                });
        dialog.show();
    }

    /**
     * The final step of each logout path. A TRUE result opens the login screen; an error code is
     * mapped to its dialog, where BLOCKED_OPEN_TABLES passes the whole response to LogoutDialog.
     * Any other failure shows the generic logout-failed dialog.
     */
    private void processLogoutResponse() {
        if (logoutCashierResponse != null) {
            if (Boolean.TRUE.equals(logoutCashierResponse.getResult())) {
                startLoginScreen();
            } else {
                if ("CSP_SERVICE_CONNECTION_ERROR".equals(logoutCashierResponse.getErrorCode())) {
                    CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getWebServiceError(), null);
                    noDataDialog.show();
                } else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(logoutCashierResponse.getErrorCode())) {
                    CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getInternalServiceError(), null);
                    noDataDialog.show();
                } else if ("BLOCKED_OPEN_TABLES".equals(logoutCashierResponse.getErrorCode())) {
                    LogoutDialog logoutDialog = new LogoutDialog(LogoutActivity.this, logoutCashierResponse);
                    logoutDialog.show();
                } else {
                    CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getFail(),
                            LanguageManager.getInstance().getLogoutFail(), null);
                    noDataDialog.show();
                }
            }
        } else if (logoutCashierResponse == null) {
            CommonDialog networkErrorDlg = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getFail(),
                    LanguageManager.getInstance().getLogoutFail(), null);
            networkErrorDlg.show();
        }
    }

    private void callLogoutCashierService(double cashAmount, double cardAmount, double invoiceAmount, double tabAmount, boolean isClosingBalance, boolean mustPrint) {
        // The request is built before the connectivity check. When offline, only the network
        // dialog is shown and no request is sent.
        LogoutCashierRequest request = UserManager.getInstance().getLogoutRequest(isClosingBalance, cashAmount, cardAmount, invoiceAmount, tabAmount);
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null);
            noDataDialog.show();
        } else {
            // mustPrint is passed to the task, which reports through one of the two responseLogout
            // overloads on this activity.
            LogoutCashierAsync logoutTask = new LogoutCashierAsync(this, mustPrint, this);
            logoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
    }


    private void setUpToolbar() {
        // The home text and the toolbar navigation icon both route to onBackPressed, so they close
        // the screen like Cancel.
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(LanguageManager.getInstance().getLogout() + ": " + UserManager.getInstance().getEmployeeName());
        txtToolbarTitle.setTextColor(ContextCompat.getColor(LogoutActivity.this, R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.header_1_grey_bg));
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without any logout, with the same left-to-right animation as the
        // cancel button.
        finish();
        Global.activityFinishAnimationLeftToRight(LogoutActivity.this);
    }

    /**
     * Gets the resource Id from an attribute
     */
    private int getResIdFromAttribute(final Activity context, final int attr) {
        // An attribute id of 0 returns 0 without a theme lookup. An attribute the theme cannot
        // resolve leaves resourceId at its default of 0.
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the NFC scanning started in onCreate.
        stopNFCScanning();
    }

    @Override
    public void onLoginFail(LoginCashierResponse loginResponse) {
        CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                LanguageManager.getInstance().getAuthenticateFailed(), null);
        noDataDialog.show();
    }

    @Override
    public void onLoginSuccessful(LoginCashierResponse loginResponse, String pinNumber) {
        // A callback login counts only when its employee configuration id equals the stored
        // selected cashier, so another employee's login cannot sign this cashier out.
        // validateFields(true) then skips the PIN text check but still needs a shift choice.
        if (loginResponse.getData().getEmployeeConfiguration().getId().equals(Prefs.getKey("selected_cashier"))) {
            validateFields(true);
        } else {
            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getAuthenticateFailed(), null);
            noDataDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8960 is the request code used in startBluetoothConnection. After the Bluetooth screen
        // returns, the shared socket's presence decides between sending and the print-error path.
        // Any exception also goes to the print-error path, which still finishes the logout.
        if (requestCode == 8960) {
            try {
                if (WaiterPadApplication.mbtSocket != null) {
                    Thread.sleep(100);
                    sendDataToDevice();
                } else {
                    showErrorPrint(null);
                }
            } catch (Exception e) {
                showErrorPrint(null);
            }
        }
    }

    /**
     * Without an open shared socket, the Bluetooth screen is launched and sending resumes in
     * onActivityResult. With one, the data is sent at once.
     */
    protected void startBluetoothConnection(byte[] directPrintData) {
        this.directPrintData = directPrintData;
        if (WaiterPadApplication.mbtSocket == null) {
            startActivityForResult(new Intent(getApplicationContext(), BluetoothWrapperActivity.class), 8960);
        } else {
            OutputStream tmpOut = null;
            try {
                tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = tmpOut;
            sendDataToDevice();
        }
    }

    private void sendDataToDevice() {
        try {
            // The stream is fetched again from the shared socket, so the value stored by
            // startBluetoothConnection is replaced before use.
            mbtOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            // Writes a three-byte prefix, the ticket bytes and five trailing bytes of value 13,
            // then flushes. Success continues to processLogoutResponse; an IOException goes to
            // showErrorPrint, which also ends there.
            mbtOutputStream.write(new byte[]{27, 33, FontStyleVal});
            mbtOutputStream.write(directPrintData);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.flush();
            processLogoutResponse();
        } catch (IOException e) {
            e.printStackTrace();
            showErrorPrint(null);
        }
    }

    private byte[] getDirectPrintingData(PrintTicketRequest request) {
        // Serializes the print data and expects a JSON array whose first object holds a "data"
        // array of ints. Each int is narrowed to a byte, so 200 becomes -56. A missing key, a
        // non-array or an empty array throws JSONException, and null is returned.
        String printData = getJsonStringFromObject(request.getPrintData());
        JSONArray data = null;
        try {
            data = new JSONArray(printData);
            JSONArray jsonArray = data.getJSONObject(0).getJSONArray("data");
            byte[] byteArray = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                byteArray[i] = (byte) (jsonArray.getInt(i));
            }
            return byteArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getJsonStringFromObject(Object object) {
        // Only fields marked with @Expose are written into the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(object);
    }

    private void showErrorPrint(String msg) {
        // A null message falls back to the shift-print-failed text.
        if (msg == null)
            msg = LanguageManager.getInstance().getShiftPrintFail();
        // With popups enabled, the logout result waits until OK is pressed. Otherwise a toast is
        // shown with the configured timeout and processing continues at once. Either way the
        // logout outcome is still handled.
        if (Prefs.getKeyBoolean("setting_enable_popup")) {
            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                    msg,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            processLogoutResponse();
                        }
                    });
            noDataDialog.show();
        } else {
            Utils.showToast(msg, Prefs.getKey_long("confirm_popup_timeout"));
            processLogoutResponse();
        }
    }

    @Override
    public void responseLogout(LogoutCashierResponse logoutCashierResponse, PrintTicketRequest printTicketRequest) {
        // Stored first so every print route below can finish through processLogoutResponse.
        this.logoutCashierResponse = logoutCashierResponse;
        if (logoutCashierResponse != null) {
            if (logoutCashierResponse.getResult() != null && logoutCashierResponse.getResult()) {
                // A successful logout with no ticket is treated as a print failure, which still
                // leads to the login screen.
                if (printTicketRequest == null) {
                    showErrorPrint(null);
                } else {
                    // The printing_pref_co preference selects the route. Direct printing sends the
                    // bytes over Bluetooth, no printing finishes at once, dispatcher printing runs
                    // PrintAsynTask, and Adyen runs a version-gated cash report. The two task
                    // routes reply through asyncHandler with 98 or 99.
                    if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                        byte[] directPrintingData = getDirectPrintingData(printTicketRequest);
                        // Payloads of 20 bytes or fewer, or a null from a parse failure, are
                        // treated as a print failure.
                        if (directPrintingData != null && directPrintingData.length > 20) {
                            startBluetoothConnection(directPrintingData);
                        } else {
                            showErrorPrint(null);
                        }
                    } else if (Prefs.getKey("printing_pref_co").equals("no_printing_co")) {
                        processLogoutResponse();
                    } else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
                        new PrintAsynTask(LogoutActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printTicketRequest);
                    } else if (Prefs.getKey("printing_pref_co").equals("printing_adyen")) {
                        // Builds a cash report request from the current user's sales shift id and
                        // the service context, and passes it to PrintAsyncTaskAdyen as a JSON
                        // string. On older versions a dialog is shown, and the logout completes
                        // after OK is pressed.
                        if (VersionManager.isAfterRCXVersion830()) {
                            GetCashReportJsonRequest request = new GetCashReportJsonRequest();

                            Criteria criteria = new Criteria();
                            criteria.setSalesShiftId(UserManager.getInstance().getUser().getSalesShiftId());

                            request.setContext(WaiterPadApplication.getServiceContext());
                            request.setCriteria(criteria);

                            Log.d("TAG", "printAdyenCashReport: " + new Gson().toJson(request));

                            String adyenCashReportReq = new Gson().toJson(request);
                            new PrintAsyncTaskAdyen(LogoutActivity.this, asyncHandler)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adyenCashReportReq);
                        } else {
                            CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                    getString(R.string.adyen_printing_is_not_supported_for_cash_report_yet),
                                    new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            processLogoutResponse();
                                        }
                                    });
                            noDataDialog.show();
                        }
                    }
                }
            } else {
                // Uses the same error-code mapping as processLogoutResponse, with
                // BLOCKED_OPEN_TABLES again opening LogoutDialog.
                if (logoutCashierResponse.getErrorCode() != null) {
                    if (logoutCashierResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                        CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getWebServiceError(), null);
                        noDataDialog.show();
                    } else if (logoutCashierResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                        CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getInternalServiceError(), null);
                        noDataDialog.show();
                    } else if (logoutCashierResponse.getErrorCode().equals("BLOCKED_OPEN_TABLES")) {
                        LogoutDialog logoutDialog = new LogoutDialog(LogoutActivity.this, logoutCashierResponse);
                        logoutDialog.show();
                    } else {
                        CommonDialog noDataDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getLogoutFail(), null);
                        noDataDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void responseLogout(LogoutCashierResponse logoutCashierResponse) {
        this.logoutCashierResponse = logoutCashierResponse;
        processLogoutResponse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "LogoutActivity");
    }

}
