/*
 * Posts a shift-switch request on a background thread while a loading dialog is shown, parses the
 * reply, and reports back to the caller's Handler. The request body is the first argument given to
 * execute, and the UI side learns the outcome only from the message code.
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

public class SwitchShiftEmployeeAsync extends AsyncTask<Object, String, Object> {
	
    private Context context;
	private Handler mainUIHandler;
	private CustomProgress progressDialog;

	
	public SwitchShiftEmployeeAsync(Context context,Handler handler){
		mainUIHandler = handler;
        this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getLoading(), true, false, null);
	}

	@Override
	protected Object doInBackground(Object... params) {
    // Only params[0] is sent and any further arguments are ignored; calling execute with no
    // arguments throws ArrayIndexOutOfBoundsException here.
    String json = NetworkManager.getInstance().performPostRequest(RequestType.SWITCH_EMPLOYEE_SHIFT, params[0]);
    return ParseManager.parse (RequestType.SWITCH_EMPLOYEE_SHIFT, json);
	}

		@Override
		protected void onProgressUpdate(String... values) {
			progressDialog.setMessage(values[0]);
	        super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			
			// A null parse result yields code 122 with no payload; anything else yields 121
			// carrying the parsed object.
			Message msg = Message.obtain();
			if(obj == null){
				msg.what = 122;
			}else{
				msg.what = 121;
				msg.obj = obj;
			}
			if(null != mainUIHandler)
				mainUIHandler.sendMessage(msg);
		}
	}
