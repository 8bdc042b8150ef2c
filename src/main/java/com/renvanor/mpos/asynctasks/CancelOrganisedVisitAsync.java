/*
 * Sends a request to cancel an organised visit on a background thread, with a processing dialog
 * shown. The dialog is dismissed afterwards and the parsed reply goes to the handler: code 129
 * with the response when one was parsed, code 130 when it is null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class CancelOrganisedVisitAsync extends AsyncTask<Object, String, CancelOrganisedVisitResponse> {

    private CustomProgress progressDialog;
    private final Handler mainUIHandler;
    private final Context mContext;


    public CancelOrganisedVisitAsync( Context mContext, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.mContext = mContext;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected CancelOrganisedVisitResponse doInBackground(Object... objects) {
        NetworkManager networkManager = NetworkManager.getInstance();
        // The request body comes from the first argument, so at least one must be passed to
        // execute.
        String response = networkManager.performPostRequest(RequestType.CANCEL_ORGANISED_VISIT, objects[0]);
        return (CancelOrganisedVisitResponse) ParseManager.parse(RequestType.CANCEL_ORGANISED_VISIT, response);
    }

    @Override
    protected void onPostExecute(CancelOrganisedVisitResponse cancelOrganisedVisitResponse) {
        super.onPostExecute(cancelOrganisedVisitResponse);

        // Dismisses only when a context was given and the dialog is still showing.
        if (mContext != null && progressDialog.isShowing())
            progressDialog.dismiss();


        Message message = Message.obtain();
        // Only null is treated as failure; any parsed response is passed on as 129 without
        // checking its content.
        if (cancelOrganisedVisitResponse == null) {
            Utils.logd("Response null");
            // cancel organised visit error
            message.what = 130;
        } else {
            // cancel organised visit success
            message.what = 129;
            message.obj = cancelOrganisedVisitResponse;
        }

        if (mainUIHandler != null)
            mainUIHandler.sendMessage(message);
    }
}
