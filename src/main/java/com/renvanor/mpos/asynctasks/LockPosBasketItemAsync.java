/*
 * Locks basket items on the server with params[0] and refreshes the sales-zone status using
 * params[1]. If the first locked item carries a waiter-pad discount, it relists the basket and
 * rebuilds a table sale from the refreshed item. It then recalculates, copying prices and
 * discounts back onto the cached original order. originalEntity is shared state between these
 * steps: each status refresh reassigns it, and the discount path runs only when it is non-null.
 * The status refresh alarm is stopped before the work and restarted after the result message is
 * sent. params[0] must be a LockPosBasketItemsReq, since the customer selection step casts it.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.entities.reqres.LockPosBasketItemsReq;
import com.renvanor.mpos.entities.reqres.LockPosBasketResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

public class LockPosBasketItemAsync extends
		AsyncTask<Object, String, LockPosBasketResponse> {
	private Handler mainUIHandler;
	private Context mContext;
	private CustomProgress progressDialog;
	/**
	 * Set only by callSalesZoneStatus; it stays null when no order exists for the selected table,
	 * which disables the discount path.
	 */
	private OrderEntity originalEntity = null;
	private String selectedTableId;

	public LockPosBasketItemAsync(Context context, Handler uiHandler,
			String selectedTableId) {
		mainUIHandler = uiHandler;
		mContext = context;
		this.selectedTableId = selectedTableId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Stop refresh while we are locking the items!
		Utils.stopGetCurrentStatusAlarm();

		// The dialog cannot be cancelled by the user, so it stays up until onPostExecute.
		progressDialog = CustomProgress.show(mContext, LanguageManager
				.getInstance().getProcessing(), true, false, null);
	}

	@Override
	protected LockPosBasketResponse doInBackground(Object... params) {

		// 1 . perform lock pos basket items request.
		String performInBackGroundRequest = NetworkManager.getInstance()
				.performPostRequest(RequestType.LOCK_POS_BASKET_ITEMS,params[0]);
		LockPosBasketResponse response = (LockPosBasketResponse) ParseManager.parse(RequestType.LOCK_POS_BASKET_ITEMS,
				performInBackGroundRequest);

		// The status refresh runs before the discount check because it is what fills
		// originalEntity, which that check reads.
		callSalesZoneStatus(params[1] , params[0]);
		
		// A discounted locked item is refreshed and recalculated to get its final price
		if(response != null && response.getLockBasketResult() != null && response.getLockBasketResult().getIsLocked() && response.getLockBasketResult().getBasketItems().size() > 0){
			// Only the first locked item is considered for the discount recalculation.
			ExhibitionResponseBasketItem ticketIt = (ExhibitionResponseBasketItem) response.getLockBasketResult().getBasketItems().get(0);
			// The discount must be strictly positive; a zero-discount lock skips all further
			// requests.
			if(ticketIt.getWaiterPadDiscountPercentage() > 0.0 && originalEntity != null){
				ListLockPosBasketItemRequest listLockedItemReq = OrderManager.getInstance().getListLockedItemRequest(selectedTableId);
				
				// 2 . perform list pos items request.
		        String listPosBasketResp = NetworkManager.getInstance().performPostRequest(RequestType.LIST_POS_BASKET_ITEMS, listLockedItemReq);
		        ListLockPosBasketItemResponse response3 = (ListLockPosBasketItemResponse) ParseManager.parse(RequestType.LIST_POS_BASKET_ITEMS, listPosBasketResp);
				
				// Save the Session ID!!!
				if(response3 != null && response3.getResult() != null){
					WaiterPadApplication.getServiceContext().setSessionId(response3.getResult().getSessionId()); // Important to set the SessionId	
					// Compare in result the id's; keep the discount percentage on the matching item
					List<ExhibitionResponseBasketItem> refreshedBasketItems = response3.getResult().getLockBasketResult().getBasketItems();
					// If no refreshed item has the same lock ticket id, ticketIt stays the item
					// from the lock reply.
					for(int i = 0; i < refreshedBasketItems.size(); i++){
						if(refreshedBasketItems.get(i).getLockTicket().getId().equals(ticketIt.getLockTicket().getId())){
							// The refreshed item replaces ticketIt, so the discount is saved first
							// and copied onto it.
							double wPDP = ticketIt.getWaiterPadDiscountPercentage();
							ticketIt = refreshedBasketItems.get(i);
							ticketIt.setWaiterPadDiscountPercentage(wPDP);
							break; 
						}
					}
				}
				// A null sale skips the recalculation, and the lock reply is returned unchanged.
				TableSale sale = OrderManager.getInstance().fillTableSaleWithLockedItem(ticketIt, originalEntity.getTableSales(), true);
				if(sale != null){
					sale.setType(ticketIt.get$type());
					RecalculateBasketRequest recalculateReqU = OrderManager.getInstance().buildRecalculateBasketLockedRequest(sale);
					WaiterPadContext waiterContext = new WaiterPadContext();
					waiterContext.setEmployeeId(Prefs.getKey("selected_cashier"));
					waiterContext.setMacId(Utils.getMacAddress());
					waiterContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
					boolean withoutTable = Prefs.getKeyBoolean("without_table_preference");
					// The table id is attached only in table mode, matching the endpoint choice in
					// callSalesZoneStatus.
					if(!withoutTable){
						waiterContext.setSalesZoneTableId(selectedTableId);
					}
					recalculateReqU.setWaiterPadContext(waiterContext);
					String recalculateBasketRespU = NetworkManager.getInstance().performPostRequest(RequestType.RECALCULATE_BASKET, recalculateReqU);
					RecalculateBasketResponse recalculateResponseU = (RecalculateBasketResponse) ParseManager.parse(RequestType.RECALCULATE_BASKET, recalculateBasketRespU);
					
					// A second refresh reassigns originalEntity from the updated status, which can
					// also make it null, hence the recheck below.
					callSalesZoneStatus(params[1] , params[0]);
					
					if(recalculateResponseU != null && recalculateResponseU.getBasket() != null && originalEntity != null){
						for(TableSale sale1: recalculateResponseU.getBasket().getTableSaleCollection()){
							// Each recalculated sale id is matched as a substring of an original
							// sale's organised visit id, and the first hit wins. For example, id
							// "ab" would match visit id "xaby".
							TableSale sale2 = searchTableSale(Matchers.containsString(sale1.getId()), originalEntity.getTableSales());
							
							if(sale2 != null){
								// Price is copied only when the recalculated discount is exactly
								// 0.0. Amount is set to the unit price, not to a price times a
								// quantity.
								if(sale2.getOrganisedVisitId() != null && sale1.getWaiterPadDiscountPercentage() != null && sale1.getWaiterPadDiscountPercentage() == 0.0){
									sale2.setUnitPrice(sale1.getUnitPrice());
									sale2.setAmount(sale1.getUnitPrice());
								}
								// The discount is copied on every match, including a null
								// discount.
								sale2.setWaiterPadDiscountPercentage(sale1.getWaiterPadDiscountPercentage());
							}
						}
					}
				}
			}
		}
		
		return response;
	}

	/**
	 * o is the status request and o2 the lock request. The without-table preference picks which
	 * endpoint is called; both branches then reload originalEntity for selectedTableId.
	 */
	private void callSalesZoneStatus(Object o, Object o2) {
		// API Call: PosSalesZoneGetCurrentStatus
		boolean withoutTable = Prefs.getKeyBoolean("without_table_preference");
        if(withoutTable == false){
        	String response = NetworkManager.getInstance().performPostRequest(RequestType.GET_SALES_ZONE_STATUS, o);

            GetSalesZoneStatusResponse salesZoneResponse = (GetSalesZoneStatusResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, response);
            
            // Both branches feed the parsed status into OrderManager before originalEntity is read
            // back from it.
            OrderManager.getInstance().setCurrentStatus(salesZoneResponse, false);
            
            originalEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
            if(originalEntity != null){
				doCustomerSelectionTask(originalEntity, (LockPosBasketItemsReq)o2);
            }
        }
        else {
        	String response = NetworkManager.getInstance().performPostRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, o);
            
            // Parse data received and update.
            TableSalesWithoutTableResp salesZoneResponse = (TableSalesWithoutTableResp) ParseManager.parse(RequestType.TABLE_SALES_WITHOUT_TABLE, response);
            
            OrderManager.getInstance().setCurrentStatus(salesZoneResponse, false);
            
            originalEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
            if(originalEntity != null){
				doCustomerSelectionTask(originalEntity, (LockPosBasketItemsReq)o2);
            }
        }
	}

    /**
     * Acts only when the order has no customer yet. It copies the card id, customer id and name
     * from the lock request onto the order, and onto the table's unsent order if one exists. An
     * already selected customer is left untouched.
     */
    private void doCustomerSelectionTask(OrderEntity currentTableSaleEntity,  LockPosBasketItemsReq req) {
        if(!currentTableSaleEntity.isCustomerSelected()) {

            OrderEntity unSentOrderEntity = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);

            currentTableSaleEntity.setCustomerCardId(req.getCustomerCardId());
            currentTableSaleEntity.setCustomerId(req.getCustomerId());
            currentTableSaleEntity.setCustomerName(req.getCustomerName());
            currentTableSaleEntity.setCustomerSelected(true);

            if (unSentOrderEntity != null) {
                unSentOrderEntity.setCustomerCardId(req.getCustomerCardId());
                unSentOrderEntity.setCustomerId(req.getCustomerId());
                unSentOrderEntity.setCustomerName(req.getCustomerName());
                unSentOrderEntity.setCustomerSelected(true);
            }
        }
	}
	
	 /**
	  * Returns null for a null iterable or no match. Each item is cast to TableSale, so any other
	  * element type throws, and items without an organised visit id are skipped.
	  */
	 private synchronized <T> T searchTableSale(Matcher<?> matcher, Iterable<T> iter) {
		  if (null == iter) {
		    return null;
		  }
		  Iterator<T> tIter = iter.iterator();
		  if (null == tIter) {
		    return null;
		  }      
		  while (tIter.hasNext()) {
		     T item = tIter.next();
		     if(((TableSale)item).getOrganisedVisitId() != null && matcher.matches(((TableSale)item).getOrganisedVisitId())){
		      return item;
		     }
		   	}
		  return null;
		 }

	@Override
	protected void onPostExecute(LockPosBasketResponse requestObject) {
		super.onPostExecute(requestObject);
		// The dialog is dismissed before the message is built, whatever the outcome.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Message message = Message.obtain();
		// A null reply sends 76 with no obj. An explicit false result or an unlocked basket sends
		// 76 with the reply, a locked basket sends 77, and anything else sends 76 with no obj.
		if (requestObject == null) {
			message.what = 76;
			message.obj = null;
		} else if ((requestObject.isResult() != null && !requestObject.isResult()) || (requestObject.getLockBasketResult() != null && !requestObject.getLockBasketResult().getIsLocked())) {
			message.what = 76;
			message.obj = requestObject;
		} else if(requestObject.getLockBasketResult() != null && requestObject.getLockBasketResult().getIsLocked()) {
			message.what = 77;
			message.obj = requestObject;
		}
		else{
			message.what = 76;
			message.obj = null;
		}

		// With no handler the message is dropped, but the refresh alarm is still restarted.
		if (mainUIHandler != null)
			mainUIHandler.sendMessage(message);

		// Start refresh again...
		Utils.startGetCurrentStatusAlarm();
	}
}
