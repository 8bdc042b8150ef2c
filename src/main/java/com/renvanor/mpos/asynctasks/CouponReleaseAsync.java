/*
 * Posts a coupon release request in the background and sends the parsed outcome to an optional
 * handler: what 109 with the result as obj, or 110 when parsing yields null. Context and handler
 * may both be null, so the task can run with no dialog and no message.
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

public class CouponReleaseAsync extends AsyncTask<Object, String, Object>
{
    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    /**
     * Leaves context and handler null, so the release runs without a dialog and without reporting
     * its outcome.
     */
    public CouponReleaseAsync()
    {
    }

    public CouponReleaseAsync(Context context, Handler mainUIHandler)
    {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if (context != null)
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RELEASE, params[0]);
        return ParseManager.parse(RequestType.COUPON_RELEASE, response);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);

        // Mirrors onPreExecute, where the dialog is created only when a context was supplied.
        if (context != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Message msg = Message.obtain();

        if (result == null)
        {
            msg.what = 110;
        }
        else
        {
            msg.what = 109;
            msg.obj = result;
        }
        // A null handler drops the message silently.
        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }
}
