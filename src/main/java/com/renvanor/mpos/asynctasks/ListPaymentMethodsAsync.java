/*
 * Lists payment methods. When a point of sale is selected, it first refreshes that point's
 * customer-mandatory flag in Prefs. It does this by fetching all points of sale and matching on
 * the saved id. Then it posts params[0] as the payment-method request and returns the parsed
 * object. onPostExecute dismisses the dialog unless the hosting activity is finishing. It then
 * sends code 226 with the result, or 227 when parsing gave null.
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

public class ListPaymentMethodsAsync extends AsyncTask<Object, String, Object> {
	CustomProgress progressDialog;
	Handler mainUIHandler;
	Context context;

	public ListPaymentMethodsAsync(Context context, Handler uiHandler) {
		mainUIHandler = uiHandler;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// With a null context no dialog is created, and onPostExecute skips the dismiss in that
		// case for the same reason.
		if (context != null) {
			progressDialog = CustomProgress.show(context, LanguageManager
					.getInstance().getConnecting(), true, false, null);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// An empty stored id means no point of sale is selected, and step 1 is skipped entirely.
		String pos_id = Prefs.getKey("selected_point_of_sale");
		String pointOfSaleResponse = "";
		if (!pos_id.equalsIgnoreCase("")) {
			// 1 . perform get point of sales request.
			PointOfSalesRequest request = new PointOfSalesRequest(
					WaiterPadApplication.getServiceContext());
			pointOfSaleResponse = NetworkManager.getInstance()
					.performPostRequest(RequestType.GET_POINT_OF_SALES,
							request);
			PointOfSalesResponse pointOfSalesResponse = (PointOfSalesResponse) ParseManager
					.parse(RequestType.GET_POINT_OF_SALES, pointOfSaleResponse);
			// get selected point of sale.
			if (pointOfSalesResponse != null && pointOfSalesResponse.getPointOfSaleCollection() != null) {
				List<PointOfSaleCollection> pos_coll = pointOfSalesResponse
						.getPointOfSaleCollection();
				// Stops at the first case-insensitive id match. If nothing matches, "posCustOblig"
				// keeps whatever value it already had.
				for (int i = 0; i < pos_coll.size(); i++) {
					if(pos_id.equalsIgnoreCase(pos_coll.get(i).getId())){
						Prefs.addKey("posCustOblig", pos_coll.get(i).getExpositionCustomerMandatory());
						break;
					}
				}
			}
			else{
				// The flag is reset to false only when the reply or its collection is null, not
				// when the id is merely absent.
				Prefs.addKey("posCustOblig", false);
			}
		}

		// 2 . perform list payment method request.
		String paymentMethodList = NetworkManager.getInstance()
				.performPostRequest(RequestType.LIST_PAYMENT_METHODS,
						params[0]);
		// The parsed object is returned untyped; a null here becomes message code 227 in
		// onPostExecute.
		Object requestObject = ParseManager.parse(
				RequestType.LIST_PAYMENT_METHODS, paymentMethodList);
		return requestObject;
	}

	@Override
	protected void onPostExecute(Object requestObject) {
		super.onPostExecute(requestObject);
		// Contexts other than these three activities leave finishing false, so the dismiss is
		// attempted.
		Boolean finishing = false;
		if (context instanceof ConfigureActivity) {
			finishing = ((ConfigureActivity) context).isFinishing();
		}
		else if (context instanceof LoginActivity) {
			finishing = ((LoginActivity) context).isFinishing();
		}
		else if (context instanceof SplashActivity) {
			finishing = ((SplashActivity) context).isFinishing();
		}

        if(!finishing && context != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

		Message message = Message.obtain();
		if (requestObject == null) {
			Utils.logd("Response null");
			message.what = 227;
		} else {
			message.what = 226;
			message.obj = requestObject;
		}

		// mainUIHandler is not null-checked here, unlike in the sibling tasks.
		mainUIHandler.sendMessage(message);
	}

}
