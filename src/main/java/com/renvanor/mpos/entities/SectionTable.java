/*
 * Serializable view of a table for a section layout, built from either a Table or an OrderEntity
 * and later refreshed from them. The Table constructor copies the stored trimmed name, while the
 * OrderEntity constructor derives one through getGeneratedTrimmedName. updateInfo and
 * makeTableAvailable change only the employee, amount, status and, for updateInfo, the ticket
 * flag, leaving identity and layout fields alone.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public class SectionTable implements Serializable{

    /**
     * Set only through setMainTableName; getGeneratedTrimmedName needs it, together with a main
     * table id, to build a sub-table name.
     */
    private String  mainTableName;
    private String moveTableDisplayName;
    private TableSort tableSort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    private String name;

    public String getDescription() {
        return description;
    }

    private String description;
    private TableType tableType;
    private String salesZoneId;
    private TableStatus tableStatus;
    private String splitCode;
    private String mainTableId;
    private String pageId;
    private String pageName;
    private String trimmedName;
    private boolean ticketPrinted;
    private String employeeId;
    private boolean isExpressTable;
    private double amount;

    public SectionTable() {
    }

    /**
     * For an express table the ticket flag and amount are not copied and stay false and 0. A null
     * table name becomes an empty string, so the name-based methods get no null from this path.
     */
    public SectionTable(Table table, boolean expressTable) {
        this.id = table.getId();
        this.name = table.getName()!=null?table.getName():"";
        this.description = table.getDescription();
        this.tableType = table.getTableType();
        this.salesZoneId = table.getSalesZoneId();
        this.tableStatus = table.getTableStatus();
        this.splitCode = table.getSplitCode();
        this.mainTableId = table.getMainTableId();
        this.pageId = table.getPageUID();
        this.pageName = table.getPageName();
        this.trimmedName = table.getTrimmedName();
        this.employeeId=table.getEmployeeId();
        this.isExpressTable=table.isExpressTable();
        if(!expressTable){
            this.ticketPrinted=table.isTicketPrinted();
            this.amount=table.getAmount();
        }
    }
    /**
     * Copies no employee, amount or express flag, so they start as null, 0 and false until
     * updateInfo(OrderEntity) runs.
     */
    public SectionTable(OrderEntity  order) {
        this.id = order.getId();
        this.name = order.getName()!=null?order.getName():"";
        this.description = order.getDescription();
        this.tableType = order.getTableType();
        this.salesZoneId = order.getSalesZoneId();
        this.tableStatus = order.getTableStatus();
        this.splitCode = order.getSplitCode();
        this.mainTableId = order.getMainTableId();
        this.pageId = order.getPageUID();
        this.pageName = order.getPageName();
        // Must come after name, tableType, splitCode and mainTableId are set, since the generated
        // name reads all four.
        this.trimmedName = getGeneratedTrimmedName();
        this.ticketPrinted=order.isTicketPrinted();
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public TableType getTableType() {
        return tableType;
    }

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public TableStatus getTableStatus() {
        return tableStatus;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public String getMainTableId() {
        return mainTableId;
    }

    public void setTableStatus(TableStatus tableStatus) {
        this.tableStatus = tableStatus;
    }

    public boolean isTicketPrinted() {
        return this.ticketPrinted;
    }

    public void setTicketPrinted(boolean ticketPrinted) {
        this.ticketPrinted = ticketPrinted;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getTrimmedName() {
        return this.trimmedName;
    }


    public void setTableSort(TableSort tableSort) {
        this.tableSort = tableSort;
    }

    public TableSort getTableSort() {
        return tableSort;
    }

    /**
     * get trimmed name e.g. 10/A, or 10_1 for a table under main table 10
     */
    public String getGeneratedTrimmedName(){
        // A name with a slash keeps only its numeric prefix and takes splitCode as the rest: name
        // "07/B" with splitCode "A" gives "7/A". A non-numeric prefix throws
        // NumberFormatException, and a null name throws NullPointerException here.
        if(this.name.contains("/")){
            return Integer.parseInt(this.name.substring(0, this.name.indexOf("/"))) + "/" + this.splitCode;
        }
        // Example: mainTableName "10" and name "1" give "10_1"; both must parse as ints or
        // NumberFormatException is thrown. A table built from an order has no main table name
        // yet; SectionManager sets it and generates the name again when it places the table.
        if(this.mainTableId!=null && this.mainTableId.length()>0 && this.mainTableName!=null){
            int tableId=Integer.parseInt(this.mainTableName);
            int appetizerPosition=Integer.parseInt(this.name);
            return String.valueOf(tableId) + "_" + String.valueOf(appetizerPosition);
        }else{
            // Without a main table the whole name must be an integer; parsing drops leading zeros,
            // so "012" becomes 12.
            int tableId=Integer.parseInt(this.name);
            // A non-virtual table "12" with splitCode "A" gives "12/A"; a virtual table "12" gives
            // just "12".
            if(this.tableType!=TableType.VIRTUAL){
                return tableId + "/" + this.splitCode;
            }else{
                return ""+tableId;
            }
        }
    }

    /**
     * Sets status to OCCUPIED whatever the table's own status is, unlike the OrderEntity overload,
     * which copies it.
     */
    public void updateInfo(Table table) {
        employeeId = table.getEmployeeId();
        ticketPrinted = table.isTicketPrinted();
        amount = table.getAmount();
        tableStatus = TableStatus.OCCUPIED;
    }
    /**
     * Clears the employee to an empty string rather than null and zeroes the amount; ticketPrinted
     * is left as it was.
     */
    public void makeTableAvailable(){
        employeeId = "";
        amount = 0;
        tableStatus = TableStatus.AVAILABLE;
    }

    public double getAmount() {
        return this.amount;
    }

    public String getMoveTableDisplayName() {
        return moveTableDisplayName;
    }

    public void setMoveTableDisplayName(String moveTableDisplayName) {
        this.moveTableDisplayName = moveTableDisplayName;
    }

    public void setTrimmedName(String trimmedName) {
        this.trimmedName = trimmedName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Takes the amount from the order's total and copies the order's status as it stands.
     */
    public void updateInfo(OrderEntity order) {
        this.employeeId = order.getEmployeeId();
        this.ticketPrinted = order.isTicketPrinted();
        this.amount = order.getTotalAmount();
        this.tableStatus=order.getTableStatus();
    }

    public void setPageName(String pageName) {
        this.pageName=pageName;
    }

    public void setMainTableId(String mainTableId) {
        this.mainTableId=mainTableId;
    }

    public String getMainTableName() {
        return mainTableName;
    }

    public void setMainTableName(String mainTableName) {
        this.mainTableName = mainTableName;
    }

    public void setAmount(double amount) {
        this.amount=amount;
    }

    public boolean isExpressTable() {
        return isExpressTable;
    }
}
