/*
 * Holds a shift's balances and settings as read from JSON by Gson. Most fields have only getters,
 * so apart from pointOfSaleId their values come from Gson setting fields directly rather than from
 * setters. Several values are paired with a boolean field under a matching ...Specified key; the
 * two arrive separately, and a primitive double or long reads as 0 when its key is absent.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CurrentEmployeeShiftConfiguration {

    /**
     * cashOnHand and the other amounts are binary floating point, so exact decimal cents are not
     * guaranteed.
     */
    @SerializedName("cashOnHand")
    @Expose
    private double cashOnHand;
    @SerializedName("cashOnHandSpecified")
    @Expose
    private boolean cashOnHandSpecified;
    @SerializedName("endBalanceCard")
    @Expose
    private double endBalanceCard;
    @SerializedName("endBalanceCredit")
    @Expose
    private double endBalanceCredit;
    @SerializedName("endBalanceInvoice")
    @Expose
    private double endBalanceInvoice;
    /**
     * The field keeps the is prefix of its JSON key, which gives the getter the doubled name
     * isIsCashBalanceRequired.
     */
    @SerializedName("isCashBalanceRequired")
    @Expose
    private boolean isCashBalanceRequired;
    @SerializedName("isCashBalanceRequiredSpecified")
    @Expose
    private boolean isCashBalanceRequiredSpecified;
    @SerializedName("openingBalance")
    @Expose
    private double openingBalance;
    @SerializedName("openingBalanceSpecified")
    @Expose
    private boolean openingBalanceSpecified;
    @SerializedName("pointOfSaleId")
    @Expose
    private String pointOfSaleId;
    @SerializedName("shiftNumber")
    @Expose
    private long shiftNumber;
    @SerializedName("shiftNumberSpecified")
    @Expose
    private boolean shiftNumberSpecified;
    /**
     * An int, 0 when the key is missing; its values are not defined in this class.
     */
    @SerializedName("shiftType")
    @Expose
    private int shiftType;
    @SerializedName("shiftTypeSpecified")
    @Expose
    private boolean shiftTypeSpecified;
    @SerializedName("totalPaymentAmount")
    @Expose
    private double totalPaymentAmount;
    @SerializedName("totalPaymentAmountSpecified")
    @Expose
    private boolean totalPaymentAmountSpecified;
    /**
     * Empty by default, so a record without this key yields an empty list rather than null.
     */
    @SerializedName("employeeShiftCollection")
    @Expose
    private List<com.renvanor.mpos.entities.EmployeeShiftCollection> employeeShiftCollection = new ArrayList<>();

    /**
     * @return The cashOnHand
     */
    public double getCashOnHand() {
        return cashOnHand;
    }

    /**
     * @return The employeeShiftCollection
     */
    public List<com.renvanor.mpos.entities.EmployeeShiftCollection> getEmployeeShiftCollection() {
        // Returns the live list, not a copy.
        return employeeShiftCollection;
    }

    /**
     * @return The isCashBalanceRequired
     */
    public boolean isIsCashBalanceRequired() {
        return isCashBalanceRequired;
    }

    /**
     * @return The openingBalance
     */
    public double getOpeningBalance() {
        return openingBalance;
    }

    /**
     * pointOfSaleId is the one field with a setter, so it can be changed after parsing.
     */
    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    /**
     * @return The shiftNumber
     */
    public long getShiftNumber() {
        return shiftNumber;
    }

    /**
     * @return The shiftType
     */
    public int getShiftType() {
        return shiftType;

    }

    /**
     * @return The endBalanceCard
     */
    public double getEndBalanceCard() {
        return endBalanceCard;
    }

    /**
     * @return The endBalanceCredit
     */
    public double getEndBalanceCredit() {
        return endBalanceCredit;
    }

    /**
     * @return The endBalanceInvoice
     */
    public double getEndBalanceInvoice() {
        return endBalanceInvoice;
    }
}
