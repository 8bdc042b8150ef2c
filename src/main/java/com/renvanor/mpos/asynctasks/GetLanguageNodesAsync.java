/*
 * Fetches language texts in the background and installs them in LanguageManager. If a parsed
 * response has no success flag, its languages are set, or an empty Language when it has none, and
 * that Language becomes the result. Otherwise the response itself is returned. onPostExecute
 * closes the dialog only when LoginActivity or SettingsActivity is on top. It then sends 26 with
 * the result, or 27 for a null or unsuccessful one.
 */
package com.renvanor.mpos.asynctasks;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.LoginActivity;
import com.renvanor.mpos.activities.SettingsActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.Language;
import com.renvanor.mpos.entities.reqres.LanguageResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class GetLanguageNodesAsync extends AsyncTask<Object, Void, Object> {

    private Context context;
    private CustomProgress progressDialog;
    Handler mainUIHandler = null;

    public GetLanguageNodesAsync(Handler handler){
        mainUIHandler = handler;
    }

    public GetLanguageNodesAsync(Context ctx,Handler handler){
        context = ctx;
        mainUIHandler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The lock timer is paused only when a context is given. This matches the restart in
        // onPostExecute, which runs only when the dialog exists.
        if(context!=null) {
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true,false,null);
			WaiterPadApplication.getIntance().stopLockAppTimer();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.GET_LANGUAGE, params[0]);
        Utils.logd("Language Response : "+response);
        if (response != null) {
            LanguageResponse languageResponse = (LanguageResponse) ParseManager.parse(RequestType.GET_LANGUAGE, response);
            // Without a success flag the fetched languages are returned instead of the response
            Object result = languageResponse;
            // Example: a parsed response with no success flag and no languages sets an empty
            // Language but returns null, so onPostExecute reports 27.
            if(languageResponse != null && languageResponse.getSuccess() == null) {
                Language language = languageResponse.getLanguages();
                result = language;
                if(language!=null){
                    LanguageManager.getInstance().setLanguages(language);
                    Utils.logi("Languages Fetched and set");
                }else{
                    LanguageManager.getInstance().setLanguages(new Language());
                    Utils.logi("Languages are not Fetched and default set");
                }
                Utils.logi("Languages ISO : "+LanguageManager.getInstance().getIsoCode());
            }
            return result;
        }
        else{
            return null;
        }
    }
    
    @Override
    protected void onPostExecute(Object  result) {
        super.onPostExecute(result);
        if(progressDialog!=null) {
            // If another activity is on top, the dialog stays showing. getCurrentTopActivity needs
            // the context, which is set whenever progressDialog is non-null.
            if(progressDialog.isShowing()&&(getCurrentTopActivity().equals(LoginActivity.class.getName())||getCurrentTopActivity().equals(SettingsActivity.class.getName()))) {
                progressDialog.dismiss();
            }
			WaiterPadApplication.getIntance().startLockAppTimer("GetLanguageNodesAsync");
    	}
        Message msg = Message.obtain();
        // Unboxing getSuccess cannot hit null here: a LanguageResponse remains the result only
        // when its success flag was non-null. A true flag therefore gives 26 with the response
        // itself.
        if (result == null || (result instanceof LanguageResponse && !((LanguageResponse) result).getSuccess())) {
            msg.what = 27;
            msg.obj=result;
        }else{
        	if(result!=null){
	        	msg.what = 26;
	            msg.obj=result;
        	}
        }
        if(mainUIHandler!=null) {
            mainUIHandler.sendMessage(msg);
        }
    }

    private String getCurrentTopActivity() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the class name of the top activity in the most recent task, through
        // ActivityManager.getRunningTasks(1).
        String CurrentActivityName = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return CurrentActivityName;
    }


}
