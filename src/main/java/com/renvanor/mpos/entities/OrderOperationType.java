package com.renvanor.mpos.entities;

/**
 * What a send-order call was made for; decides what happens after the reply.
 */
public enum OrderOperationType {
    SEND_ORDER,
    SEND_ORDER_GKS,
    SEND_ORDER_RECALCULATE,
    DELETE_ITEM,
    DELETE_ITEM_GKS,
    DELETE_ORDER,
    DELETE_ORDER_GKS,
    DELETE_SEND_CHECKOUT_GKS,
    ITEM_PRICE_CHANGE
}
