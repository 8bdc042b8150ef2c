/*
 * Requests sales-zone status for one or more requests in the background and stores the replies in
 * OrderManager. doInBackground posts the first request, parses it and hands it to updateStatus.
 * updateStatus stores the status, fills in a blank customer name on the unsent orders by a person
 * lookup, and marks the selected table on the response. Each further request only replaces the
 * stored status with its own reply. onPostExecute closes the optional dialog and reports the first
 * reply to the handler.
 */
package com.renvanor.mpos.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.FindPersonBaseCriteria;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.Person;
import com.renvanor.mpos.entities.reqres.FindPersonBaseRequest;
import com.renvanor.mpos.entities.reqres.FindPersonBaseResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Utils;

//----------------------------------------
//  This class is used to get the current status for each table
//----------------------------------------

public class GetCurrentStatusAsync extends AsyncTask<Object, Void, GetSalesZoneStatusResponse> {

    /**
     * If the caller passes no handler this stays null, and then no message is sent.
     */
    private Handler mainUIHandler = null;
	private CustomProgress progressDialog;
	/**
	 * Null when the handler-only constructor is used, so no progress dialog is shown or dismissed.
	 */
	private final Context mContext;

	public GetCurrentStatusAsync(Handler handler) {
        mContext = null;
        mainUIHandler = handler;
    }

    public GetCurrentStatusAsync(Context context, Handler handler) {
		this.mContext = context;
		mainUIHandler = handler;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mContext != null) {
			progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
		}

	}


	@Override
    protected GetSalesZoneStatusResponse doInBackground(Object... params) {

      // The first parameter must be a GetSalesZoneStatusRequest, because updateStatus casts it to
      // read the table id.
      String response=NetworkManager.getInstance().performPostStatusRequest(RequestType.GET_SALES_ZONE_STATUS, params[0]);
	  GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse)ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, response);
	  updateStatus(params[0], getSalesZoneStatusResponse);

      // Further requests only refresh the stored status; the first response is returned
      if(params.length > 1) {
          // Replies are stored in parameter order. With three requests the third reply ends up as
          // the current status, while the first reply is still the one returned and reported.
          for(int i=1;i<params.length;i++) {
              String statusResponse = NetworkManager.getInstance().performPostStatusRequest(
                      RequestType.GET_SALES_ZONE_STATUS, params[i]);
              GetSalesZoneStatusResponse nextStatusResponse = (GetSalesZoneStatusResponse) ParseManager
                      .parse(RequestType.GET_SALES_ZONE_STATUS, statusResponse);
              GetSalesZoneStatusResponse salesZoneStatusResponse = (GetSalesZoneStatusResponse) Utils.copy(nextStatusResponse);
              OrderManager.getInstance().setCurrentStatus(salesZoneStatusResponse,false);
          }
      }

	  return getSalesZoneStatusResponse;
    }

	public void updateStatus(Object param, GetSalesZoneStatusResponse getSalesZoneStatusResponse) {

		// Stores the value returned by Utils.copy, not the parsed object, and does so before
		// setSelectedTableId changes the parsed object further down.
		GetSalesZoneStatusResponse salesZoneStatusResponse = (GetSalesZoneStatusResponse)Utils.copy(getSalesZoneStatusResponse);
		OrderManager.getInstance().setCurrentStatus(salesZoneStatusResponse, false);

		OrderEntity customerUnsentOrder = OrderManager.getInstance().setCustomer(getSalesZoneStatusResponse);
		OrderManager orderManager = OrderManager.getInstance();
        GetSalesZoneStatusRequest getSalesZoneStatusRequest = (GetSalesZoneStatusRequest)param;
		OrderEntity dpBasedOnTableUnsentOrder = orderManager.getTableUnsentOrder(getSalesZoneStatusRequest.getTableId());

		// The name lookup runs only when setCustomer returned an order and that order has a
		// customer selected.
		if (customerUnsentOrder != null && customerUnsentOrder.isCustomerSelected()) {
			String customerName = customerUnsentOrder.getCustomerName();
			// A blank name triggers a FIND_PERSON_BASE lookup by customer id, and the first person
			// found is used. First "Ann" and last "Lee" give "Ann Lee", and a missing first name
			// gives " Lee". A failed or empty lookup leaves "", which is still written to both
			// orders.
			if (customerName.equals("")) {
				FindPersonBaseCriteria findPersonBaseCriteria = new FindPersonBaseCriteria();
				findPersonBaseCriteria.setId(customerUnsentOrder.getCustomerId());
				FindPersonBaseRequest findPersonBaseRequest = new FindPersonBaseRequest(WaiterPadApplication.getServiceContext(), findPersonBaseCriteria);
				String response = NetworkManager.getInstance().performPostRequest(RequestType.FIND_PERSON_BASE, findPersonBaseRequest);
				if (response != null) {
					FindPersonBaseResponse findPersonBaseResponse = (FindPersonBaseResponse) ParseManager.parse(RequestType.FIND_PERSON_BASE, response);
					if (findPersonBaseResponse!=null && findPersonBaseResponse.getPersonList().size() > 0) {
						Person selectedPerson = findPersonBaseResponse.getPersonList().get(0);
						if (selectedPerson.getName().getFirst() != null){
							customerName = selectedPerson.getName().getFirst();
						}
						if (selectedPerson.getName().getLast() != null) {
							customerName = customerName + " " + selectedPerson.getName().getLast();
						}
					}
				}

				customerUnsentOrder.setCustomerName(customerName);
				dpBasedOnTableUnsentOrder.setCustomerName(customerName);
			}
		}
		String tableId = getSalesZoneStatusRequest.getTableId();
		// The selected table id is set only when both the table id and the parsed response exist;
		// a null response skips this block.
		if(tableId != null && getSalesZoneStatusResponse != null) {
			getSalesZoneStatusResponse.setSelectedTableId(tableId);
			orderManager.getTableOrder(getSalesZoneStatusRequest.getTableId());

			CacheOrderManager.getInstance().getCacheOrder(getSalesZoneStatusRequest.getTableId());
		}

	}


	@Override
	  protected void onPostExecute(GetSalesZoneStatusResponse result) {
		super.onPostExecute(result);

		// The dialog is dismissed only when the context is an Activity.
		if(mContext instanceof Activity && mContext != null) {
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
          Message msg=Message.obtain();
          if(result==null){
        	  Utils.logd("Response null");
        	  msg.what = 56;
          } else {
        	  // A parsed reply whose result flag is false is reported as 56 with no object, the
        	  // same as a null reply; 55 carries the response.
        	  if(result.isResult()){
	        	  msg.obj=result;
	        	  msg.what = 55;
        	  } else {
        		  msg.what = 56;
        	  }
          }
          
          if(mainUIHandler!=null){
        	  mainUIHandler.sendMessage(msg);
          }
	  }

}
