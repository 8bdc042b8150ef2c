/*
 * Runs a basket recalculation against the server off the UI thread and reports the outcome to a UI
 * Handler. If the request holds a non-Horeca item, it first fetches the locked POS basket items
 * for the selected table. It then rebuilds the request's table sales from those locked items plus
 * the original Horeca items. After the response arrives, it updates promotion data and, for
 * associated tables, reads the sales zone status to swap promotional free items. The lock-app
 * timer is stopped in onPreExecute and restarted in onPostExecute, around the progress dialog.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.BasketPayment;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matchers;

public class RecalculateBasketAsync extends AsyncTask<Object, String, RecalculateBasketResponse> {

	/**
	 * Receives message 96 with the response when a basket came back, otherwise 97 with no obj;
	 * when null, nothing is posted.
	 */
	Handler mainUIHandler;
	Context context;
	CustomProgress progressDialog;
    private String selectedTableId;
    /**
     * When null, the sales zone status step is skipped entirely; a single entry targets that table
     * in the status request, while more entries request the whole zone.
     */
    private ArrayList<String> associatedTableIds;
    /**
     * When true, the first basket payment is rewritten as a digital wallet payment before sending;
     * the four-argument constructor leaves it false.
     */
    private Boolean digitalWalletPiceGroup = false;
    private String divisionCardId;

    public RecalculateBasketAsync(Context context, Handler mainUIHandler, String tableId, ArrayList<String> associatedTableIds) {
		this.mainUIHandler = mainUIHandler;
		this.context = context;
        this.selectedTableId = tableId;
        this.associatedTableIds = associatedTableIds;
	}

    /**
     * Used when the payment must go out as a digital wallet payment bound to divisionCardId.
     */
    public RecalculateBasketAsync(Context context, Handler mainUIHandler, String tableId,
                                  ArrayList<String> associatedTableIds, Boolean digitalWalletPiceGroup, String divisionCardId) {

        this.mainUIHandler = mainUIHandler;
        this.context = context;
        this.selectedTableId = tableId;
        this.associatedTableIds = associatedTableIds;
        this.digitalWalletPiceGroup = digitalWalletPiceGroup;
        this.divisionCardId = divisionCardId;

    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
            progressDialog = CustomProgress.show(context, LanguageManager.getInstance().getProcessing(), true, false, null);

        // Paused for the whole call; onPostExecute restarts it.
        WaiterPadApplication.getIntance().stopLockAppTimer();
	}

	@Override
	protected RecalculateBasketResponse doInBackground(Object... params) {
        // The request is the first execute() argument and is changed in place below; the same
        // object is posted later as params[0], so the payment and table-sale changes reach the
        // server.
        RecalculateBasketRequest request = (RecalculateBasketRequest) params[0];

        // Only index 0 is touched, so the basket needs at least one payment when this flag is set.
        if (digitalWalletPiceGroup) {
            ((BasketPayment) request.getBasket().getPayments().get(0)).setType("ReCreateX.WebShop.WebServices.Contracts.DigitalWalletPayment, ReCreateX.WebShop.WebServices.Contracts");
            ((BasketPayment) request.getBasket().getPayments().get(0)).setDivisionCardId(this.divisionCardId);
        }

        List<TableSale> allTableSales = request.getBasket().getTableSaleCollection();
        // The locked-item lookup only happens when a non-Horeca sale is present; otherwise the
        // table sales are sent as given.
        if(OrderManager.getInstance().isNonHorecaItemPresent(allTableSales)){
            ListLockPosBasketItemRequest lockPosBasketItemRequest = OrderManager.getInstance().getListLockedItemRequest(selectedTableId);
            String lockedItemResponse = NetworkManager.getInstance().performPostRequest(RequestType.LIST_POS_BASKET_ITEMS, lockPosBasketItemRequest);
            ListLockPosBasketItemResponse response = (ListLockPosBasketItemResponse) ParseManager.parse(RequestType.LIST_POS_BASKET_ITEMS, lockedItemResponse);

            // If the lock listing fails or has no result, the original table sales stay in the
            // request.
            if(response!=null && response.getResult() != null){
                // The session id from the lock response replaces the one in the shared service
                // context, so later calls use it.
                WaiterPadApplication.getServiceContext().setSessionId(response.getResult().getSessionId());
                List<ExhibitionResponseBasketItem> exhibitionResponseBasketItemTableSales = response.getResult().getLockBasketResult().getBasketItems();
                List<TableSale> tableSales = new ArrayList<TableSale>();
                for (int j = 0; j < exhibitionResponseBasketItemTableSales.size(); j++) {
                    Utils.logd("Lock Ticket Type == " + exhibitionResponseBasketItemTableSales.get(j).getLockTicket().get$type());
                    // Each locked item is matched against the original sales; null matches are
                    // dropped, so the rebuilt list can be shorter than the lock list.
                    TableSale sale = OrderManager.getInstance().fillTableSaleWithLockedItem(exhibitionResponseBasketItemTableSales.get(j), allTableSales, false);
                    if (sale != null) {
                        tableSales.add(sale);
                    }
                }

                // Horeca sales are appended after the locked sales, so the new collection is
                // locked non-Horeca sales followed by the original Horeca sales.
                tableSales.addAll(OrderManager.getInstance().getHorecaItemList(allTableSales));
                request.getBasket().setTableSaleCollection(tableSales);
            }
        }


        String jsonString = NetworkManager.getInstance().performPostRequest(RequestType.RECALCULATE_BASKET, params[0]);
		RecalculateBasketResponse response = (RecalculateBasketResponse) ParseManager.parse(RequestType.RECALCULATE_BASKET, jsonString);

        if (response != null) {
            // Copies the caller tag from the request so the handler can tell where the
            // recalculation was triggered.
            response.setRecalculateCalledFrom(request.getRecalculateCalledFrom());
            if(response.getBasket() != null) {
                OrderManager.getInstance().updateTableSalesForPromotion(request, response, selectedTableId);
            }

            if(associatedTableIds != null) {
                GetSalesZoneStatusRequest getSalesZoneStatusRequest;
                // Example: ["T1"] builds a request for table T1 only; ["T1","T2"] builds a
                // zone-wide request with no table id.
                if (associatedTableIds.size() == 1) {
                    getSalesZoneStatusRequest = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(),
                            Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                            Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), associatedTableIds.get(0));
                } else {
                    getSalesZoneStatusRequest = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(),
                            Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                            Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"));
                }

                String sonString = NetworkManager.getInstance().performPostStatusRequest(RequestType.GET_SALES_ZONE_STATUS, getSalesZoneStatusRequest);
                GetSalesZoneStatusResponse salesZoneStatusResponse = (GetSalesZoneStatusResponse) ParseManager.parse(RequestType.GET_SALES_ZONE_STATUS, sonString);

                // A failed or false status leaves the request's table sales as they were.
                if (salesZoneStatusResponse != null && salesZoneStatusResponse.isResult()) {
                    List<TableSale> parentTableSales = new ArrayList<TableSale>();

                    for (String associatedTableId : associatedTableIds) {
                        // The table lookup uses a containsString matcher built from the associated
                        // id.
                        Table salesZoneTable = OrderManager.searchTable(Matchers.containsString(associatedTableId), salesZoneStatusResponse.getData().getTables());
                        if (salesZoneTable != null) {
                            parentTableSales.addAll(OrderManager.getInstance().getPromotionalItems(salesZoneTable.getTableSale()));
                        }
                    }

                    // tableSaleList and the iterator below share one collection, so the removals
                    // are visible through tableSaleList.
                    List<TableSale> tableSaleList = request.getBasket().getTableSaleCollection();
                    Iterator<TableSale> iterator = request.getBasket().getTableSaleCollection().iterator();

                    while (iterator.hasNext()) {
                        TableSale tableSale = iterator.next();
                        if (OrderManager.getInstance().isPromotionalFreeItem(tableSale)) {
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that removing from the list inside
                            // the loop would throw.
                            iterator.remove();
                        }
                    }

                    // Net effect on the request: its promotional free items are replaced by the
                    // promotional items of the associated tables; this happens after the
                    // recalculation call, so the response itself is not recomputed.
                    tableSaleList.addAll(parentTableSales);

                }
            }
        }

		return response;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage(values[0]);
		super.onProgressUpdate(values);
	}


    @Override
    protected void onPostExecute(RecalculateBasketResponse response) {
        super.onPostExecute(response);

        WaiterPadApplication.getIntance().startLockAppTimer("RecalculateBasketAsync");

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        // A response without a basket is reported the same way as no response at all: what 97 with
        // no obj.
        if (response != null && response.getBasket() != null) {
            msg.what = 96;
            msg.obj = response;
        } else {
            msg.what = 97;
        }

        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }
    }
}
