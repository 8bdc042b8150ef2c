/*
 * Fetches culture-event data as FIND_CULTURE_EVENT in the background and forwards whatever the
 * parser returns to a Handler. The result type is left as Object, so the receiver must know the
 * parsed class; message 80 carries a non-null result and 81 signals a null one.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class FindCultureEventAsync extends AsyncTask<Object, String, Object> {

    private Handler mainUIHandler;
    private Context mContext;
    CustomProgress progressDialog;

    public FindCultureEventAsync(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.mContext = context;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object response = null;
        String result = NetworkManager.getInstance().performPostRequest(RequestType.FIND_CULTURE_EVENT, params[0]);
        // The parser decides the concrete type, and a null here becomes message 81 in
        // onPostExecute with no payload.
        response = ParseManager.parse(RequestType.FIND_CULTURE_EVENT, result);
        return response;
    }

    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // progressDialog was created in onPreExecute, which always runs before this callback on
        // the UI thread, so it is set by now.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        if (response == null) {
            message.what = 81;

        } else {
            message.what = 80;
            message.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(message);
        }
    }
}
