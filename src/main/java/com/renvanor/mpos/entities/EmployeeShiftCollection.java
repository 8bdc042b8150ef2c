/*
 * One employee shift record mapped from JSON by Gson. It holds a description, the point of sale,
 * the shift number, start and close timestamps, the starting and closing balances, and the total
 * payment amount. Each value has a boolean companion ending in Specified. Values and flags are
 * read and written independently, with nothing in the class keeping them in step.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeShiftCollection {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pointOfSaleId")
    @Expose
    private String pointOfSaleId;
    /**
     * Timestamps are kept as the raw JSON text; this class does no parsing or checking.
     */
    @SerializedName("shiftCloseTimestamp")
    @Expose
    private String shiftCloseTimestamp;
    @SerializedName("shiftCloseTimestampSpecified")
    @Expose
    private boolean shiftCloseTimestampSpecified;
    /**
     * Stored as a double, so amounts carry binary floating-point rounding, e.g. 0.1 + 0.2 does not
     * equal 0.3 exactly.
     */
    @SerializedName("shiftClosingBalance")
    @Expose
    private double shiftClosingBalance;
    @SerializedName("shiftClosingBalanceSpecified")
    @Expose
    private boolean shiftClosingBalanceSpecified;
    /**
     * A long, so shift numbers above the int range still fit.
     */
    @SerializedName("shiftNumber")
    @Expose
    private long shiftNumber;
    @SerializedName("shiftNumberSpecified")
    @Expose
    private boolean shiftNumberSpecified;
    @SerializedName("shiftStartTimestamp")
    @Expose
    private String shiftStartTimestamp;
    @SerializedName("shiftStartTimestampSpecified")
    @Expose
    private boolean shiftStartTimestampSpecified;
    @SerializedName("shiftStartingBalance")
    @Expose
    private double shiftStartingBalance;
    @SerializedName("shiftStartingBalanceSpecified")
    @Expose
    private boolean shiftStartingBalanceSpecified;
    @SerializedName("totalPaymentAmount")
    @Expose
    private double totalPaymentAmount;
    @SerializedName("totalPaymentAmountSpecified")
    @Expose
    private boolean totalPaymentAmountSpecified;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public String getShiftCloseTimestamp() {
        return shiftCloseTimestamp;
    }

    public void setShiftCloseTimestamp(String shiftCloseTimestamp) {
        this.shiftCloseTimestamp = shiftCloseTimestamp;
    }

    public boolean isShiftCloseTimestampSpecified() {
        return shiftCloseTimestampSpecified;
    }

    public void setShiftCloseTimestampSpecified(boolean shiftCloseTimestampSpecified) {
        this.shiftCloseTimestampSpecified = shiftCloseTimestampSpecified;
    }

    public double getShiftClosingBalance() {
        return shiftClosingBalance;
    }

    /**
     * On a fresh object, setShiftClosingBalance(0.0) returns the same 0.0 as the default, so only
     * shiftClosingBalanceSpecified can separate the two cases.
     */
    public void setShiftClosingBalance(double shiftClosingBalance) {
        this.shiftClosingBalance = shiftClosingBalance;
    }

    public boolean isShiftClosingBalanceSpecified() {
        return shiftClosingBalanceSpecified;
    }

    public void setShiftClosingBalanceSpecified(boolean shiftClosingBalanceSpecified) {
        this.shiftClosingBalanceSpecified = shiftClosingBalanceSpecified;
    }

    public long getShiftNumber() {
        return shiftNumber;
    }

    /**
     * Writes only the number; after setShiftNumber(7), isShiftNumberSpecified() still returns
     * false until setShiftNumberSpecified(true) is called.
     */
    public void setShiftNumber(long shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public boolean isShiftNumberSpecified() {
        return shiftNumberSpecified;
    }

    public void setShiftNumberSpecified(boolean shiftNumberSpecified) {
        this.shiftNumberSpecified = shiftNumberSpecified;
    }

    public String getShiftStartTimestamp() {
        return shiftStartTimestamp;
    }

    public void setShiftStartTimestamp(String shiftStartTimestamp) {
        this.shiftStartTimestamp = shiftStartTimestamp;
    }

    public boolean isShiftStartTimestampSpecified() {
        return shiftStartTimestampSpecified;
    }

    public void setShiftStartTimestampSpecified(boolean shiftStartTimestampSpecified) {
        this.shiftStartTimestampSpecified = shiftStartTimestampSpecified;
    }

    public double getShiftStartingBalance() {
        return shiftStartingBalance;
    }

    public void setShiftStartingBalance(double shiftStartingBalance) {
        this.shiftStartingBalance = shiftStartingBalance;
    }

    public boolean isShiftStartingBalanceSpecified() {
        return shiftStartingBalanceSpecified;
    }

    public void setShiftStartingBalanceSpecified(boolean shiftStartingBalanceSpecified) {
        this.shiftStartingBalanceSpecified = shiftStartingBalanceSpecified;
    }

    public double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    /**
     * Sets only the total; totalPaymentAmountSpecified keeps its earlier value, false by default.
     */
    public void setTotalPaymentAmount(double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    public boolean isTotalPaymentAmountSpecified() {
        return totalPaymentAmountSpecified;
    }

    public void setTotalPaymentAmountSpecified(boolean totalPaymentAmountSpecified) {
        this.totalPaymentAmountSpecified = totalPaymentAmountSpecified;
    }

}
