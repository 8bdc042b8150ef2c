/*
 * Posts a save-person request in the background (the first execute argument) and parses the
 * SavePersonResponse. On success it posts message 80 with the response to the UI handler; on
 * failure it posts 81. The static isSendOrderRunning flag is raised on construction and cleared in
 * onPostExecute, so it reads true from creation until a result is delivered.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.SavePersonResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class SavePersonTask extends AsyncTask<Object, String, SavePersonResponse> {

    /**
     * Static, so all instances share one flag; any task that finishes sets it false.
     */
    public static boolean isSendOrderRunning;
    Handler mainUIHandler;
    Context context;
    CustomProgress progressDialog;

    public SavePersonTask(Context context, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        isSendOrderRunning = true;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);

        WaiterPadApplication.getIntance().stopLockAppTimer();
    }

    @Override
    protected SavePersonResponse doInBackground(Object... params) {
        String jsonString = NetworkManager.getInstance().performPostRequest(RequestType.SAVE_PERSON, params[0]);
        SavePersonResponse response = (SavePersonResponse) ParseManager.parse(RequestType.SAVE_PERSON, jsonString);

        return response;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPostExecute(SavePersonResponse response) {
        super.onPostExecute(response);

        WaiterPadApplication.getIntance().startLockAppTimer("SavePersonTask");

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isSendOrderRunning = false;

        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 81;
        } else if (response.result.validationResults.size() > 0) {
            msg.what = 81;
        } else {
            msg.what = 80;
            msg.obj = response;
        }


        // Used without a null check, so a handler must be supplied.
        mainUIHandler.sendMessage(msg);
    }
}
