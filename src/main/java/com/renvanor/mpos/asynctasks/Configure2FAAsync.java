/*
 * Shows a loading dialog on the activity and dismisses it once the background step finishes. The
 * background step makes no request and returns null, so nothing is passed on or reported to any
 * caller.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.managers.LanguageManager;

public class Configure2FAAsync extends AsyncTask<Object, Void, GetSalesZoneTablesResponse> {

    private CustomProgress progressDialog;
    private final Activity activity;

    public Configure2FAAsync(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(activity, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected GetSalesZoneTablesResponse doInBackground(Object... objects) {
        return null;
    }

    @Override
    protected void onPostExecute(GetSalesZoneTablesResponse getSalesZoneTablesResponse) {
        super.onPostExecute(getSalesZoneTablesResponse);
        // The isShowing check skips dismissing a dialog the user has already closed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
