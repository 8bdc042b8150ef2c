/*
 * Sends a POS order, refreshes the table or point-of-sale status, and carries customer, coupon and
 * voucher choices from the pre-send order onto the refreshed order. doInBackground expects
 * params[0] to be a SendPosOrderRequest and params[1] the status request for the current mode. The
 * mode is set by without_table_preference. When printing is configured, kitchen/bar tickets are
 * printed on a second thread while the status refresh runs, and that thread is joined before
 * returning. Fields written in the background are read in onPostExecute to choose the message code
 * for the UI handler: orderedItemName, newlyAddedSales, jsonString, tableSaleCount and
 * printSuccess.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SendOrderEntity;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CommonRequest;
import com.renvanor.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.SalesZoneTableResetZero;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.managers.CacheOrderManager;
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
import java.util.Iterator;

import org.hamcrest.Matchers;

public class SendOrderAsync extends AsyncTask<Object, String, SendPosOrderResponse> {
	private Handler mainUIHandler;
	private CustomProgress progressDialog;
	private Context context;
	private String jsonString = null;
	private String selectedTableId;
	private boolean IsUpdateUnsentOrder;
	private boolean clearUnsentOrder;
	private boolean printSuccess;
	private final boolean doZeroQuantityApply;
	private final OrderOperationType orderOperationType;
	/**
	 * Read once at construction, so a direct-checkout change made after the task is built does not
	 * affect this run.
	 */
	private final boolean isDirectCheckout;
	private String orderedItemName;
	private ArrayList<TableSale> newlyAddedSales;
	/**
	 * Stays 0 unless a status refresh finds the table's order. A successful response with a count
	 * of 0 produces message code 95.
	 */
	private int tableSaleCount;
	/**
	 * Shared by all instances: set when any task is constructed and cleared in onPostExecute.
	 */
	public static boolean isSendOrderRunning = false;

	public SendOrderAsync(Context context, Handler mainUIHanlder, String selectedTableId, boolean IsUpdateUnsentOrder,
			boolean doZeroQuantityApply, OrderOperationType orderOperationType, boolean clearUnsentOrder) {
		this.mainUIHandler = mainUIHanlder;
		this.context = context;
		this.selectedTableId = selectedTableId;
		isSendOrderRunning = true;
		this.IsUpdateUnsentOrder = IsUpdateUnsentOrder;
		this.clearUnsentOrder = clearUnsentOrder;
		this.doZeroQuantityApply = doZeroQuantityApply;
		this.orderOperationType = orderOperationType;
		isDirectCheckout = OrderManager.getInstance().isDirectCheckoutSet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected SendPosOrderResponse doInBackground(Object... params) {
		Utils.logd("Send Start");
		SendPosOrderRequest sendPosOrderRequest = ((SendPosOrderRequest) params[0]);
		String getSendRequest = new Gson().toJson(sendPosOrderRequest);
		// The serialized request is saved before the network call, so it is stored even when
		// sending fails.
		Prefs.addKey("send_pos_request", getSendRequest);
		if (sendPosOrderRequest.getTableSales().size() > 0) {
			// Only the first sale's description is kept; onPostExecute passes it to
			// SendOrderEntity.
			orderedItemName = sendPosOrderRequest.getTableSales().get(0).getDescription();
		}
		String orderResponse = NetworkManager.getInstance().performPostRequest(RequestType.SEND_POS_ORDER, params[0]);
		SendPosOrderResponse response = (SendPosOrderResponse) ParseManager.parse(RequestType.SEND_POS_ORDER,
				orderResponse);
		Thread printThread = null;
		if (response != null && response.isResult()) {
			// Computed from the response before the local order is cleared and refreshed below.
			newlyAddedSales = OrderManager.getInstance().getNewlyAddedSales(response);
			if (IsUpdateUnsentOrder) {
				OrderManager.getInstance().updateOrder((SendPosOrderResponse) Utils.copy(response));
			}
			// Ticket printing is considered only in table mode; without-table mode always counts
			// printing as successful.
			if (!Prefs.getKeyBoolean("without_table_preference")) {
				printSuccess = false;
				// The other branches set printSuccess true. dispatcherPrinting, on its own thread, sets
				// it from the print reply; doInBackground waits for that thread before it returns.
				if (Prefs.getKey("printing_pref_so").equals("no_printing_so")) {
					printSuccess = true;
				} else if (!doZeroQuantityApply) {
					if (!isDirectCheckout) {
						// Printing runs alongside the status refresh that follows; the join after
						// the refresh makes printSuccess final before the result is returned.
						printThread = new Thread(new Runnable() {
							@Override
							public void run() {
								dispatcherPrinting();
							}
						});
						printThread.start();
					} else {
						// Direct checkout only fetches the print data without printing it;
						// onPostExecute hands the raw reply to the UI through setPrintingData.
						jsonString = getKitchenBarPrintingData();
						printSuccess = true;
					}
				} else {
					printSuccess = true;
				}
			} else {
				printSuccess = true;
			}
			// Taken before clearOrder so the unsent order's customer can still be carried over
			// afterwards.
			OrderEntity unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
			if (!Prefs.getKeyBoolean("without_table_preference")) {
				String getSalesZoneString = NetworkManager.getInstance().performPostRequest(
						RequestType.GET_SALES_ZONE_STATUS, params[1]);
				GetSalesZoneStatusResponse zoneStatusResponse = (GetSalesZoneStatusResponse) ParseManager.parse(
						RequestType.GET_SALES_ZONE_STATUS, getSalesZoneString);
				// The order returned here, or the cached order when it is null, is the source for
				// the coupon and customer data copied below.
				OrderEntity usedOrder = OrderManager.getInstance().clearOrder(selectedTableId);
				if (clearUnsentOrder) {
					unsentOrder.getTableSales().clear();
				}
				OrderManager.getInstance().setCurrentStatus(zoneStatusResponse, false);
				// Read after setCurrentStatus, so this is the table's order as the fresh status
				// reports it.
				OrderEntity currentOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
				if (currentOrder != null) {
					tableSaleCount = currentOrder.getTableSales().size();
					if (usedOrder == null) {
						usedOrder = CacheOrderManager.getInstance().getCacheOrder(selectedTableId);
					}
					// Coupons and customer are carried over only while the table is still
					// occupied.
					if (response.isResult() && currentOrder.getTableStatus() != TableStatus.AVAILABLE) {
						if (usedOrder != null && (usedOrder.isCouponApplied() || usedOrder.isVoucherCodeApplied())) {
							doCouponSelectionTask(usedOrder, currentOrder);
						}
						doCustomerSelectionTask(currentOrder, usedOrder, unsentOrder);
					}
				} else {
					// A null current order means the table no longer has one, so a virtual table
					// is also removed from SectionManager.
					if (usedOrder != null && usedOrder.getTableType() == TableType.VIRTUAL
							&& SectionManager.getInstance().getTable(selectedTableId) != null) {
						SectionManager.getInstance().removeTable(selectedTableId);
					}
				}
				// Releases the coupon session when the table has no order left or shows as
				// available. Example: the table closes after sending, so currentOrder is null, and
				// a usedOrder with a coupon has its session released.
				if ((currentOrder == null && usedOrder != null && usedOrder.isCouponApplied())
						|| (currentOrder != null && currentOrder.getTableStatus() == TableStatus.AVAILABLE
								&& usedOrder != null && usedOrder.isCouponApplied())) {
					callReleaseCoupon(usedOrder.getSessionIdUsedForCoupon());
				}
			} else {
				String tableSalesWithoutTableString = NetworkManager.getInstance().performPostRequest(
						RequestType.TABLE_SALES_WITHOUT_TABLE, params[1]);
				TableSalesWithoutTableResp resp = (TableSalesWithoutTableResp) ParseManager.parse(
						RequestType.TABLE_SALES_WITHOUT_TABLE, tableSalesWithoutTableString);
				// With a null reply or no sales list, tableSaleCount stays 0, which leads to code
				// 95 on a successful send.
				if (resp != null && resp.getTableSales() != null) {
					tableSaleCount = resp.getTableSales().size();
				}
				OrderEntity usedOrder = OrderManager.getInstance().clearOrder(selectedTableId);
				if (clearUnsentOrder) {
					unsentOrder.getTableSales().clear();
				}
				OrderManager.getInstance().setCurrentStatus(resp, false);
				OrderEntity currentOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
				// Unlike table mode, the customer is copied before the coupons, and there is no
				// coupon release or virtual-table removal.
				if (response.isResult() && currentOrder != null) {
					doCustomerSelectionTask(currentOrder, usedOrder, unsentOrder);
					if (usedOrder != null && (usedOrder.isCouponApplied() || usedOrder.isVoucherCodeApplied())) {
						doCouponSelectionTask(usedOrder, currentOrder);
					}
				}
			}
		}
		// An interrupted wait counts as a failed print.
		if (printThread != null) {
			try {
				printThread.join();
			} catch (InterruptedException e) {
				printSuccess = false;
			}
		}
		return response;
	}

	/**
	 * Copies coupon and voucher state from the used order, then prunes the voucher map. Each
	 * voucher value is searched as a substring among the current order's sales, and entries with
	 * no matching sale are removed through the iterator.
	 */
	private void doCouponSelectionTask(OrderEntity usedTable, OrderEntity currentOrder) {
		currentOrder.setCouponCodes(usedTable.getCouponCodes());
		currentOrder.setCouponApplied(usedTable.isCouponApplied());
		currentOrder.setVoucherCodeApplied(usedTable.isVoucherCodeApplied());
		currentOrder.setVoucherCodes(usedTable.getVoucherCodes());
		if (currentOrder.getVoucherCodes() != null) {
			// drop voucher codes whose sale is no longer on the order
			for (Iterator iterator = currentOrder.getVoucherCodes().values().iterator(); iterator.hasNext();) {
				TableSale sale = (TableSale) OrderManager.searchTableSale(
						Matchers.containsString((String) iterator.next()), currentOrder.getTableSales());
				if (sale == null) {
					iterator.remove();
				}

			}
		}
		currentOrder.setSessionIdUsedForCoupon(usedTable.getSessionIdUsedForCoupon());
	}

	/**
	 * Builds a service context from the coupon's own session id plus the stored language, shop and
	 * password. The parsed release reply is not used.
	 */
	private void callReleaseCoupon(String sessionId) {
		String language = Prefs.getKey("selected_language");
		String shopId = Prefs.getKey("shopid");
		String websericePassword = Prefs.getKey("ws_password");
		ServiceContext context = new ServiceContext(sessionId, language, shopId, websericePassword);
		CommonRequest request = new CommonRequest(context);
		String dataResponse = NetworkManager.getInstance().performPostRequest(RequestType.COUPON_RELEASE, request);
		ParseManager.parse(RequestType.COUPON_RELEASE, dataResponse);
	}

	/**
	 * Order of choice: the used order's customer if one is selected, otherwise the unsent order's
	 * customer if selected. With no used order, the customer is restored from cache only when an
	 * unsent order exists.
	 */
	private void doCustomerSelectionTask(OrderEntity currentOrder, OrderEntity usedTable, OrderEntity unsentOrder) {
		if (usedTable != null) {
			if (usedTable.isCustomerSelected()) {
				currentOrder.setCustomerCardId(usedTable.getCustomerCardId());
				currentOrder.setCustomerId(usedTable.getCustomerId());
				currentOrder.setCustomerName(usedTable.getCustomerName());
				currentOrder.setCustomerSelected(usedTable.isCustomerSelected());
			} else {
				if (unsentOrder != null && unsentOrder.isCustomerSelected() && !usedTable.isCustomerSelected()) {
					currentOrder.setCustomerId(unsentOrder.getCustomerId());
					currentOrder.setCustomerName(unsentOrder.getCustomerName());
					currentOrder.setCustomerCardId(unsentOrder.getCustomerCardId());
					currentOrder.setCustomerSelected(unsentOrder.isCustomerSelected());
				}
			}
		} else {
			if (unsentOrder != null) {
				OrderManager.getInstance().setCustomerFromCache(selectedTableId);
			}
		}
	}

	private String getKitchenBarPrintingData() {
		GetKitchenBarTicketPrintDataRequest kitchenBarDispatcherRequest = PrintingManager.getInstance()
				.buildDispatcherSendKitchenBarTicketRequest(selectedTableId);
		String sendOrderResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SEND_ORDER_DATA,
				kitchenBarDispatcherRequest);
		return sendOrderResponse;
	}

	/**
	 * Fetches the ticket data, builds a print request and posts it to the printing service.
	 * Success means the reply contains "true", or, when no print request could be built, the data
	 * holds an empty printData array. If the fetch returns null, nothing runs and printSuccess
	 * keeps the false set before the thread started.
	 */
	private void dispatcherPrinting() {
		GetKitchenBarTicketPrintDataRequest kitchenBarDispatcherRequest = PrintingManager.getInstance()
				.buildDispatcherSendKitchenBarTicketRequest(selectedTableId);
		String sendOrderResponse = NetworkManager.getInstance().performPostRequest(RequestType.GET_SEND_ORDER_DATA,
				kitchenBarDispatcherRequest);
		if (sendOrderResponse != null) {
			PrintTicketRequest printRequest = PrintingManager.getInstance().buildDispatcherSendOrderPrintRequest(
					sendOrderResponse);
			printSuccess = false;
			if (printRequest != null) {
				String printTicketResponse = NetworkManager.getInstance().performPostRequest(
						PrintingManager.getInstance().getPrintingServiceURL(), printRequest);
				if (printTicketResponse != null && printTicketResponse.contains("true")) {
					printSuccess = true;
				}
			} else {
				if (sendOrderResponse.contains("\"printData\":[]")) {
					printSuccess = true;
				}
			}
			// After any fetched data, zero-quantity lines are reset, whatever the print outcome:
			// per table in table mode, per point of sale otherwise.
			SalesZoneTableResetZero zero = new SalesZoneTableResetZero();
			zero.setContext(WaiterPadApplication.getServiceContext());
			if (!Prefs.getKeyBoolean("without_table_preference")) {
				zero.setSalesZoneTableId(selectedTableId);
				NetworkManager.getInstance().performPostRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, zero);
			} else {
				zero.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
				NetworkManager.getInstance().performPostRequest(RequestType.POINT_OF_SALE_RESET_ZERO_LINES, zero);
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(SendPosOrderResponse obj) {
		super.onPostExecute(obj);
		WaiterPadApplication.getIntance().startLockAppTimer("SendOrderAsync");
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		isSendOrderRunning = false;
		Message msg = Message.obtain();
		SendOrderEntity sendOrderEntity = new SendOrderEntity(orderOperationType, orderedItemName);
		sendOrderEntity.setOrderOperationType(orderOperationType);
		sendOrderEntity.setNewlyAddedItems(newlyAddedSales);
		if (isDirectCheckout) {
			sendOrderEntity.setPrintingData(jsonString);
		}
		// Checked before everything else: a successful send with no sales counted gives code 95,
		// and only this branch skips the status alarm.
		if (obj != null && obj.isResult() && tableSaleCount == 0) {
			msg.obj = obj;
			msg.what = 95; // handled when obj.isResult
							// and item count is zero means all items are zero
		} else {
			if (obj == null) {
				// A null response from the send gives code 10 and carries only the operation type,
				// item name and print data.
				msg.what = 10;
				msg.obj = sendOrderEntity;
			} else {
				// With printing disabled the code depends only on the result: 66 for success, 69
				// for failure.
				if (Prefs.getKey("printing_pref_so").equals("no_printing_so")) {
					sendOrderEntity.setSendPosOrderResponse(obj);
					msg.obj = sendOrderEntity;
					if (obj.isResult()) {
						msg.what = 66;
					} else {
						msg.what = 69;
					}
				} else {
					// With printing enabled, code 31 needs both a successful result and a
					// successful print; every other case gives 30.
					if (!obj.isResult()) {
						msg.what = 30;
						sendOrderEntity.setSendPosOrderResponse(obj);
						msg.obj = sendOrderEntity;
					} else if (printSuccess) {
						msg.what = 31;
						sendOrderEntity.setSendPosOrderResponse(obj);
						msg.obj = sendOrderEntity;
					} else {
						msg.what = 30;
						sendOrderEntity.setSendPosOrderResponse(obj);
						msg.obj = sendOrderEntity;
					}
				}
			}
			Utils.startGetCurrentStatusAlarm();
		}
		if (mainUIHandler != null) {
			mainUIHandler.sendMessage(msg);
		}
		Utils.logd("Send End");
	}

}
