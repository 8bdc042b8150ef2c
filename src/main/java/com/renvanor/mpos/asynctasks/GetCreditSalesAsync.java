/*
 * Fetches credit sales without blocking the UI thread. onPreExecute shows a loading dialog and
 * pauses the app lock timer. doInBackground posts the first parameter as a GET_CREDIT_SALES
 * request and parses the reply. onPostExecute restarts the timer, closes the dialog and tells the
 * handler the outcome.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.reqres.GetCreditSalesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

public class GetCreditSalesAsync extends AsyncTask<Object, String, Object> {

	Handler mainUIHandler;
	CustomProgress progressDialog;
	Context context;
	
	public GetCreditSalesAsync(Context ctx,Handler handler){
		mainUIHandler = handler;
		context = ctx;
	}
	
	  @Override
      protected void onPreExecute() {
          super.onPreExecute();
          // The dialog is created here on the UI thread and dismissed in onPostExecute, so
          // onProgressUpdate and onPostExecute expect it to be non-null.
          progressDialog = CustomProgress.show(context,LanguageManager.getInstance().getLoading(), true,false,null);
		  WaiterPadApplication.getIntance().stopLockAppTimer();
      }
	
	@Override
	protected Object doInBackground(Object... params) {
        String response=NetworkManager.getInstance().performPostRequest(RequestType.GET_CREDIT_SALES, params[0]);
        return (GetCreditSalesResponse) ParseManager.parse(RequestType.GET_CREDIT_SALES, response);	
	}
	
	@Override
    protected void onProgressUpdate(String... values) {
    	progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
    }
	
	  @Override
      protected void onPostExecute(Object result) {
          super.onPostExecute(result);
		  WaiterPadApplication.getIntance().startLockAppTimer("GetCreditSalesAsync");
 		  if (progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
          Message msg = Message.obtain();
          if(result==null){
        	  Utils.logd("Response null");
        	  // Code 25 marks a failed or unparseable reply and carries no object; code 24 carries
        	  // the parsed GetCreditSalesResponse in obj.
        	  msg.what=25;
          }else{
        	  msg.what=24;
        	  msg.obj=result;
          }
          // With no handler the outcome is dropped, though the timer and dialog are still handled
          // above.
          if(mainUIHandler!=null){
        	  mainUIHandler.sendMessage(msg);
          }
      }
	
}
