/*
 * Runs device configuration off the UI thread. onPreExecute shows a connecting dialog when a
 * context is given. doInBackground may first refresh the selected point of sale's
 * customer-mandatory flag in Prefs, then posts the configure request with params[0] as the body.
 * onPostExecute dismisses the dialog and reports to the handler: what 11 with the parsed response
 * as obj, or 12 with no obj when parsing yields null.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.ConfigureActivity;
import com.renvanor.mpos.activities.LoginActivity;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.reqres.PointOfSalesRequest;
import com.renvanor.mpos.entities.reqres.PointOfSalesResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.List;

public class ConfigureDeviceAsync extends AsyncTask<Object, String, Object>
{

	/**
	 * Context may be null, in which case no progress dialog is created.
	 */
	Context context;
	Handler mainUIHandler;
	CustomProgress progressDialog;

	public ConfigureDeviceAsync(Context context, Handler mainUIHandler)
	{
		this.mainUIHandler = mainUIHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (context != null)
			progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getConnecting(), true, false,
					null);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
	    //	download point of sales
        String posId = Prefs.getKey("selected_point_of_sale");
        // The point-of-sale refresh runs only when a non-empty id is stored; otherwise
        // posCustOblig keeps whatever value it already had.
        if(! posId.equalsIgnoreCase("")) // a    valid pos selected
		{
			PointOfSalesRequest req = new PointOfSalesRequest(WaiterPadApplication.getServiceContext());
			String res = NetworkManager.getInstance().performPostRequest(RequestType.GET_POINT_OF_SALES, req);
			PointOfSalesResponse response = (PointOfSalesResponse) (ParseManager.parse(RequestType.GET_POINT_OF_SALES, res));
			// A failed request or a reply without a collection resets posCustOblig to false.
			if (response != null && response.getPointOfSaleCollection() != null)
			{
				List<com.renvanor.mpos.entities.PointOfSaleCollection> pos = response.getPointOfSaleCollection();
                int size = pos.size();
                for(int i=0;i < size;i++)
				{
					// Ids are compared case-insensitively; the first match stores its flag and
					// ends the loop, and when none matches posCustOblig stays unchanged.
					if(posId.equalsIgnoreCase( pos.get(i).getId() ))
					{
						//Save pos data
						Prefs.addKey("posCustOblig", pos.get(i).getExpositionCustomerMandatory());
                        break;
					}
				}
			}
			else
			{
				Prefs.addKey("posCustOblig", false);
			}
		}
		// The configure request is sent whether the point-of-sale step ran, failed or succeeded.
		String res = NetworkManager.getInstance().performPostRequest(RequestType.CONFIGURE_DEVICE, params[0]);

		return ParseManager.parse(RequestType.CONFIGURE_DEVICE, res);

	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		// Each branch dismisses only a dialog that is still showing; for the three known
		// activities it also leaves the dialog alone when that activity is finishing.
		if (context instanceof ConfigureActivity)
		{
			ConfigureActivity activity = ((ConfigureActivity) context);
			if (!activity.isFinishing() && context != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		else if (context instanceof LoginActivity)
		{
			LoginActivity activity = ((LoginActivity) context);
			if (!activity.isFinishing() && context != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		else if (context instanceof SplashActivity)
		{
			SplashActivity activity = ((SplashActivity) context);
			if (!activity.isFinishing() && context != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		else if (context != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		// Message.obtain takes a message from the global pool rather than allocating a new one.
		Message msg = Message.obtain();

		if (result == null)
		{
			Utils.logd("Response null");
			msg.what = 12;
		}
		else
		{
			msg.what = 11;
			msg.obj = result;
		}
		mainUIHandler.sendMessage(msg);
	}

}
