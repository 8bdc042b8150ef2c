/*
 * Describes one payment on a basket as a Gson-mapped object, with JSON keys set by
 * @SerializedName, plus a copy constructor for deriving a new payment from an existing one. The
 * type discriminator sits under the "$type" key in the protected field Type, which subclasses can
 * read. Amounts are boxed Double, so each one is null when absent from the JSON.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketPayment  implements Serializable {

    @SerializedName("$type")
    @Expose
    protected String Type;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("PaymentMethodId")
    @Expose
    private String paymentMethodId;
    @SerializedName("extraInfo1")
    @Expose
    private String extraInfo1;
    @SerializedName("extraInfo2")
    @Expose
    private String extraInfo2;
    @SerializedName("extraInfo3")
    @Expose
    private String extraInfo3;
    @SerializedName("paymentTerminalText")
    @Expose
    private String paymentTerminalText;
    @SerializedName("DivisionCardId")
    @Expose
    private String divisionCardId;
    @SerializedName("RefundReference")
    @Expose
    private String refundReference;
    /**
     * Kept separate from amount. Nothing in this class derives one from the other, so callers set
     * each one themselves.
     */
    @SerializedName("RoundedAmount")
    @Expose
    private Double roundedAmount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("personCardId")
    @Expose
    private String personCardId;

    /**
     * Gson instantiates through this no-argument constructor, and Java code uses it to build a
     * payment field by field through the setters.
     */
    public BasketPayment() {
    }

    /**
     * Copies only amount, paymentMethodId, the three extra info fields, paymentTerminalText and
     * currency. Type, divisionCardId, refundReference, roundedAmount and personCardId stay null in
     * the copy. The source must not be null, because its fields are read directly.
     */
    public BasketPayment(BasketPayment book) {
        this.amount = book.amount;
        this.paymentMethodId = book.paymentMethodId;
        this.extraInfo1 = book.extraInfo1;
        this.extraInfo2 = book.extraInfo2;
        this.extraInfo3 = book.extraInfo3;
        this.paymentTerminalText = book.paymentTerminalText;
        this.currency = book.currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getRoundedAmount() {
        return roundedAmount;
    }

    public void setRoundedAmount(Double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getExtraInfo1() {
        return extraInfo1;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public String getExtraInfo2() {
        return extraInfo2;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public String getExtraInfo3() {
        return extraInfo3;
    }

    public void setExtraInfo3(String extraInfo3) {
        this.extraInfo3 = extraInfo3;
    }

    public String getPaymentTerminalText() {
        return paymentTerminalText;
    }

    public void setPaymentTerminalText(String paymentTerminalText) {
        this.paymentTerminalText = paymentTerminalText;
    }

    /**
     * There is no getter, so this value leaves the object only through JSON serialization.
     */
    public void setDivisionCardId(String divisionCardId)
    {
        this.divisionCardId = divisionCardId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRefundReference() {
        return refundReference;
    }

    public void setRefundReference(String refundReference) {
        this.refundReference = refundReference;
    }

    public String getPersonCardId() {
        return personCardId;
    }

    public void setPersonCardId(String personCardId) {
        this.personCardId = personCardId;
    }
}
