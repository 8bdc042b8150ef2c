/*
 * Posts an employee authentication request off the main thread while a loading dialog shows. The
 * reply is parsed into an AuthEmployeeResponse and handed to the handler as message.obj. No what
 * code is set, so the handler decides the outcome from obj alone.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.authemployee.AuthEmployeeResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

public class AuthenticateEmployeeAsync extends AsyncTask<Object, Void, AuthEmployeeResponse> {

    private CustomProgress progressDialog;
    private final Activity activity;
    Handler mainUIHandler;

    public AuthenticateEmployeeAsync(Activity activity, Handler mainUIHandler) {
        this.activity = activity;
        this.mainUIHandler = mainUIHandler;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(activity, LanguageManager.getInstance().getLoading(), true, false, null);
    }

    @Override
    protected AuthEmployeeResponse doInBackground(Object... objects) {
        NetworkManager networkManager = NetworkManager.getInstance();
        // The caller must pass the request body as the first argument; calling with none throws
        // ArrayIndexOutOfBoundsException.
        String response = networkManager.performPostRequest(RequestType.AUTHENTICATE_EMPLOYEE, objects[0]);
        // The cast depends on ParseManager returning an AuthEmployeeResponse for this request
        // type; any other non-null type throws ClassCastException.
        return (AuthEmployeeResponse) ParseManager.parse(RequestType.AUTHENTICATE_EMPLOYEE, response);
    }

    @Override
    protected void onPostExecute(AuthEmployeeResponse authEmployeeResponse) {
        super.onPostExecute(authEmployeeResponse);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (mainUIHandler != null) {
            // obtainMessage binds the message to this handler, so sendToTarget delivers it there.
            Message message = mainUIHandler.obtainMessage();
            message.obj = authEmployeeResponse;
            message.sendToTarget();
        }
    }
}
