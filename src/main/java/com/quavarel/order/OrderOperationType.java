/*
 * Lists the operations an order line can undergo. Each has a fixed integer code from 0 to 7, and
 * findByAbbr maps a code back to its constant.
 */
package com.quavarel.order;

public enum  OrderOperationType {

    INCREASE_ITEM(0),
    DECREASE_ITEM(1),
    ADD_ITEM(2),
    APPLY_DISCOUNT(3),
    ADD_KITCHEN_NOTE(4),
    CHANGE_MODIFIER(5),
    REMOVE_ITEM(6),
    CHANGE_PRICE(7);

    private int value;
    private OrderOperationType(int value){
        this.value = value;
    }

    /**
     * Scans all constants in turn; any code outside 0 to 7 returns null, so callers must check the
     * result.
     */
    public static OrderOperationType findByAbbr(int value){
        for(OrderOperationType o : values()){
            if(o.value == value){
                return o;
            }
        }
        return null;
    }
}
