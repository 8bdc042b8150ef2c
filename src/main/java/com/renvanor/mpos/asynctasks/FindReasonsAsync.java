/*
 * Loads the list of reasons in the background and passes the parsed FindReasonsResponse to a
 * Handler. A processing dialog covers the request; message 131 carries the response, while 132 is
 * sent, after logging, when parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.FindReasonsResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class FindReasonsAsync extends AsyncTask<Object, String, FindReasonsResponse> {
    /**
     * The handler and context are both final, fixed at construction for the task's single run.
     */
    private final Handler mainUIHandler;
    private final Context mContext;
    private CustomProgress progressDialog;

    public FindReasonsAsync(Context mContext, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.mContext = mContext;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected FindReasonsResponse doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_REASONS, params[0]);
        // The parser receives the raw response even when it is null, so how a failed request turns
        // into a null result depends on ParseManager.
        FindReasonsResponse object = (FindReasonsResponse) ParseManager.parse(RequestType.FIND_REASONS, response);
        return object;

    }

    protected void onPostExecute(FindReasonsResponse response) {
        super.onPostExecute(response);
        // The dialog is dismissed only when a context was supplied.
        if (mContext != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Message msg = Message.obtain();
        if (response == null) {
            Utils.logd("Response null");
            msg.what = 132;
        } else {
            msg.what = 131;
            msg.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }
}
