/*
 * Holds one order built from a Table. The constructor copies the table's identity, status and page
 * fields and keeps only its non-text sale lines, rewriting each kept line's unit price as amount
 * divided by quantity. Callers later set checkout state through setters: customer details, a
 * total, coupon and voucher codes with their applied flags, print data, a timestamp, a transaction
 * reference and the payment terminal results. The coupon list and voucher map start out null and
 * are created on first add.
 */
package com.renvanor.mpos.entities;

import com.adyen.model.terminal.TerminalAPIResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderEntity implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("tableType")
    private TableType tableType;

    @SerializedName("salesZoneId")
    private String salesZoneId;

    @SerializedName("employeeId")
    private String employeeId;

    @SerializedName("tableStatus")
    private TableStatus tableStatus;

    @SerializedName("splitCode")
    private String splitCode;

    @SerializedName("mainTableId")
    private String mainTableId;

    @SerializedName("description")
    private String description;

    @SerializedName("pageUID")
    private String pageUID;

    @SerializedName("pageName")
    private String pageName;

    @SerializedName("ticketPrinted")
    private boolean ticketPrinted;

    /**
     * Serialized under the name orderedItemCollection. The no-argument constructor leaves it null
     * until setTableSales is called, and removeTableSalesItem and getAllItemsQuantity read it
     * without a null check.
     */
    @SerializedName("orderedItemCollection")
    List<TableSale> tableSales;

    private String customerId;
    private String customerName;
    private String customerCardId;
    private String customerEmail;

    private Double totalAmount;

    /**
     * These flags are independent of the code collections: setting a flag neither adds nor clears
     * codes, and adding a code does not set a flag.
     */
    private boolean isCustomerSelected = false;
    private boolean isCouponApplied = false;
    private boolean isVoucherCodeApplied = false;

    /**
     * Coupon codes keep their order and allow duplicates. Voucher codes map each code to its id,
     * so repeating a code keeps a single entry.
     */
    private ArrayList<String> couponCodes;
    private HashMap<String, String> voucherCodes;

    private String kitchenBarPrintData;

    private long dateTime;
    private String transactionReference;

    private IngenicoResult ingenicoResult;
    private TerminalAPIResponse terminalAPIResponse;

    private String sessionIdUsedForCoupon;

    /**
     * Leaves every field at its default, including a null tableSales list.
     */
    public OrderEntity() {
    }

    public OrderEntity(Table table) {
        this.id = table.getId();
        this.name = table.getTrimmedName();
        this.tableType = table.getTableType();
        this.salesZoneId = table.getSalesZoneId();
        this.employeeId = table.getEmployeeId();
        this.tableStatus = table.getTableStatus();
        this.splitCode = table.getSplitCode();
        this.mainTableId = table.getMainTableId();
        this.description = table.getDescription();
        this.pageUID = table.getPageUID();
        this.pageName = table.getPageName();
        this.ticketPrinted = table.isTicketPrinted();
        // A new list is built, so adding or removing lines here does not change the length of the
        // table's own list.
        tableSales = new ArrayList<>();

        List<TableSale> tableSaleList = table.getTableSale();
        // The size is read once before the loop, so the source list must not change length while
        // the loop runs.
        for (int i = 0, size = tableSaleList.size(); i < size; i++) {
            TableSale tableSale = tableSaleList.get(i);
            // Text lines are skipped entirely, so they appear neither in tableSales nor in
            // getAllItemsQuantity.
            if (!tableSale.getTableSaleType().equals(TableSaleType.findByAbbr(TableSaleType.TEXT))) {
                // The original unit price is saved first because the next line overwrites it.
                tableSale.setBackupUnitPrice(tableSale.getUnitPrice());
                // The unit price becomes the line's per-unit share of its amount: an amount of
                // 7.50 with a quantity of 3 gives 2.50. The TableSale object is changed in place
                // and added without copying.
                tableSale.setUnitPrice(tableSale.getAmount() / tableSale.getQuantity());
                tableSales.add(tableSaleList.get(i));
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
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

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public TableStatus getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(TableStatus tableStatus) {
        this.tableStatus = tableStatus;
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

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    public boolean isCustomerSelected() {
        return isCustomerSelected;
    }

    public void setCustomerSelected(boolean isCustomerSelected) {
        this.isCustomerSelected = isCustomerSelected;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }

    public String getKitchenBarPrintData() {
        return kitchenBarPrintData;
    }

    public void setKitchenBarPrintData(String kitchenBarPrintData) {
        this.kitchenBarPrintData = kitchenBarPrintData;
    }

    public List<TableSale> getTableSales() {
        return tableSales;
    }

    public void setTableSales(List<TableSale> tableSales) {
        this.tableSales = tableSales;
    }

    /**
     * Removes by index, so position must lie between 0 and size minus 1; the lines after it shift
     * down one place.
     */
    public void removeTableSalesItem(int position) {
        this.tableSales.remove(position);
    }

    /**
     * Maps each sale line's id to its quantity. If two lines share an id, the later line's
     * quantity replaces the earlier one.
     */
    public HashMap<String, Integer> getAllItemsQuantity() {
        HashMap<String, Integer> allItems = new HashMap<>();
        for (int i = 0; i < tableSales.size(); i++) {
            allItems.put(tableSales.get(i).getId(), tableSales.get(i).getQuantity());
        }
        return allItems;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUID() {
        return pageUID;
    }

    public boolean isTicketPrinted() {
        return ticketPrinted;
    }

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setCouponApplied(boolean isCouponApplied) {
        this.isCouponApplied = isCouponApplied;
    }

    public String getSessionIdUsedForCoupon() {
        return sessionIdUsedForCoupon;
    }

    public void setSessionIdUsedForCoupon(String sessionIdUsedForCoupon) {
        this.sessionIdUsedForCoupon = sessionIdUsedForCoupon;
    }

    public ArrayList<String> getCouponCodes() {
        return couponCodes;
    }

    /**
     * Does nothing when no list exists yet. Otherwise it empties the existing list but keeps it,
     * so getCouponCodes then returns an empty list rather than null.
     */
    public void clearCouponCodes() {
        if (couponCodes != null) {
            couponCodes.clear();
        }
    }

    /**
     * Creates the list on first use; adding the same code twice stores it twice.
     */
    public void addCouponCode(String couponCode) {
        if (couponCodes == null) {
            couponCodes = new ArrayList<>();
        }
        couponCodes.add(couponCode);
    }

    /**
     * Copies the given elements into this object's own list instead of keeping the caller's list,
     * so later changes to either list stay separate. Passing null leaves an empty list rather than
     * null.
     */
    public void setCouponCodes(ArrayList<String> couponCodes) {
        if (this.couponCodes == null) {
            this.couponCodes = new ArrayList<>();
        }
        this.couponCodes.clear();
        if (couponCodes != null) {
            this.couponCodes.addAll(couponCodes);
        }
    }

    public boolean isVoucherCodeApplied() {
        return isVoucherCodeApplied;
    }

    public void setVoucherCodeApplied(boolean voucherCodeApplied) {
        this.isVoucherCodeApplied = voucherCodeApplied;
    }

    /**
     * Creates the map on first use; adding a code that is already present replaces its stored id.
     */
    public void addVoucherCode(String voucherCode, String voucherId) {
        if (voucherCodes == null) {
            voucherCodes = new HashMap<>();
        }
        voucherCodes.put(voucherCode, voucherId);
    }

    /**
     * Returns false when no voucher has been added yet, instead of failing on the null map.
     */
    public boolean isVoucherCodePresent(String voucherCode) {
        return voucherCodes != null && voucherCodes.containsKey(voucherCode);
    }

    /**
     * Unlike setCouponCodes, this keeps the caller's map itself, so the caller's later edits show
     * here. Passing null returns the order to having no vouchers.
     */
    public void setVoucherCodes(HashMap<String, String> voucherCodes) {
        this.voucherCodes = voucherCodes;
    }

    public HashMap<String, String> getVoucherCodes() {
        return voucherCodes;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public IngenicoResult getIngenicoResult() {
        return ingenicoResult;
    }

    public void setIngenicoResult(IngenicoResult ingenicoResult) {
        this.ingenicoResult = ingenicoResult;
    }

    public TerminalAPIResponse getTerminalAPIResponse() {
        return terminalAPIResponse;
    }

    public void setTerminalAPIResponse(TerminalAPIResponse terminalAPIResponse) {
        this.terminalAPIResponse = terminalAPIResponse;
    }

    public void setTicketPrinted(boolean ticketPrinted) {
        this.ticketPrinted = ticketPrinted;
    }
}
