/*
 * Reserves coupons through a background post request and hands the parsed reply to a handler, with
 * a loading dialog shown throughout. params[0] must be a CouponCalculateRequest, because the
 * session id from its context is copied onto the response. The handler gets what 107 with the
 * response as obj, or 108 when parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.CouponCalculateRequest;
import com.renvanor.mpos.entities.reqres.CouponReserveResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class CouponReserveAsync extends AsyncTask<Object, String, Object>
{

    private CustomProgress progressDialog;
    private Handler mainUIHandler;
    private Context context;

    public CouponReserveAsync(Context context, Handler mainUIHandler)
    {
        this.context = context;
        this.mainUIHandler = mainUIHandler;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // No null check on context, so the caller must supply one.
        progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RESERVE, params[0]);
        CouponReserveResponse result = (CouponReserveResponse) ParseManager.parse(RequestType.COUPON_RESERVE, response);
        // Only a non-null parse gets the session id; a params[0] of another type makes this cast
        // throw ClassCastException.
        if (result != null)
            result.setSessionId(((CouponCalculateRequest) params[0]).getContext().getSessionId());

        return result;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Message msg = Message.obtain();

        if (result == null)
        {
            msg.what = 108;
        }
        else
        {
            msg.what = 107;
            msg.obj = result;
        }
        // With no handler the reservation result is discarded after the dialog closes.
        if (mainUIHandler != null)
            mainUIHandler.sendMessage(msg);
    }
}
