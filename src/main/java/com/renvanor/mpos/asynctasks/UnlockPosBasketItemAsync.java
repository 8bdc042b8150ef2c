/*
 * Unlocks the basket items locked for a table on the server, then reloads that table's order state
 * so the app matches the server. doInBackground chains blocking requests: list the locks, unlock
 * the matching tickets, refresh table or table-less status, and optionally release a coupon. The
 * periodic status alarm is stopped in onPreExecute and restarted in onPostExecute, keeping the
 * scheduled status fetch paused for the whole sequence. The caller's Handler receives a success or
 * failure code together with the unlock response.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.LockTicket;
import com.renvanor.mpos.entities.NonHorecaItemType;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.reqres.CommonRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.entities.reqres.UnlockBasketItemRequest;
import com.renvanor.mpos.entities.reqres.UnlockPosBasketResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UnlockPosBasketItemAsync extends AsyncTask<Object, String, UnlockPosBasketResponse> {
	
	private Handler mainUIHandler;
	private CustomProgress progressDialog;
	private Context mContext;
	/**
	 * Parallel with nonHorecaIdList: entry i of each list together identify one item to look up,
	 * so nonHorecaIdList must have at least as many entries as itemTypes.
	 */
	private ArrayList<NonHorecaItemType> itemTypes;
	private ArrayList<String> nonHorecaIdList;
	private String selectedTableId;

	public UnlockPosBasketItemAsync(Context ctx, Handler mHandler, ArrayList<NonHorecaItemType> items, ArrayList<String> ids, String tableId){
		mainUIHandler = mHandler;
		mContext = ctx;
		itemTypes = items;
		nonHorecaIdList = ids;
		selectedTableId = tableId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Utils.stopGetCurrentStatusAlarm();
		progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
	}

	@Override
	protected UnlockPosBasketResponse doInBackground(Object... params) {
    // params[0] is the list request; its reply tells whether the basket is locked and which
    // tickets hold the locks.
    String response = NetworkManager.getInstance().performPostRequest(RequestType.LIST_POS_BASKET_ITEMS, params[0]);
    ListLockPosBasketItemResponse listLockPosBasketItemResponse = 
    		                (ListLockPosBasketItemResponse) ParseManager.parse (RequestType.LIST_POS_BASKET_ITEMS, response);

    Utils.logd("List Lock Pos Resposne == "+response);
    // Any missing level of the reply, or a basket that is not locked, ends the task with null,
    // which onPostExecute reports as failure code 84 without any unlock being sent.
    if (response == null 
    		|| listLockPosBasketItemResponse == null
    		|| listLockPosBasketItemResponse.getResult() == null
    			|| listLockPosBasketItemResponse.getResult().getLockBasketResult() == null 
    				|| !listLockPosBasketItemResponse.getResult().getLockBasketResult().getIsLocked()) {
        Utils.logd("No locked ticket found.");
      return null;
    }
    String sessionId = listLockPosBasketItemResponse.getResult().getSessionId();
    // The session id from the list reply is stored in the shared service context, which the unlock
    // request below carries.
    WaiterPadApplication.getServiceContext().setSessionId(sessionId);
    List<LockTicket> listLockTickets = new ArrayList<LockTicket>();
    // Example: with two item types, two lookups run; one returning three tickets and the other
    // null gives three tickets in the unlock request.
    for(int i = 0; i < itemTypes.size(); i++) {
    	ArrayList<LockTicket> tickets = 
    			listLockPosBasketItemResponse.getResult().getLockBasketResult().getLockTicketId(nonHorecaIdList.get(i), itemTypes.get(i));
    	if(tickets != null) {
    		listLockTickets.addAll(tickets);
    	}
    }

    UnlockBasketItemRequest request = new UnlockBasketItemRequest();
    request.setContext(WaiterPadApplication.getServiceContext());
    request.setLockTickets(listLockTickets);
    String json = NetworkManager.getInstance().performPostRequest(RequestType.UNLOCK_BASKET_ITEM, request);
    UnlockPosBasketResponse resp = (UnlockPosBasketResponse) ParseManager.parse (RequestType.UNLOCK_BASKET_ITEM, json);
	Utils.logd("Unlock POS basket Response : "+json);

    // The refresh path depends on the table-less preference; either way the unlock response is
    // what gets returned, whatever the refresh yields.
    if(!Prefs.getKeyBoolean("without_table_preference")) {
	    GetSalesZoneStatusRequest getSalesZoneStatusRequest = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
	    String rawJson = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_STATUS, getSalesZoneStatusRequest);
	    GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse) ParseManager.parse (RequestType.GET_SALES_ZONE_STATUS, rawJson);
	    // clearOrder hands back the previous order before the fresh status is applied, and the new
	    // order is read afterwards, so customer details can be copied from old to new.
	    OrderEntity oldTicketOrder = OrderManager.getInstance().clearOrder(selectedTableId);
	    OrderManager.getInstance().setCurrentStatus(getSalesZoneStatusResponse, false);
	    OrderEntity entity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
	    if (oldTicketOrder != null && oldTicketOrder.isCustomerSelected()) {
	      if (entity != null) {
	    	  entity.setCustomerCardId(oldTicketOrder.getCustomerCardId());
	    	  entity.setCustomerId(oldTicketOrder.getCustomerId());
	    	  entity.setCustomerName(oldTicketOrder.getCustomerName());
	    	  entity.setCustomerSelected(oldTicketOrder.isCustomerSelected());
	      }
	    } 
	    // Release the applied coupon when the table order is gone or the table is free again
	    if ((entity == null || entity.getTableStatus() == TableStatus.AVAILABLE) && oldTicketOrder != null && oldTicketOrder.isCouponApplied()) {
	    	// The coupon is released under the session id recorded with the old order, not the
	    	// session from the list reply.
	    	callReleaseCoupon(oldTicketOrder.getSessionIdUsedForCoupon());
	    }
    } else {
    	// Table-less mode refreshes through the sales-without-table request and carries the
    	// customer over the same way, but has no coupon release step.
    	TableSalesWithoutTableReq req = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        json = NetworkManager.getInstance().performPostRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, req);
        TableSalesWithoutTableResp tableSalesWithoutTableResp = 
    		(TableSalesWithoutTableResp) ParseManager.parse (RequestType.TABLE_SALES_WITHOUT_TABLE, json);
        OrderEntity oldTicketOrder = OrderManager.getInstance().clearOrder(selectedTableId);
        OrderManager.getInstance().setCurrentStatus(tableSalesWithoutTableResp, true);
        OrderEntity entity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
        if (oldTicketOrder != null && oldTicketOrder.isCustomerSelected()) {
          if (entity != null) {
        	  entity.setCustomerCardId(oldTicketOrder.getCustomerCardId());
        	  entity.setCustomerId(oldTicketOrder.getCustomerId());
        	  entity.setCustomerName(oldTicketOrder.getCustomerName());
        	  entity.setCustomerSelected(oldTicketOrder.isCustomerSelected());
          }
        }
    }
    return resp;
	}
	
	  // call Release Coupon
	  private void callReleaseCoupon(String session){
		    String language = Prefs.getKey("selected_language");
		    String shopId = Prefs.getKey("shopid");
		    String password = Prefs.getKey("ws_password");

		    ServiceContext context = 
		    		new ServiceContext(session, language, shopId, password);
		    CommonRequest req = new CommonRequest(context);
		    String json = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RELEASE, req);
		    ParseManager.parse (RequestType.COUPON_RELEASE, json);
	  }
	
	@Override
	protected void onPostExecute(UnlockPosBasketResponse obj) {
		super.onPostExecute(obj);
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		Message msg = Message.obtain();
		// Success code 85 when a response exists and its result is either absent or valid; e.g. a
		// response with a null result still counts as success, while a null response or an invalid
		// result gives 84.
		if(obj != null && 
				(obj.getUnlockBasketItemsResult() == null || obj.getUnlockBasketItemsResult().getIsValid())){
			msg.what = 85;
			msg.obj = obj;
		}else{
			msg.what = 84;
			msg.obj = obj;
		}
		if(null != mainUIHandler)
			mainUIHandler.sendMessage(msg);
		// Restarts the alarm stopped in onPreExecute, on both success and failure.
		Utils.startGetCurrentStatusAlarm();
	}
}
