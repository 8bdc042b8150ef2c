/*
 * One row of an order action sheet: a display title, a drawable resource id for the row's icon,
 * and the operation reported when the row is tapped.
 */
package com.quavarel.order;

public class OrderSheetItem {

    private String title;
    /**
     * Passed to setImageResource when the row is bound.
     */
    private int resourceId;
    private OrderOperationType operationType;

    public OrderSheetItem(String title, int resourceId, OrderOperationType operationType)
    {
        this.title = title;
        this.resourceId = resourceId;
        this.operationType = operationType;
    }

    public String getTitle() {
        return this.title;
    }
    public int getResourceId() {
        return this.resourceId;
    }
    public OrderOperationType getOperationType() {
        return this.operationType;
    }
}
