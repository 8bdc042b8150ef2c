/*
 * Logs a cashier in on a background thread by trying each authentication method from the app
 * configuration's semicolon-separated preference in turn. For each method it builds a fresh
 * request from the caller's template, and it stops when the server returns data or reports an FDM
 * error. A full login (not authenticate-only) that returns data also stores the menu. If any
 * dispatcher printing preference is set, it then fetches the printer configuration, falling back
 * to a default counter printer when the body is missing or not valid JSON. The result reaches the
 * UI handler as a Message.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.AppConfig;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.TicketPrinter;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.PrinterConfigurationResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.ConfigDeserializer;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class LoginCashierAsync extends AsyncTask<Object, String, Object> {
    private CustomProgress progressDialog;
    private LoginCashierRequest request;
    Handler mainUIHandler;
    Context context;
    private boolean requestAuthenticateOnly;
    /**
     * Defaults to true, so the printer configuration step runs unless
     * setRequestPrintingConfiguration(false) is called before execute.
     */
    private boolean requestPrintingConfiguration = true;
    private String[] splitAuth;
    private static String CARDNO = "CARDNO";
    private static String RFID = "RFID";
    /**
     * Defaults to true, so the three-argument constructor always shows and later dismisses the
     * progress dialog; only the four-argument constructor can turn it off.
     */
    private Boolean mFromAppClass=true;

    public LoginCashierAsync(Context ctx, Handler handler, boolean requestAuthenticateOnly) {
        this.mainUIHandler = handler;
        this.context = ctx;
        this.requestAuthenticateOnly = requestAuthenticateOnly;
    }

    public LoginCashierAsync(Context ctx, Handler handler, boolean requestAuthenticateOnly, boolean fromAppClass) {
        this.mainUIHandler = handler;
        this.context = ctx;
        this.requestAuthenticateOnly = requestAuthenticateOnly;
        this.mFromAppClass=fromAppClass;
    }

    protected void onPreExecute() {
        super.onPreExecute();

        if (mFromAppClass) {
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
    }

    @Override
    protected Object doInBackground(Object... payload) {
        // payload[0] must be a LoginCashierRequest; it is kept as the template that performRequest
        // copies the credential, MAC, point of sale, employee and sales zone from.
        this.request = (LoginCashierRequest) payload[0];
        LoginCashierResponse loginResponse = null;

        // Without a loaded app configuration the order falls back to PIN, then card number, then
        // RFID.
        String tempAuthentication=(UserManager.getInstance().getAppConfig() != null )? UserManager.getInstance().getAppConfig().getConfig().getAuthenticatePreferences() : "PIN;CARDNO;RFID";
        // For example "PIN;CARDNO" yields two attempts, PIN first and card number second.
        splitAuth = tempAuthentication.split("\\;");

        // Try each configured authentication method until one succeeds
        for (int index = 0; index < splitAuth.length; index ++) {

            // Any value other than CARDNO or RFID is treated as a PIN attempt; null comes back
            // only when building that PIN request throws, and then this method is skipped.
            LoginCashierRequest mRequest = performRequest(splitAuth[index]);

            if (mRequest != null) {
                // Authenticate-only logins ask the server to leave out configuration, which is
                // also why no menu is stored for them below.
                if (requestAuthenticateOnly)
                    mRequest.setIncludeConfiguration(false);
                else
                    mRequest.setIncludeConfiguration(true);

                String responseBody = NetworkManager.getInstance().performPostRequest(RequestType.LOGIN_CASHIER, mRequest);
                if(responseBody!=null){
                loginResponse = (LoginCashierResponse) ParseManager.parse(RequestType.LOGIN_CASHIER, responseBody);
                // A response without success and data, and without an FDM error code, lets the
                // loop try the next method, so loginResponse can end up holding the last failed
                // response.
                if ((loginResponse != null && loginResponse.isResult() != null && loginResponse.isResult() && loginResponse.getData() != null) || (loginResponse != null && loginResponse.getErrorCode().contains("FDM_ERROR"))) {
                    break;
                }
                } else {
                    // A missing body clears any earlier failed response, so after a last attempt
                    // with no body the task returns null.
                    loginResponse = null;
                }
            }
        }

        if (loginResponse != null && loginResponse.getData() != null) {
            if (!requestAuthenticateOnly) {
                MenuManager.getInstance().storeMenu(loginResponse.getData().getMenuConfiguration());
            }
        }

        // Runs whatever the login outcome, so printer configuration can be refreshed even when
        // every login attempt failed.
        if (requestPrintingConfiguration && isDispatcherPrintingSelected()) {
            Log.d("TAG", "doInBackground: isDispatcherPrintingSelected" + isDispatcherPrintingSelected());
            String configURL = PrintingManager.getInstance().getPrinterConfigurationURL();
            // An empty URL skips the fetch and leaves the printing configuration unchanged.
            if (!configURL.equals("")) {
                String configurationResponseBody = NetworkManager.getInstance().performPostRequest(configURL, null);
                if (configurationResponseBody != null) {
                    try {
                        PrinterConfigurationResponse configurationResponse = new Gson().fromJson(configurationResponseBody, PrinterConfigurationResponse.class);
                        PrintingManager.getInstance().setConfiguration(configurationResponse);
                    } catch (JsonSyntaxException ex) {
                        // Malformed JSON installs the same default counter printer as a missing
                        // body does.
                        ex.printStackTrace();
                        TicketPrinter pr = new TicketPrinter(0, 2, "TM-T88");
                        PrintingManager.getInstance().setCounterPrinter(pr);
                    }
                } else {
                    TicketPrinter pr = new TicketPrinter(0, 2, "TM-T88");
                    PrintingManager.getInstance().setCounterPrinter(pr);
                }
            }
        }
        // Either null or the last parsed response; onPostExecute tells apart only these two cases,
        // so a failed login still counts as a result.
        return loginResponse;
    }

    public void setRequestPrintingConfiguration(boolean requestPrintingConfiguration) {
        this.requestPrintingConfiguration = requestPrintingConfiguration;
    }

    /**
     * Synchronized helper that also records the chosen method under LOGIN_WITH in Prefs, so the
     * key keeps the last attempted method even if that attempt failed.
     */
    private synchronized LoginCashierRequest performRequest(String authenticateValue) {
        LoginCashierRequest mRequest = null;

        if (authenticateValue.equals(CARDNO)) {
            Prefs.addKey("LOGIN_WITH", "LOGIN_WITH_CARD_NO");
            // Card and RFID requests pass null for the employee id and send the entered value as
            // the card number or RFID; only the PIN branch includes the employee id.
            mRequest = new LoginCashierRequest(request.Context, request.getAuthenticateValue(), request.getMacId(), request.getPointOfSaleId(), null, request.getSalesZoneId());
            mRequest.setCardNo(request.getAuthenticateValue());
        } else if (authenticateValue.equals(RFID)) {
            Prefs.addKey("LOGIN_WITH", "LOGIN_WITH_CARD_RFID");
            mRequest = new LoginCashierRequest(request.Context, request.getAuthenticateValue(), request.getMacId(), request.getPointOfSaleId(), null, request.getSalesZoneId());
            mRequest.setRFID(request.getAuthenticateValue());
        } else {
            Prefs.addKey("LOGIN_WITH", "LOGIN_WITH_PIN");
            try {
                mRequest = new LoginCashierRequest(request.Context, request.getAuthenticateValue(), request.getMacId(), request.getPointOfSaleId(), request.getEmployeeId(), request.getSalesZoneId());
                mRequest.setEmployeePin(request.getAuthenticateValue());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mRequest;
    }

    protected void onProgressUpdate(String... progress) {
        // The dialog exists only when it was shown in onPreExecute, hence the same guard here.
        if (mFromAppClass) {
            progressDialog.setMessage(progress[0]);
        }
        super.onProgressUpdate(progress);
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (mFromAppClass) {
            Activity activity = null;
            if (context != null) {
                // With the dialog enabled the context must be an Activity; the dialog is dismissed
                // only while that Activity is neither finishing nor destroyed.
                activity = (Activity) context;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        // what is 2 for a null result and 1 otherwise, so a response with a false result is still
        // delivered as 1 with the response in obj.
        Message msg = Message.obtain();
        if (result == null) {
            Utils.logd("Response null");
            msg.obj = result;
            msg.what = 2;
        } else {
            msg.what = 1;
            msg.obj = result;
        }

        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    private boolean saveConfigurations(LoadConfigurationsResponse configResponse) {
        if (configResponse == null || configResponse.getApplicationConfigurations().size() <= 0)
            return false;


        String temp = configResponse.getApplicationConfigurations().get(0).getConfiguration();

        AppConfig config = null;

        if (temp != null) {
            try {
                Gson gsonBuilder = new GsonBuilder()
                        .registerTypeAdapter(AppConfig.class, new ConfigDeserializer())
                        .create();

                JSONObject xmlJSONObj = XML.toJSONObject(temp);
                String jsonPrettyPrintString = xmlJSONObj.toString();

                config = gsonBuilder.fromJson(jsonPrettyPrintString, AppConfig.class);
            } catch (JSONException exc) {
                exc.printStackTrace();
            }
        }

        UserManager.getInstance().setAppConfig(config);

        UserManager.getInstance().getAppConfig().setConfig(config.getConfig());
        UserManager.getInstance().getAppConfig().getConfig().setNFCScanType(config.getConfig().getNFCScanType());
        LanguageManager.getInstance().setCurrencySign(config.getConfig().getCurrency());

        if (Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue()) == PaymentTerminals.ADYEN.getValue()) {
            if (config.getConfig().getCommonSetting().getAdyenData() == null || config.getConfig().getCommonSetting().getAdyenData().getAdyenTerminal() == null) {
                Prefs.addKey("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
            }
        }

        String language = Prefs.getKey("selected_language");

        if (language.equals(""))
            language = "EN";

        WaiterPadApplication.setServiceContext(new ServiceContext(null, language, Prefs.getKey("shopid"), Prefs.getKey("ws_password")));

        return true;
    }

    private Boolean isDispatcherPrintingSelected() {

        // True when any of the five per-screen printing preferences holds its dispatcher value,
        // e.g. only "printing_pref_co" set to "dispatcher_printing_co" is enough.
        boolean IsPrinterSelected = (Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so")
                || Prefs.getKey("printing_pref_skm").equals("dispatcher_printing_skm") || Prefs.getKey("printing_pref_rb").equals("dispatcher_printing_rb")
                || Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co") || Prefs.getKey("printing_pref_at").equals("dispatcher_printing_at"));

        return IsPrinterSelected;
    }
}
