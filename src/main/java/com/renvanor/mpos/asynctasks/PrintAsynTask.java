/*
 * Posts payload[0] to the printing service URL and reports the outcome to the UI handler: what 98
 * when the parsed PrintResponse reports success, and 99 when there is no body or the print failed.
 * On failure the server's message goes in obj when one is present. The response is parsed in
 * onPostExecute on the main thread, not in the background.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.PrintResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;

public class PrintAsynTask extends AsyncTask<Object, String, String> {
    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public PrintAsynTask(Context ctx, Handler handler) {
        this.mainUIHandler = handler;
        this.context = ctx;
    }

    @Override
    protected String doInBackground(Object... payload) {
        // Returns the raw body; the network call returning null is what onPostExecute treats as a
        // failed print.
        String body = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL(), payload[0]);

        return body;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(context,
                LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (result == null) {
            msg.what = 99;
        } else {
            // The body is parsed with the PRINT_COMMON_REPORT parser, here on the main thread.
            PrintResponse response = (PrintResponse) ParseManager.parse(RequestType.PRINT_COMMON_REPORT, result);
            if (response.isSuccess()) {
                msg.what = 98;
            } else {
                msg.what = 99;

                // obj stays unset when the failure has no message, so the handler must allow a
                // null obj with what 99.
                if (response.getMessage() != null) {
                    msg.obj = response.getMessage();
                }
            }
        }

        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }
}
