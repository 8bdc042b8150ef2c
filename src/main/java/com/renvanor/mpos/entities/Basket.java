/*
 * Models a shopping basket as a Gson-mapped object: sale lines, payments, discounts, gift
 * certificates and coupon codes travel as JSON under the keys named in @SerializedName. Most
 * methods are plain accessors. The gift certificate and coupon helpers are the only ones with
 * logic; they keep the gift list created on first use and free of duplicates. Some JSON keys
 * differ from the field names. Some fields have only a setter, so they can be filled from Java but
 * leave the object only through its JSON form.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Basket implements Serializable{

    /**
     * Fixed value, so Java-serialized baskets can still be read back after compatible changes such
     * as adding a field.
     */
    private static final long serialVersionUID = -7971704501140584056L;

    @SerializedName("OrderId")
    @Expose
    private String orderId;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("items")
    @Expose
    private List<TableSale> tableSaleCollection;
    /**
     * "payments" and "Payments" are separate JSON keys that differ only in case, mapped to
     * payments and personCardPayments. Gson matches keys case-sensitively, so both can appear in
     * one document.
     */
    @SerializedName("payments")
    @Expose
    private List<BasketPayment> payments;
    @SerializedName("Payments")
    @Expose
    private List<BasketPayment> personCardPayments;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("payLater")
    @Expose
    private String payLater;
    @SerializedName("balance")
    @Expose
    private Double balance;
    @SerializedName("additionalDiscounts")
    @Expose
    private List<AdditionalDiscount> additionalDiscounts;
    @SerializedName("additionalCosts")
    @Expose
    private List<AdditionalCost> additionalCosts;
    @SerializedName("deliveryAddressId")
    @Expose
    private String deliveryAddressId;
    @SerializedName("TrxId")
    @Expose
    private String transactionId;
    @SerializedName("giftCertificates")
    @Expose
    private List<String> giftCertificates;
    @SerializedName("couponCodes")
    @Expose
    private List<String> couponCodes;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<TableSale> getTableSaleCollection() {
        return tableSaleCollection;
    }

    public void setTableSaleCollection(List<TableSale> tableSaleCollection) {
        this.tableSaleCollection = tableSaleCollection;
    }

    public List<BasketPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<BasketPayment> payments) {
        this.payments = payments;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPayLater(String payLater) {
        this.payLater = payLater;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public List<AdditionalDiscount> getAdditionalDiscounts() {
        return additionalDiscounts;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    /**
     * Returns false without touching the list when it is null, empty or lacks the code. Otherwise
     * it removes the first matching entry and returns true; for ["A","B","A"], removing "A" leaves
     * ["B","A"].
     */
    public boolean removeCouponCode(String couponCode){
        if(couponCodes != null && couponCodes.size() > 0) {
            if(couponCodes.contains(couponCode)) {
                return couponCodes.remove(couponCode);
            }
        }

        return false;
    }

    public void setPersonCardPayments(List<BasketPayment> personCardPayments) {
        this.personCardPayments = personCardPayments;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId){
        this.transactionId = transactionId;
    }

    /**
     * Creates the list on first call, trims the number, and skips it if the trimmed value is
     * already present. For example, adding " 123 " and then "123" stores only "123". A null
     * argument is not trimmed and is added once like any other value.
     */
    public void addGiftCardNumber(String giftCardNumber){
        if(giftCertificates == null){
            giftCertificates = new ArrayList<String>();
        }
        if(giftCardNumber != null){
            giftCardNumber = giftCardNumber.trim();
        }

        if(giftCertificates.contains(giftCardNumber)){
            return;
        }

        giftCertificates.add(giftCardNumber);
    }

    /**
     * The argument is not trimmed here, so it must match the trimmed form that addGiftCardNumber
     * stored.
     */
    public void removeGiftCardNumber(String giftCardNumber){
        if(giftCertificates == null){
            return;
        }

        giftCertificates.remove(giftCardNumber);
    }

    /**
     * When a list exists it is emptied in place, so getGiftCertificates then returns an empty list
     * rather than null.
     */
    public void clearGiftCardNumbers(){
        if(giftCertificates == null){
            return;
        }

        giftCertificates.clear();
    }

    public void setAdditionalDiscounts(List<AdditionalDiscount> additionalDiscounts) {
        this.additionalDiscounts = additionalDiscounts;
    }

    public List<String> getGiftCertificates() {
        return giftCertificates;
    }

    public void setGiftCertificates(List<String> giftCertificates) {
        this.giftCertificates = giftCertificates;
    }
}
