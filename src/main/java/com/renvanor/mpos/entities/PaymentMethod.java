/*
 * Describes a payment method as Gson reads it from JSON: its id, code and name, plus flags that
 * steer how a payment with it is taken. The flags cover terminal, wallet and digital wallet use,
 * counting money, a fixed amount, processing on select and whether the amount may exceed the
 * remaining balance. Every flag is a primitive, so a key missing from the JSON leaves false, and a
 * missing amountRounding leaves 0.0. myPayDeskMethod, isAdynPayment and isActive carry no JSON key
 * name and are set from code through their setters.
 */
package com.renvanor.mpos.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @Nullable
    @Expose
    @SerializedName("id")
    private String id;

    @Nullable
    @Expose
    @SerializedName("code")
    private String code;

    @Nullable
    @Expose
    @SerializedName("name")
    private String name;


    @Nullable
    @Expose
    @SerializedName("terminalPaymentMethod")
    private boolean terminalPaymentMethod;

    @Nullable
    @Expose
    private boolean myPayDeskMethod = false;

    @Nullable
    @Expose
    private boolean isAdynPayment = false;


    @Nullable
    @Expose
    @SerializedName("allowNegativeChipKnip")
    private boolean allowNegativeChipKnip;

    /**
     * Primitive double, so a JSON null or a missing key leaves 0.0; getAmountRounding returns it
     * unchanged, and no rounding is done in this class.
     */
    @Nullable
    @Expose
    @SerializedName("amountRounding")
    private double amountRounding;


    @Nullable
    @Expose
    @SerializedName("amountMayExceedTheRemainingBalance")
    private boolean amountMayExceedTheRemainingBalance;

    @Expose
    @SerializedName("countMoney")
    private boolean countMoney;

    @Nullable
    @Expose
    @SerializedName("fixedPaymentAmount")
    private boolean fixedPaymentAmount;

    @Nullable
    @Expose
    @SerializedName("digitalWalletPaymentMethod")
    private boolean digitalWalletPaymentMethod;

    @Nullable
    @Expose
    @SerializedName("walletPaymentMethod")
    private boolean walletPaymentMethod;

    @Nullable
    @Expose
    @SerializedName("creditCardType")
    private long creditCardType;

    /**
     * The JSON key paymentMethod lands in paymentMethodType, so this field can be renamed without
     * changing the wire format as long as the annotation stays.
     */
    @Nullable
    @Expose
    @SerializedName("paymentMethod")
    private String paymentMethodType;


    @Nullable
    @Expose
    @SerializedName("toGoAccount")
    private boolean toGoAccount;

    @Nullable
    @Expose
    @SerializedName("printVendingTicket")
    private boolean printVendingTicket;



    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON has, such as a String for a
     * string value or a map for an object.
     */
    @Nullable
    @Expose
    @SerializedName("brand")
    private Object brand;

    @Expose
    @SerializedName("defaultCashPaymentMethod")
    private boolean defaultCashPaymentMethod;


    @Expose
    @SerializedName("defaultIncassoPaymentMethod")
    private boolean defaultIncassoPaymentMethod;

    @Expose
    @SerializedName("processOnSelect")
    private boolean processOnSelect;

    //Indicates whether the payment method is active or not.
    private boolean isActive;

    @Nullable
    public String getCode() {
        return code;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean isCountMoney() {
        return countMoney;
    }

    public boolean isFixedPaymentAmount() {
        return fixedPaymentAmount;
    }

    public boolean isDigitalWalletPaymentMethod() {
        return digitalWalletPaymentMethod;
    }

    public boolean isTerminalPaymentMethod() {
        return terminalPaymentMethod;
    }

    public void setDigitalWalletPaymentMethod(boolean digitalWalletPaymentMethod) {
        this.digitalWalletPaymentMethod = digitalWalletPaymentMethod;
    }

    public boolean isWalletPaymentMethod() {
        return walletPaymentMethod;
    }

    public void setCode(@Nullable String code) {
        this.code = code;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setMyPayDeskMethod(@Nullable boolean myPayDeskMethod){
        this.myPayDeskMethod=myPayDeskMethod;
    }

    public void setIsAdynPayment(@Nullable boolean isAdynPayment) {
        this.isAdynPayment = isAdynPayment;
    }

    public boolean isMyPayDeskMethod() {
        return myPayDeskMethod;
    }

    public boolean isAdynPayment() { return isAdynPayment; }


    public boolean isAllowNegativeChipKnip() {
        return allowNegativeChipKnip;
    }

    public double getAmountRounding() {
        return amountRounding;
    }

    public boolean isAmountMayExceedTheRemainingBalance() {
        return amountMayExceedTheRemainingBalance;
    }

    public void setAmountMayExceedTheRemainingBalance(boolean amountMayExceedTheRemainingBalance){
        this.amountMayExceedTheRemainingBalance = amountMayExceedTheRemainingBalance;
    }

    public boolean isProcessOnSelect() {
        return processOnSelect;
    }

    public void setProcessOnSelect(boolean processOnSelect) {this.processOnSelect = processOnSelect;}

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
