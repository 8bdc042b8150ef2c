/*
 * One basket line for a letting reservation, sent as JSON: a "$type" discriminator, article id, a
 * from/until period, quantities, two flags and a nested Customer. Every field is a reference type,
 * so unset ones stay null and a default Gson omits them. Getters and setters store values as
 * given, with no conversion or validation.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LettingBasketItem {
    /**
     * A "$" is legal in a Java identifier, so the field and its accessors reuse the JSON key's
     * spelling.
     */
    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("ArticleId")
    private String articleId;
    /**
     * Period bounds are plain strings; no date format is parsed or enforced here.
     */
    @Expose
    @SerializedName("From")
    private String from;
    /**
     * Java name "to" maps to the JSON key "Until"; getTo and setTo read and write this key.
     */
    @Expose
    @SerializedName("Until")
    private String to;
    /**
     * Quantity and RentalQuantity are independent values; nothing in this class ties them
     * together.
     */
    @Expose
    @SerializedName("Quantity")
    private Integer quantity;
    @Expose
    @SerializedName("OrderWithoutPayment")
    private Boolean orderWithoutPayment;
    @Expose
    @SerializedName("RentalQuantity")
    private Integer rentalQuantity;
    @Expose
    @SerializedName("SingleReservation")
    private Boolean singleReservation;
    /**
     * Lowercase key, unlike the others; the nested Customer is serialized by its own field
     * annotations.
     */
    @Expose
    @SerializedName("customer")
    private Customer customer;


    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Boolean getOrderWithoutPayment() {
        return orderWithoutPayment;
    }

    public void setOrderWithoutPayment(Boolean orderWithoutPayment) {
        this.orderWithoutPayment = orderWithoutPayment;
    }

    public Integer getRentalQuantity() {
        return rentalQuantity;
    }

    public void setRentalQuantity(Integer rentalQuantity) {
        this.rentalQuantity = rentalQuantity;
    }

    public Boolean getSingleReservation() {
        return singleReservation;
    }

    public void setSingleReservation(Boolean singleReservation) {
        this.singleReservation = singleReservation;
    }
    
    public Customer getCustomer() {
        return customer;
    }
    
    public void setCustomer(Customer customer){
        this.customer = customer;
    }
}
