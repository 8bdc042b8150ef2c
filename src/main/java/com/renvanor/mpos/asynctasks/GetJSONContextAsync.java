/*
 * Loads the service version and then the configuration context in the background. doInBackground
 * first asks for the service version. A returned version is saved to Prefs and set as a
 * Crashlytics key, while an explicit false success flag ends the task with that response. Next it
 * requests the JSON context, keeps a fresh reply in Prefs, and parses it. onPostExecute turns the
 * outcome into a handler code.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.CustomKey;
import com.renvanor.mpos.entities.reqres.GetWsdlVersionResponse;
import com.renvanor.mpos.entities.reqres.LoadConfigurationsResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class GetJSONContextAsync extends AsyncTask<Object, String, Object> {

    Handler mainUIHandler = null;
    Context context = null;
    CustomProgress progressDialog;

    public GetJSONContextAsync(Handler handler){
        mainUIHandler = handler;
    }

    /**
     * With neither a context nor a handler the task shows no dialog and sends no message; it only
     * updates Prefs, Crashlytics and the authentication preference.
     */
    public GetJSONContextAsync() {

    }

    public GetJSONContextAsync(Context ctx, Handler handler) {
        mainUIHandler = handler;
        context = ctx;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(context!=null) {
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true,false,null);
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        String responseWsdlVersion = NetworkManager.getInstance().performPostRequest(RequestType.GET_WSDL_VERSION, params[0]);
        // A null version reply does not stop the task; it goes straight on to the context request.
        if(responseWsdlVersion != null) {
            GetWsdlVersionResponse getWsdlVersionResponse = (GetWsdlVersionResponse) ParseManager.parse(RequestType.GET_WSDL_VERSION, responseWsdlVersion);

            if(getWsdlVersionResponse != null) {
                if(getWsdlVersionResponse.getResult() != null) {
                    String wsdl_version = getWsdlVersionResponse.getResult().getServiceVersion();
                    Prefs.addKey("wsdl_version", wsdl_version);
                    FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_VERSION.toString(), wsdl_version);
                } else if(getWsdlVersionResponse.getSuccess() != null && !getWsdlVersionResponse.getSuccess()) {
                    return getWsdlVersionResponse;
                }
            }
        }

        // The same first parameter is the request body for both calls.
        String response = NetworkManager.getInstance().performPostRequest(RequestType.GET_JSON_CONTEXT, params[0]);
        if(response == null) {
            // When the context request returns null, the last cached context is parsed instead and
            // the authentication preference is cleared.
            response = Prefs.getKey("json_context_pref");
            UserManager.getInstance().setAuthenticationPreference(null);
        } else {
            Prefs.addKey("json_context_pref", response);
        }
        LoadConfigurationsResponse loadConfigurationsResponse = (LoadConfigurationsResponse) ParseManager.parse(RequestType.GET_JSON_CONTEXT, response);
        return loadConfigurationsResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(context!=null && progressDialog!=null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Message msg=Message.obtain();
        if(result == null){
            Utils.logd("Response null");
            msg.what = 39;
        }else{

            // Checked in this order: an empty configuration list gives 100 with no object, a
            // version failure gives 116, and anything else, including a loaded configuration,
            // gives 38. A null result gives 39.
            if(result instanceof LoadConfigurationsResponse && ((LoadConfigurationsResponse)result).getApplicationConfigurations().size() == 0) {
               msg.what = 100;
            } else if(result instanceof GetWsdlVersionResponse) {
                msg.what = 116;
                msg.obj=result;
            } else {
                msg.what = 38;
                msg.obj=result;
            }
        }
        if(mainUIHandler!=null) {
            mainUIHandler.sendMessage(msg);
        }
    }



}
