/*
 * Runs, on a background thread, a delete-or-send sequence for a table's sent order and reports the
 * outcome to a UI handler as a message code. First it can unlock basket items that the server
 * lists as locked. Then it can send a POS order, print kitchen and bar tickets, and reset the
 * table's or point of sale's lines to zero. Last it refreshes the local order status. The params
 * array carries three requests: params[0] lists the locks, params[1] sends the order and is null
 * for an unlock-only run, and params[2] fetches the status. The flags unlockCalled and
 * sendOrderCalled are set in doInBackground and decide how onPostExecute reads the result.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.LockTicket;
import com.renvanor.mpos.entities.NonHorecaItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CommonRequest;
import com.renvanor.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.SalesZoneTableResetZero;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.entities.reqres.UnlockBasketItemRequest;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeleteAllSentOrderAsync extends AsyncTask<Object, String, Object> {

	private Context mContext;
	private Handler mainUIHandler;
	private CustomProgress progressDialog;
	private ArrayList<NonHorecaItem> nonHorecaItemList;
	private String selectedTableId;
	private boolean printSuccess;
	private boolean unlockCalled;
	private boolean sendOrderCalled;
	/**
	 * Shared across instances: set true as soon as a task is constructed, not when it executes,
	 * and cleared at the end of onPostExecute.
	 */
	public static boolean isSendOrderRunning;

	public DeleteAllSentOrderAsync(Context context, Handler mainUIHandler,
			ArrayList<NonHorecaItem> nonHorecaItemList, String tableId) {
		this.mainUIHandler = mainUIHandler;
		this.mContext = context;
		isSendOrderRunning = true;
		this.nonHorecaItemList = nonHorecaItemList;
		this.selectedTableId = tableId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The periodic status alarm stays off for the whole task and is restarted in onPostExecute
		// only for the failure codes 92 and 93.
		Utils.stopGetCurrentStatusAlarm();
		progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true,false,null);
	}

	@Override
	protected Object doInBackground(Object... params) {

		// A non-empty item list takes the unlock path; an empty list goes straight to sending the
		// order.
		if(nonHorecaItemList.size() > 0){
			unlockCalled = true;
			String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.LIST_POS_BASKET_ITEMS, params[0]);
			ListLockPosBasketItemResponse listLockResponse = (ListLockPosBasketItemResponse)ParseManager.parse(RequestType.LIST_POS_BASKET_ITEMS, httpResponse);
			Utils.logd("List Lock Pos Response == " +httpResponse);
			
			// Any null link, or a lock result that is not locked, ends the task with null.
			// sendOrderCalled is still false, so onPostExecute posts 92, and the send-order step
			// is skipped even when params[1] was given.
			if((httpResponse == null) || (listLockResponse == null) || (listLockResponse.getResult() == null) || (listLockResponse.getResult().getLockBasketResult() == null) || (!listLockResponse.getResult().getLockBasketResult().getIsLocked())) {
				Utils.logd("No locked ticket found.");
				return null;
			}

			// The session id from the lock list replaces the one in the shared service context,
			// which the unlock request and every later request in this task use.
			WaiterPadApplication.getServiceContext().setSessionId(listLockResponse.getResult().getSessionId());
			ArrayList<LockTicket> tempList = null;
			ArrayList<LockTicket> ticketIdList = new ArrayList<LockTicket>();
			for(int i = 0;i < nonHorecaItemList.size(); i++) {
				// Each item contributes the lock tickets matching its id and item type. A null
				// result adds nothing, so the unlock request may carry an empty list.
				tempList  = listLockResponse.getResult().getLockBasketResult().getLockTicketId(nonHorecaItemList.get(i).getNonHorecaItemId(),nonHorecaItemList.get(i).getItemType());
				if(tempList != null) {
					ticketIdList.addAll(tempList);
				}
			}			
			UnlockBasketItemRequest request = new UnlockBasketItemRequest(); 
			request.setContext(WaiterPadApplication.getServiceContext());
			request.setLockTickets(ticketIdList);
			String json = NetworkManager.getInstance().performPostRequest(RequestType.UNLOCK_BASKET_ITEM, request);
			Utils.logd("Unlock POS basket Response : "+json);
			
			// An unlock-only run refreshes status and returns the raw unlock JSON, which
			// onPostExecute posts as 94, or as 92 if the JSON is null.
			if(params[1] == null){
				sendOrderCalled = false;
				callStatusUpdate(params[2]);
				return json;
			}
		} else {
			unlockCalled = false;
		}

		sendOrderCalled = true;
		String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.SEND_POS_ORDER, params[1]);
		SendPosOrderResponse sendOrderResponse = null;
		sendOrderResponse = (SendPosOrderResponse) ParseManager.parse(RequestType.SEND_POS_ORDER, httpResponse);
		
		// isResult is a Boolean, so TRUE.equals treats null the same as false. Either way nothing
		// below runs, and the parsed response is returned as is.
		if((sendOrderResponse != null) && (Boolean.TRUE.equals(sendOrderResponse.isResult()))) {
			OrderManager.getInstance().updateOrder(sendOrderResponse);
			// In table mode, printing counts as done when the printing_pref_so preference is
			// no_printing_so. Otherwise it succeeds only when the dispatcher reports success.
			// Without-table mode always counts as done.
			if(!Prefs.getKeyBoolean("without_table_preference")) {
				printSuccess = false;
				if(Prefs.getKey("printing_pref_so").equals("no_printing_so")){
					printSuccess = true;
				} else {
					PrintInterTicketMessageResponse printResponse = dispathcerPrinting(PrintingManager.getInstance().buildDispatcherSendKitchenBarTicketRequest(selectedTableId));
					if ((printResponse != null) && (printResponse.isPrintingSuccess())) {
						printSuccess = true;
					}
				}
			} 
			else{
				printSuccess = true;
			}
			// The reset targets the selected table in table mode and the point of sale chosen in
			// preferences otherwise. Its response is only logged.
			SalesZoneTableResetZero request = new SalesZoneTableResetZero();
			request.setContext(WaiterPadApplication.getServiceContext());
			String response = null;
			if(!Prefs.getKeyBoolean("without_table_preference") ){
				request.setSalesZoneTableId(selectedTableId);
				response = NetworkManager.getInstance().performPostRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, request);
			}else{
				request.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
				response = NetworkManager.getInstance().performPostRequest(RequestType.POINT_OF_SALE_RESET_ZERO_LINES, request);
			}
			Utils.logd("SALES_ZONE_TABLE_RESET_ZERO_LINES => "+response);
			callStatusUpdate(params[2]);
		} 
		// This may be null or a response with a false result; onPostExecute maps both to 93.
		return sendOrderResponse;
	}
	
	/**
	 * Posts obj as the status request and clears the table's local order before applying the new
	 * status. The cleared order is the only copy of the customer selection, which is then copied
	 * onto the rebuilt order. Table mode also reloads the table structure and may release a
	 * coupon; without-table mode does neither.
	 */
	private void callStatusUpdate(Object obj){
		
		if(!Prefs.getKeyBoolean("without_table_preference")){
			SectionTable table = SectionManager.getInstance().getTable(selectedTableId);
			String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_STATUS, obj);
			GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, httpResponse); 

			// clearOrder must run before setCurrentStatus so that the old order, with its customer
			// and coupon data, is captured before the new status rebuilds the table's order.
			OrderEntity orderEntity = OrderManager.getInstance().clearOrder(selectedTableId);
			OrderManager.getInstance().setCurrentStatus(response,false);

			OrderEntity newOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
			if((orderEntity != null) && (newOrder != null)){
				if((orderEntity.isCustomerSelected())){
					newOrder.setCustomerCardId(orderEntity.getCustomerCardId());
					newOrder.setCustomerId(orderEntity.getCustomerId());
					newOrder.setCustomerName(orderEntity.getCustomerName());
					newOrder.setCustomerSelected(orderEntity.isCustomerSelected());
				}
			}

			// The structure is reloaded when no order remains for the table. It is also reloaded
			// when the order is AVAILABLE and the table either has a non-empty main table id or is
			// a VIRTUAL or SPLIT table.
			if( (newOrder == null) || 
					(( newOrder != null) &&
							( (newOrder.getTableStatus() == TableStatus.AVAILABLE) &&
									( (table.getMainTableId() != null &&
											table.getMainTableId().length() > 0) || table.getTableType() == TableType.VIRTUAL || table.getTableType() == TableType.SPLIT) 
											)
											) )
											{
				GetSalesZoneTablesRequest getSalesZoneTablesRequest = OrderManager.getInstance().buildGetSalesZoneTablesRequest();
				String getSalesZoneTablesResponseJson= NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTablesRequest);
				GetSalesZoneTablesResponse getSalesZoneTablesResponse= (GetSalesZoneTablesResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTablesResponseJson);
				SectionManager.getInstance().updateTableStructureAfterCheckout(getSalesZoneTablesResponse);
			}

			// Release needs a previous order. It then runs when no new order exists, or when the
			// new order is AVAILABLE and the previous one had a coupon applied.
			if((orderEntity != null) && ((newOrder == null) || ((newOrder != null) && ((newOrder.getTableStatus() == TableStatus.AVAILABLE) && (orderEntity.isCouponApplied()))))) {
				callReleaseCoupon(orderEntity.getSessionIdUsedForCoupon());
			}
					
		}else{
			String httpResponseWithputTable = NetworkManager.getInstance().performPostRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, obj);
			TableSalesWithoutTableResp tableSalesWithoutTaleResp = (TableSalesWithoutTableResp) ParseManager.parse(RequestType.TABLE_SALES_WITHOUT_TABLE, httpResponseWithputTable);
			Utils.logd("WithoutTableStatus : "+httpResponseWithputTable);
			OrderEntity orderEntity = OrderManager.getInstance().clearOrder(selectedTableId);
			OrderManager.getInstance().setCurrentStatusWithoutTable(tableSalesWithoutTaleResp, false);
			OrderEntity newOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
			if((orderEntity != null) && (newOrder != null)){
				if(orderEntity.isCustomerSelected()){
					newOrder.setCustomerCardId(orderEntity.getCustomerCardId());
					newOrder.setCustomerId(orderEntity.getCustomerId());
					newOrder.setCustomerName(orderEntity.getCustomerName());
					newOrder.setCustomerSelected(orderEntity.isCustomerSelected());
				}	
			}
		}
	}
	
	/**
	 * Builds its own ServiceContext from the coupon's session id and the stored language, shop id
	 * and password instead of using the shared context. The parsed result is discarded.
	 */
	private void callReleaseCoupon(String sessionId) {
		String language = Prefs.getKey("selected_language");
		ServiceContext context = new ServiceContext(sessionId, language, Prefs.getKey("shopid"), Prefs.getKey("ws_password"));
		CommonRequest couponReleaseRequest = new CommonRequest(context);
		String response = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RELEASE, couponReleaseRequest);
		ParseManager.parse(RequestType.COUPON_RELEASE, response);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(progressDialog.isShowing())
			progressDialog.dismiss();

		Message msg = Message.obtain();
		// Codes: 92 means the unlock-only path failed, 94 means it returned the unlock JSON, 93
		// means sending failed (null response or isResult false) and 95 means the send succeeded.
		// A response whose isResult is null also falls through to 95.
		if(unlockCalled && !sendOrderCalled) {
			if(result == null) {
				msg.what = 92;
				msg.obj = result;
				Utils.startGetCurrentStatusAlarm();
			} else if(result instanceof String) {
				msg.what = 94;
			}
		} else {
			if(result == null) {
				msg.what = 93;
				msg.obj = result;
				Utils.startGetCurrentStatusAlarm();
			} 
			else if((result != null) && (((SendPosOrderResponse)result).isResult() != null) && (!((SendPosOrderResponse)result).isResult())) {
				msg.what = 93;
				msg.obj = result;
				Utils.startGetCurrentStatusAlarm();
			}
			else {
				msg.obj = result;
				msg.what = 95;
			}
		}
		if(mainUIHandler != null)
			mainUIHandler.sendMessage(msg);
		// This is cleared even when there is no handler to notify.
		isSendOrderRunning = false;
	}

	/**
	 * Fetches the send-order print data, builds a print request from it and posts that to the
	 * printing service URL. Success means the service's reply contains "true". It returns null
	 * only when the print-data fetch returns null, and it overwrites the printSuccess field as it
	 * goes.
	 */
	private PrintInterTicketMessageResponse dispathcerPrinting(
			Object obj) {
		GetKitchenBarTicketPrintDataRequest printTableBillRequest = (GetKitchenBarTicketPrintDataRequest) obj;

		String httpResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SEND_ORDER_DATA, printTableBillRequest);
		if (httpResponse != null) {
			PrintTicketRequest request = PrintingManager.getInstance().buildDispatcherSendOrderPrintRequest(httpResponse);
			printSuccess = false;
			if (request != null) {
				String response = NetworkManager.getInstance().performPostRequest(PrintingManager.getInstance().getPrintingServiceURL(),request);
				if ((response != null) && (response.contains("true"))) 
					printSuccess = true;
			} 
			return new PrintInterTicketMessageResponse(printSuccess,printTableBillRequest.getCriteria().getSalesZoneTableId(),LanguageManager.getInstance().getSuccess());
		} else {
			return null;
		}
	}

	private String getJsonStringFromObject(Object obj) {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		return gson.toJson(obj);
	}
}
