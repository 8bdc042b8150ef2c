/*
 * Posts a find-articles request in the background and hands the parsed FindArticlesResponse to a
 * Handler. A processing dialog is shown before the request and dismissed afterwards, and the
 * outcome goes out as message 88 with the response, or 89 when parsing returns null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.activities.ArticleBarcodeActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.FindArticlesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class FindArticlesAsync extends AsyncTask<Object, String, FindArticlesResponse> {
    private Handler mainUIHandler;
    private Context mContext;
    private CustomProgress progressDialog;

    public FindArticlesAsync(Context mContext, Handler mainUIHandler) {
        this.mainUIHandler = mainUIHandler;
        this.mContext = mContext;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // There is no null check on mContext here, so the caller must supply a Context able to
        // host the dialog.
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected FindArticlesResponse doInBackground(Object... params) {
        String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_ARTICLES, params[0]);
        FindArticlesResponse object = (FindArticlesResponse) ParseManager.parse(RequestType.FIND_ARTICLES, response);
        return object;

    }

    protected void onPostExecute(FindArticlesResponse response) {
        super.onPostExecute(response);
        // mContext is cast to ArticleBarcodeActivity, so this task may only be started from that
        // activity; the dialog is left alone once the activity is finishing.
        if (progressDialog.isShowing() && !((ArticleBarcodeActivity) mContext).isFinishing()) {
            progressDialog.dismiss();
        }
        Message msg = Message.obtain();
        if (response == null) {
            msg.what = 89;
        } else {
            msg.what = 88;
            msg.obj = response;
        }
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }
}
