/*
 * Runs the list-basket-items POST in the background and turns the parsed reply into a Handler
 * message for the UI thread. The constructor captures the customer id and amount from the
 * TableSale up front. onPostExecute checks the lock state and stores the returned session id. It
 * then filters the items by nonHorecaId and item type, picks a message code per type, and stamps
 * each item with the customer id. The progress dialog shown in onPreExecute is dismissed only
 * after the message has been handed to the handler.
 */
package com.renvanor.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.controls.CustomProgress;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.NonHorecaItemType;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.ParseManager;
import com.renvanor.mpos.managers.RequestType;

import java.util.ArrayList;

/**
 * AsyncTask for the ListPosBasketItems request.
 */
public class ListLockedPosBasketItemsAsync extends AsyncTask<Object, String, String> {

    private Handler mainUIHandler;
    private Context mContext;
    private CustomProgress progressDialog;
    private NonHorecaItemType itemType;
    private String nonHorecaId;
    private String customerId;
    private double amount;

    /**
     * Reads the customer id and amount from tableSale immediately, so tableSale must be non-null,
     * and later changes to it are not seen by this task.
     */
    public ListLockedPosBasketItemsAsync(Context context, Handler uiHandler, NonHorecaItemType itemType, String nonHorecaId, TableSale tableSale) {
        mainUIHandler = uiHandler;
        mContext = context;
        this.itemType = itemType;
        this.nonHorecaId = nonHorecaId;
        this.customerId = tableSale.getCustomerId();
        this.amount = tableSale.getAmount();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.show(mContext, LanguageManager.getInstance().getProcessing(), true, false, null);
    }

    @Override
    protected String doInBackground(Object... params) {
        // params[0] is the request body, so execute must be called with at least one argument or
        // this index throws.
        String result = NetworkManager.getInstance().performPostRequest(RequestType.LIST_POS_BASKET_ITEMS, params[0]);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Message msg = Message.obtain();

        // A null network result sends code 76 with obj left null.
        if (result == null) {
            msg.what = 76;
        } else {
            ListLockPosBasketItemResponse response = (ListLockPosBasketItemResponse) ParseManager.parse(
                    RequestType.LIST_POS_BASKET_ITEMS, result);

            if (response == null || response.getResult() == null || !response.getResult().getLockBasketResult().getIsLocked()) {
                msg.what = 76;

                // On a failed lock the validation result travels in obj, but only when the reply
                // parsed far enough to have a result.
                if(response != null && response.getResult() != null) {
                    msg.obj = response.getResult().getLockBasketResult().getValidationResult();
                }
            } else {

                // The session id is stored only on the locked path, before the items are read.
                WaiterPadApplication.getServiceContext().setSessionId(response.getResult().getSessionId()); // Important to set the SessionId

                ArrayList<ExhibitionResponseBasketItem> items = response.getResult().getLockBasketResult().getBasketItems(nonHorecaId, itemType);

                if (items != null && items.size() > 0) {
                    // An item type not listed here keeps what at 0 (Message.obtain resets it)
                    // while obj is still set to the items.
                    switch (itemType) {
                        case LETTING_TYPE:
                            msg.what = 82;
                            break;
                        case CULTURE_EVENT_TYPE:
                            msg.what = 83;
                            break;
                        case ACTIVITY_REGISTRATION_TYPE:
                            msg.what = 86;
                            break;
                        case EXHIBITION_TYPE:
                            msg.what = 87;
                            // Only exhibition items get the amount, and only the first item in the
                            // list.
                            items.get(0).setAmount(amount);
                            break;
                        default:
                            break;
                    }
                    for (ExhibitionResponseBasketItem item : items) {
                        item.setCustomerId(customerId);
                    }
                    msg.obj = items;

                } else {
                    // An empty or null item list is reported with the same code 76 as the
                    // failures, with no obj.
                    msg.what = 76;
                }
            }
        }

        // With no handler the message is dropped, but the dialog below is still dismissed.
        if (mainUIHandler != null) {
            mainUIHandler.sendMessage(msg);
        }

        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
