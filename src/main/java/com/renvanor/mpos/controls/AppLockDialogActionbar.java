/*
 * Locks the app behind a dialog that unlocks either with a typed PIN checked online or with an NFC
 * card read by the host activity. The constructor stops the app's lock timer, starts NFC scanning
 * on the host activity, and disables the PIN field when PIN authentication is unavailable. A typed
 * PIN goes through proceedUnlock to a LoginCashierAsync task, whose result comes back through
 * asyncHandler. A card result arrives through onLoginSuccessful or onLoginFail, which the activity
 * reaches through getBaseNFCReaderCallbackListener. Either path calls onUnlock and dismisses only
 * on success; any failure leaves the dialog open behind an alert.
 */
package com.renvanor.mpos.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BaseNfcActionbarActivity;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

/**
 * Extends Dialog rather than BaseDialog, so touches inside this dialog are not reported to the
 * application's onUserInteraction.
 */
public class AppLockDialogActionbar extends Dialog implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback {
    private AppLockDialogListener listener;
    private TextView txtAlertDialogTitle;
    private EditText edtLockCode;
    private Button btnOk, btnCancel;
    private Context context;
    private Handler asyncHandler;
    private LoginCashierAsync loginTask;

    public AppLockDialogActionbar(Context context, final AppLockDialogListener appLockDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_app_lock);
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        listener = appLockDialogListener;
        this.context = context;
        // The lock timer stays stopped while the dialog is up. The cast on the following line
        // requires context to be a BaseNfcActionbarActivity; any other context throws
        // ClassCastException.
        WaiterPadApplication.getIntance().stopLockAppTimer();

        ((BaseNfcActionbarActivity) context).startNFCScanning();

        txtAlertDialogTitle = findViewById(R.id.txtAlertDialogTitle);
        edtLockCode = findViewById(R.id.edtLockCode);
        btnOk = findViewById(R.id.okBtn);
        btnCancel = findViewById(R.id.cancelBtn);
        txtAlertDialogTitle.setText(LanguageManager.getInstance().getUnlockApplication());
        edtLockCode.setHint(LanguageManager.getInstance().getEnterWaiterPin());
        btnOk.setText(LanguageManager.getInstance().getUnlock());
        btnCancel.setText(LanguageManager.getInstance().getClose());

        // Without PIN authentication the field is disabled and OK is relabelled to ask for a card
        // tap. The keyboard is then not shown.
        if (!UserManager.getInstance().isPINAuthenticationAvailable()) {
            btnOk.setText(LanguageManager.getInstance().getTapCardToLogin());
            edtLockCode.setEnabled(false);
            edtLockCode.setHintTextColor(ContextCompat.getColor(context, R.color.app_gray));
        } else {
            edtLockCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showSoftKeyBoard(edtLockCode);
                }
            }, 100);
            edtLockCode.setEnabled(true);
        }

        edtLockCode.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                proceedUnlock();
            }

            @Override
            public void onNextButtonClicked() {

            }
        }));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A disabled field means only a card can unlock, so OK just shows the PIN
                // verification error.
                if (edtLockCode.isEnabled()) {
                    proceedUnlock();
                } else {
                    Utils.showToast(LanguageManager.getInstance().getPinVerificationError());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel opens an ExitDialog on top; this dialog itself is not dismissed here.
                new ExitDialog(context, false, null).show();
            }
        });

        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // handleMessage runs on that thread. Message 1 carries a LoginCashierResponse from the
        // login task and message 2 signals a service error; other codes are ignored.
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        LoginCashierResponse loginCashierResponse = (LoginCashierResponse) msg.obj;
                        if (loginCashierResponse.isResult()) {
                            // The typed PIN is saved as selected_cashier_pin only after the server
                            // accepts it.
                            Prefs.addKey("selected_cashier_pin", edtLockCode.getText().toString());
                            if (appLockDialogListener != null) {
                                appLockDialogListener.onUnlock();
                            }
                            dismiss();
                        }
                        else {

                            // Failure codes map to alerts. A connection error and an internal
                            // system error each get their own message, and any other code is shown
                            // as a failed authentication.
                            if(loginCashierResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                            }else if(loginCashierResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                            }else {
                                new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null).show();
                            }

                        }
                        break;
                    case 2:
                        new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;
                }
            }
        };
    }

    private void proceedUnlock() {
        String code = edtLockCode.getText().toString();
        // Whitespace-only input such as "   " counts as empty and shows the PIN-or-tap toast.
        // Non-empty input is passed on untrimmed.
        if (code.trim().length() == 0) {
            Utils.showToast(LanguageManager.getInstance().getPinOrTap());
            return;
        }

        LoginCashierRequest loginCashierRequest = UserManager.getInstance().buildLoginCashierFromStoredData(code);
        // The request is built before the network check, but nothing is sent while offline; a
        // network alert is shown instead.
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        loginTask = new LoginCashierAsync(context, asyncHandler, true);
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
    }

    public interface AppLockDialogListener {
        void onUnlock();
    }

    @Override
    public void onLoginSuccessful(LoginCashierResponse loginResponse, String pin) {
        // A card login unlocks only if the employee configuration id in the response equals the id
        // stored under selected_cashier. Missing data, a missing configuration or id, or a card
        // belonging to another employee all show the authentication-failed alert.
        if (loginResponse.getData() != null && loginResponse.getData().getEmployeeConfiguration() != null && loginResponse.getData().getEmployeeConfiguration().getId() != null) {
            if (loginResponse.getData().getEmployeeConfiguration().getId().equals(Prefs.getKey("selected_cashier"))) {
                if (listener != null) {
                    listener.onUnlock();
                }
                dismiss();
            } else {
                new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null).show();
            }
        } else {
            new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null).show();
        }
    }

    @Override
    public void onLoginFail(LoginCashierResponse loginResponse) {

            new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null).show();
    }

    /**
     * Returns this dialog as the NFC callback, so the host activity can deliver card login results
     * to it.
     */
    public BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback getBaseNFCReaderCallbackListener() {
        return this;
    }
}
