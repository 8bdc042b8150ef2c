/*
 * Posts a coupon calculation request in the background and reports the parsed result to a handler,
 * showing a loading dialog meanwhile. params[0] is sent as the request body. Success sends what
 * 105 with the result as obj; a null parse sends 106 with no obj.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.CouponCodeActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class CouponCalculateAsync extends AsyncTask<Object, String, Object>
{

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public CouponCalculateAsync(Context context, Handler mainUIHandler)
    {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Unlike CouponReleaseAsync there is no null check, so a context is required here.
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_CALCULATE, params[0]);
        return ParseManager.parse(RequestType.COUPON_CALCULATE, response);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);

        // The cast requires the context to be a CouponCodeActivity; the dialog is not dismissed
        // when that activity is finishing.
        if (progressDialog.isShowing() && !((CouponCodeActivity) context).isFinishing())
            progressDialog.dismiss();

        Message msg = Message.obtain();

        if (result == null)
        {
            msg.what = 106;
        }
        else
        {
            msg.what = 105;
            msg.obj = result;
        }
        // With a null handler the dialog is still dismissed but no message goes out.
        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }
}
