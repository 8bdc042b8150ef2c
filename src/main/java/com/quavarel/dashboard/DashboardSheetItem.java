/*
 * Holds one row of the table options sheet: its title, a drawable resource id and the operation it
 * triggers, all fixed at construction and only read back.
 */
package com.quavarel.dashboard;

public class DashboardSheetItem {

    private String title;
    private int resourceId;
    private TableOperationType operationType;

    public DashboardSheetItem(String title, int resourceId, TableOperationType operationType){
        this.title          = title;
        this.resourceId     = resourceId;
        this.operationType  = operationType;

    }


    public String getTitle() {
        return title;
    }

    public int getResourceId() { return resourceId; }

    public TableOperationType getOperationType() { return operationType; }



}
