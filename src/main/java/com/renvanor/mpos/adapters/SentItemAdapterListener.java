/*
 * Callbacks a host implements to hear of changes to a sales line of a sent order: price, kitchen
 * note, quantity, modifiers, deletion and discount, plus unlocking a basket item and expanding a
 * parent row.
 */
package com.renvanor.mpos.adapters;

import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;

public interface SentItemAdapterListener {
    void onItemPriceChanged(SendPosOrderRequest request, TableSale sale);
    void onSendOrderItemKitchenNoteChangeListener(boolean showDialog);
    void onSendOrderItemQuantityChangedListener(OrderEntity requestBill);
    void onSendOrderItemModifierChangedListener(MenuButton menuButton,TableSale tableSale, OrderEntity orderEntity, int position);
    void onSendOrderItemDeleted(SendPosOrderRequest sendPosOrderRequest, TableSale sale);
    void onDiscountApplied(OrderEntity discountedItem, boolean isRequestBill);
    void onUnlockBasketItem();
    void onItemExpand(int parent);
}
