/*
 * Fetches full card data with a GET_FULL_CARD request while a processing dialog is shown and the
 * lock timer is paused. It reports 70 with the parsed response or 71 when parsing gave null. The
 * static isSendOrderRunning flag stays set from construction until onPostExecute.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetFullCardResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class GetFullCardTask extends AsyncTask<Object, String, GetFullCardResponse> {

    Handler mainUIHandler;
    CustomProgress progressDialog;
    Context context;
    /**
     * Static, so all instances share it: constructing any task sets it, and any task that finishes
     * clears it.
     */
    public static boolean isSendOrderRunning = false;

    public GetFullCardTask(Context ctx, Handler handler){
       mainUIHandler = handler;
       context = ctx;
       isSendOrderRunning = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context,LanguageManager.getInstance().getProcessing(), true,false,null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected GetFullCardResponse doInBackground(Object... params) {
        String response= NetworkManager.getInstance().performPostRequest(RequestType.GET_FULL_CARD, params[0]);
        return (GetFullCardResponse) ParseManager.parse(RequestType.GET_FULL_CARD, response);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(GetFullCardResponse result) {
        super.onPostExecute(result);
		WaiterPadApplication.getIntance().startLockAppTimer("GetFullCardTask");
		if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isSendOrderRunning = false;
        Message msg = Message.obtain();
        if(result == null){
            // Code 71 reports a null or unparseable reply with no object; code 70 carries the
            // parsed response.
            msg.what = 71;
        }else{
            msg.what=70;
            msg.obj=result;
        }
        // The handler is not null-checked here, so the constructor must be given one.
        mainUIHandler.sendMessage(msg);
    }
}
