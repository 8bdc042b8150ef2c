/*
 * Searches for a person base record in the background and delivers the parsed
 * FindPersonBaseResponse to a Handler, with a loading dialog shown for the duration. Message 90
 * carries the response and 91 reports a null result with no payload.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.FindPersonBaseResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class FindPersonBaseAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public FindPersonBaseAsync(Context context, Handler mainUIHandler) {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only the first argument is used; params[0] is passed as the request body to the network
        // layer as is.
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_PERSON_BASE, params[0]);
        FindPersonBaseResponse findPersonBaseResponse = null;
        // Parsing is attempted only for a non-null response string; otherwise null is returned and
        // the handler gets 91.
        if (response != null) {
            findPersonBaseResponse = (FindPersonBaseResponse) ParseManager.parse(RequestType.FIND_PERSON_BASE, response);
        }
        return findPersonBaseResponse;
    }

    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 91;

        } else {
            msg.what = 90;
            msg.obj = response;
        }
        // Without a handler the outcome is dropped silently, though the dialog has already been
        // dismissed.
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }

}
