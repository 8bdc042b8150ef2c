/*
 * Starts a new sales shift and then re-logs the cashier so the user's shift data and cash on hand
 * match the new shift. doInBackground posts params[0] as the start-shift request and, only when
 * the reply has a result, posts params[1] as the cashier login. It applies the returned employee
 * configuration and shift id, then copies cash on hand into OrderManager and preferences.
 * onPostExecute sends code 7 with the shift reply, or 8 when that reply is null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.ShiftResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class StartNewShiftAsync extends AsyncTask<Object, String, Object>{
	private CustomProgress progressDialog;
	private Handler mainUIHandler;
	private Context context;
	public StartNewShiftAsync(Context context,Handler mainUIHandler) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		String shiftRequestData = NetworkManager.getInstance().performPostRequest(RequestType.START_NEW_SHIFT, params[0]);
		ShiftResponse resp = (ShiftResponse) ParseManager.parse(RequestType.START_NEW_SHIFT, shiftRequestData);
		// The cashier login and cash update run only when the shift reply parsed and has a result.
		if (resp != null && resp.getResult() != null) {
			String loginResponseData = NetworkManager.getInstance().performPostRequest(RequestType.LOGIN_CASHIER, params[1]);
			LoginCashierResponse response = (LoginCashierResponse) ParseManager.parse(RequestType.LOGIN_CASHIER, loginResponseData);
			// When the login reply is missing or has no data, the user's configuration is left as
			// it was, but cash on hand is still copied from it below.
			if (response != null && response.getData() != null) {
				UserManager.getInstance().setEmployeeConfiguration(response);
				UserManager.getInstance().getUser().setSalesShiftId(response.getData().getSalesShiftId());
			}
			double cashOnHand = UserManager.getInstance().getCashOnHand(); 
			OrderManager.getInstance().setCashOnHand(cashOnHand); 
			// Stores the value read back from OrderManager, as text, under cash_on_hand.
			Prefs.addKey("cash_on_hand", String.valueOf(OrderManager.getInstance().getCashOnHand()));
		}
		// The shift reply is returned, not the login reply, so a failed login still leads to code
		// 7.
		return resp;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]); 
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		WaiterPadApplication.getIntance().startLockAppTimer("StartNewShiftAsync");
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		Message msg = Message.obtain();
		if(obj == null){
			Utils.logd("Response null");
			msg.what = 8;
		}else{
			msg.what = 7;
			msg.obj = obj;
		}
		if(mainUIHandler != null){
			mainUIHandler.sendMessage(msg);
		}
	}
}
