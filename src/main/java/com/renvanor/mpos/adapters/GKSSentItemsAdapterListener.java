/*
 * Callbacks through which the sent-items adapter reports each edit of an already sent order: added
 * or re-counted lines, a modifier change with the line and its adapter position, kitchen notes, a
 * removal request, discounts and row expansion.
 */
package com.renvanor.mpos.adapters;

import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;

public interface GKSSentItemsAdapterListener {

    void onSendOrderItemAddChangedListener(OrderEntity orderEntity);
    void onSendOrderItemQuantityChangedListener(OrderEntity orderEntity);
    void onSendOrderItemModifierChangedListener(MenuButton itemEntity, TableSale oldTableSale, OrderEntity orderEntity, int position);
    void onSendOrderItemKitchenNoteChangeListener(boolean changed);
    void onSendOrderItemRemoveChangedListener(SendPosOrderRequest sendOrderRequest);
    void onSendOrderItemDiscountAppliedListener(boolean discountApplied);
    void onItemExpand(int position);

}
