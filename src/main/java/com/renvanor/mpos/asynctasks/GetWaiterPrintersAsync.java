/*
 * Performs a GET to a caller-supplied URL on a background thread and reports the returned object
 * to the UI handler. The message code depends on which printing step started the task. A null
 * result also clears the stored authentication preference in UserManager. The progress dialog is
 * shown only when a context is given, and the same condition guards its dismissal.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.PrintingInstanceType;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Utils;

public class GetWaiterPrintersAsync extends AsyncTask<Void, String, Object> {
    CustomProgress progressDialog;
    Handler mainUIHandler;
    Context context;
    private String strUrl;
    /**
     * Set only by the four-argument constructor; with the three-argument constructor it stays null
     * and matches none of the type checks in onPostExecute, so the message keeps what 0.
     */
    private PrintingInstanceType whichDispatcherTask;

    public GetWaiterPrintersAsync(Context context, Handler mainUIHandler,
                                  String strUrl) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.strUrl = strUrl;
    }

    public GetWaiterPrintersAsync(Context context, Handler mainUIHandler,
                                  String strUrl, PrintingInstanceType whichDispatcherTask) {
        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.strUrl = strUrl;
        this.whichDispatcherTask = whichDispatcherTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progressDialog = CustomProgress.show(context, LanguageManager
                    .getInstance().getProcessing(), true, false, null);
        }
    }

    @SuppressWarnings({"unused", "static-access"})
    @Override
    protected Object doInBackground(Void... params) {
        // strUrl is used as given; only a null return is treated as failure.
        Object object = NetworkManager.getInstance().performGetRequest(strUrl);
        if (object == null) {
            // A null reply clears the saved authentication here on the worker thread, before
            // onPostExecute runs.
            UserManager.getInstance().setAuthenticationPreference(null);
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object responseObject) {
        super.onPostExecute(responseObject);
        // Short-circuit evaluation skips progressDialog when context is null, since no dialog was
        // created then.
        if (context != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Message message = Message.obtain();
        // Failure codes are 58 for SEND_KITCHEN_MESSAGE, 60 for CHECKOUT_ORDER and 62 for
        // REQUEST_BILL, none with an obj.
        if (responseObject == null) {
            Utils.logd("Response null");
            if (whichDispatcherTask == PrintingInstanceType.SEND_KITCHEN_MESSAGE) {
                message.what = 58;
            } else if (whichDispatcherTask == PrintingInstanceType.CHECKOUT_ORDER) {
                message.what = 60;
            } else if (whichDispatcherTask == PrintingInstanceType.REQUEST_BILL) {
                message.what = 62;
            } else if (whichDispatcherTask == PrintingInstanceType.SEND_KITCHEN_MESSAGE) {
                message.what = 64;
            }
        } else {
            // Success codes are 57 for SEND_KITCHEN_MESSAGE, 59 for CHECKOUT_ORDER and 61 for
            // REQUEST_BILL, each with the reply as obj.
            if (whichDispatcherTask == PrintingInstanceType.SEND_KITCHEN_MESSAGE) {
                message.what = 57;
            } else if (whichDispatcherTask == PrintingInstanceType.CHECKOUT_ORDER) {
                message.what = 59;
            } else if (whichDispatcherTask == PrintingInstanceType.REQUEST_BILL) {
                message.what = 61;
            } else if (whichDispatcherTask == PrintingInstanceType.SEND_KITCHEN_MESSAGE) {
                message.what = 63;
            }
            message.obj = responseObject;
        }
        if (mainUIHandler != null)
            mainUIHandler.sendMessage(message);
    }
}
