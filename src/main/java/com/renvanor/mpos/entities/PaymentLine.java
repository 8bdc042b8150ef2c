package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Double and Boolean are boxed, so keys missing from the JSON stay null. Testing
 * getDigitalWalletPayment or getGiftCertificatePayment directly in a condition then throws
 * NullPointerException. amount and roundedAmount are stored independently, and no rounding happens
 * here.
 */
public class PaymentLine {

    /**
     * $type
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Id
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Amount
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * RoundedAmount
     */
    @SerializedName("roundedAmount")
    @Expose
    private Double roundedAmount;
    /**
     * OrderId
     */
    @SerializedName("orderId")
    @Expose
    private String orderId;

    /**
     * PaymentMethodId
     */
    @SerializedName("paymentMethodId")
    @Expose
    private String paymentMethodId;


    /**
     * IsDigitalWalletPayment
     */
    @SerializedName("isDigitalWalletPayment")
    @Expose
    private Boolean isDigitalWalletPayment;


    /**
     * IsGiftCertificatePayment
     */
    @SerializedName("isGiftCertificatePayment")
    @Expose
    private Boolean isGiftCertificatePayment;

    /**
     * Simple getter for get$type
     *
     * @return the $type
     */
    public String get$type() {
        // "$" is a legal identifier character, so the field and accessor names carry the "$type"
        // key exactly as it appears in the JSON.
        return $type;
    }

    /**
     * Simple setter for set$type
     *
     * @param $type the $type to set
     */
    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public Boolean getDigitalWalletPayment() {
        return isDigitalWalletPayment;
    }

    public void setDigitalWalletPayment(Boolean digitalWalletPayment) {
        isDigitalWalletPayment = digitalWalletPayment;
    }

    public Boolean getGiftCertificatePayment() {
        return isGiftCertificatePayment;
    }

    public void setGiftCertificatePayment(Boolean giftCertificatePayment) {
        isGiftCertificatePayment = giftCertificatePayment;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * Simple getter for getId
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Simple setter for setId
     *
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Simple getter for getAmount
     *
     * @return the amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Simple setter for setAmount
     *
     * @param amount the amount to set
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * Simple getter for getRoundedAmount
     *
     * @return the roundedAmount
     */
    public Double getRoundedAmount() {
        return roundedAmount;
    }

    /**
     * Simple setter for setRoundedAmount
     *
     * @param roundedAmount the roundedAmount to set
     */
    public void setRoundedAmount(Double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    /**
     * Simple getter for getOrderId
     *
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Simple setter for setOrderId
     *
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
