/*
 * Holds one table as read by Gson and passed on through Java serialization. Status and type stay
 * as raw ints and become TableStatus and TableType on every get, and the display name is rebuilt
 * from name and splitCode on each call. Only id carries @Expose, so a Gson instance limited to
 * exposed fields reads and writes id alone.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Table implements Serializable {

    @SerializedName("splitCode")
    private String splitCode;

    /**
     * This stored value is never returned: getTrimmedName computes the name afresh instead.
     */
    @SerializedName("trimmedName")
    private String trimmedName;

    @SerializedName("ticketPrinted")
    private boolean ticketPrinted;

    @SerializedName("mainTableId")
    private String mainTableId;

    @Expose
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("salesZoneId")
    private String salesZoneId;

    @SerializedName("employeeId")
    private String employeeId;

    @SerializedName("tableStatus")
    private int tableStatus;

    @SerializedName("tableType")
    private int tableType;

    @SerializedName("description")
    private String description;

    @SerializedName("pageName")
    private String pageName;

    @SerializedName("pageUID")
    private String pageUID;

    @SerializedName("amount")
    private double amount;

    /**
     * The JSON key is "tableSaleCollection"; starting with an empty list means a table without
     * that key returns an empty list, though setTableSale can replace it with anything, including
     * null.
     */
    @SerializedName("tableSaleCollection")
    private List<TableSale> tableSale = new ArrayList<>();

    private boolean isExpressTable = false;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public TableType getTableType() {
        return TableType.findByAbbr(tableType);
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public TableStatus getTableStatus() {
        return TableStatus.findByAbbr(tableStatus);
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public List<TableSale> getTableSale() {
        return tableSale;
    }

    public void setTableSale(List<TableSale> tableSale) {
        this.tableSale = tableSale;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public String getMainTableId() {
        return mainTableId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isTicketPrinted() {
        return ticketPrinted;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUID() {
        return pageUID;
    }

    public String getTrimmedName() {
        return getGeneratedTrimmedName();
    }


    // Split tables show "<main>/<splitCode>"; numeric names lose their leading zeros.
    public String getGeneratedTrimmedName() {
        // Examples: name "12/1" with splitCode "B" gives "12/B"; "007" gives "7"; "Bar" and
        // "99999999999" (beyond int range) throw NumberFormatException and come back unchanged.
        if (name != null) {
            if (name.contains("/")) {
                // Everything after the first slash is dropped and replaced by splitCode.
                return name.substring(0, name.indexOf("/")) + "/" + splitCode;
            } else {
                try {
                    int tableNameInt = Integer.parseInt(name);
                    return String.valueOf(tableNameInt);
                } catch (NumberFormatException e) {
                    return name;
                }
            }
        }
        // Reached only when name is null, so null is returned.
        return name;

    }

    public double getAmount() {
        return amount;
    }

    public boolean isExpressTable() {
        return isExpressTable;
    }

    public void setExpressTable(boolean expressTable) {
        isExpressTable = expressTable;
    }
}
