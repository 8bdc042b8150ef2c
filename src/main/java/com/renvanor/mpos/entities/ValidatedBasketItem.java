/*
 * Holds one basket line as carried in JSON through Gson, covering both plain sale data (id, name,
 * unit price, quantity) and rental data (period, rental prices and counts, reservation flags,
 * rental header and line ids). Each field carries @SerializedName, so Gson reads and writes it
 * under the given JSON key whatever the Java field is called. Each field also carries @Expose, so
 * it stays included when Gson is set to skip unannotated fields. There is no logic beyond getters
 * and setters, and every wrapper-typed field is null until deserialization or a setter fills it.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValidatedBasketItem {
    /**
     * Starts as an empty list, so when the JSON has no "rentalLineIds" key, Gson builds the object
     * through the implicit no-argument constructor and leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("rentalLineIds")
    private List<String> rentalLineIds = new ArrayList<String>();
    /**
     * The element type is Object, so Gson fills this with whatever JSON values arrive: strings,
     * numbers as Double, maps or lists. It has the same empty-list default as rentalLineIds.
     */
    @Expose
    @SerializedName("ruleNamesToIgnore")
    private List<Object> ruleNamesToIgnore = new ArrayList<Object>();
    @Expose
    @SerializedName("articleId")
    private String articleId;
    /**
     * "from" and "until" are kept as raw strings with no parsing here, so any date or time format
     * comes straight from the JSON.
     */
    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("until")
    private String until;
    /**
     * Object-typed fields such as this one receive Gson's generic tree form on reading (maps,
     * lists, Double, String, Boolean). On writing, Gson uses the runtime type of whatever was
     * stored.
     */
    @Expose
    @SerializedName("delivery")
    private Object delivery;
    @Expose
    @SerializedName("return")
    private Object _return;
    @Expose
    @SerializedName("orderWithoutPayment")
    private Boolean orderWithoutPayment;
    /**
     * Boxed numeric and Boolean fields stay null when their key is missing, and unboxing such a
     * null into an int, double or boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("rentalPrice")
    private Double rentalPrice;
    @Expose
    @SerializedName("comments")
    private Object comments;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("unitPrice")
    private Double unitPrice;
    @Expose
    @SerializedName("advancementPrice")
    private Double advancementPrice;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("lockTicket")
    private Object lockTicket;
    /**
     * A nested object that Gson maps through its own field annotations; it is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("customer")
    private Customer customer;
    @Expose
    @SerializedName("rentalUnitPrice")
    private Double rentalUnitPrice;
    /**
     * rentalQuantity, rentalHours, rentalDays and rentalNights are separate values read as given;
     * nothing here derives one from another or from the from/until strings.
     */
    @Expose
    @SerializedName("rentalQuantity")
    private Integer rentalQuantity;
    @Expose
    @SerializedName("rentalHours")
    private Integer rentalHours;
    @Expose
    @SerializedName("rentalDays")
    private Integer rentalDays;
    @Expose
    @SerializedName("rentalNights")
    private Integer rentalNights;
    @Expose
    @SerializedName("singleReservation")
    private Boolean singleReservation;
    @Expose
    @SerializedName("groupReservationByDate")
    private Boolean groupReservationByDate;
    @Expose
    @SerializedName("toDeliver")
    private Boolean toDeliver;
    @Expose
    @SerializedName("rentalHeaderId")
    private String rentalHeaderId;
    /**
     * activityId, location, contactId and relationId are typed Object, so a value may arrive as a
     * string or as a number, which Gson reads as Double; callers must check the type before
     * casting.
     */
    @Expose
    @SerializedName("activityId")
    private Object activityId;
    @Expose
    @SerializedName("location")
    private Object location;
    @Expose
    @SerializedName("contactId")
    private Object contactId;
    @Expose
    @SerializedName("relationId")
    private Object relationId;
    @Expose
    @SerializedName("divisionId")
    private String divisionId;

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

    public String getUntil() {
        return until;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    public Object getDelivery() {
        return delivery;
    }

    public void setDelivery(Object delivery) {
        this.delivery = delivery;
    }

    public Object getReturn() {
        return _return;
    }

    public void setReturn(Object _return) {
        this._return = _return;
    }

    public Boolean getOrderWithoutPayment() {
        return orderWithoutPayment;
    }

    public void setOrderWithoutPayment(Boolean orderWithoutPayment) {
        this.orderWithoutPayment = orderWithoutPayment;
    }

    public Double getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(Double rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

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

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getAdvancementPrice() {
        return advancementPrice;
    }

    public void setAdvancementPrice(Double advancementPrice) {
        this.advancementPrice = advancementPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Object getLockTicket() {
        return lockTicket;
    }

    public void setLockTicket(Object lockTicket) {
        this.lockTicket = lockTicket;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Double getRentalUnitPrice() {
        return rentalUnitPrice;
    }

    public void setRentalUnitPrice(Double rentalUnitPrice) {
        this.rentalUnitPrice = rentalUnitPrice;
    }

    public Integer getRentalQuantity() {
        return rentalQuantity;
    }

    public void setRentalQuantity(Integer rentalQuantity) {
        this.rentalQuantity = rentalQuantity;
    }

    public Integer getRentalHours() {
        return rentalHours;
    }

    public void setRentalHours(Integer rentalHours) {
        this.rentalHours = rentalHours;
    }

    public Integer getRentalDays() {
        return rentalDays;
    }

    public void setRentalDays(Integer rentalDays) {
        this.rentalDays = rentalDays;
    }

    public Integer getRentalNights() {
        return rentalNights;
    }

    public void setRentalNights(Integer rentalNights) {
        this.rentalNights = rentalNights;
    }

    public Boolean getSingleReservation() {
        return singleReservation;
    }

    public void setSingleReservation(Boolean singleReservation) {
        this.singleReservation = singleReservation;
    }

    public Boolean getGroupReservationByDate() {
        return groupReservationByDate;
    }

    public void setGroupReservationByDate(Boolean groupReservationByDate) {
        this.groupReservationByDate = groupReservationByDate;
    }

    public Boolean getToDeliver() {
        return toDeliver;
    }

    public void setToDeliver(Boolean toDeliver) {
        this.toDeliver = toDeliver;
    }

    public String getRentalHeaderId() {
        return rentalHeaderId;
    }

    public void setRentalHeaderId(String rentalHeaderId) {
        this.rentalHeaderId = rentalHeaderId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this item and what Gson later writes.
     */
    public List<String> getRentalLineIds() {
        return rentalLineIds;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null and drops the
     * empty-list default.
     */
    public void setRentalLineIds(List<String> rentalLineIds) {
        this.rentalLineIds = rentalLineIds;
    }

    public Object getActivityId() {
        return activityId;
    }

    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public Object getContactId() {
        return contactId;
    }

    public void setContactId(Object contactId) {
        this.contactId = contactId;
    }

    public Object getRelationId() {
        return relationId;
    }

    public void setRelationId(Object relationId) {
        this.relationId = relationId;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * Like getRentalLineIds, this returns the live list.
     */
    public List<Object> getRuleNamesToIgnore() {
        return ruleNamesToIgnore;
    }

    public void setRuleNamesToIgnore(List<Object> ruleNamesToIgnore) {
        this.ruleNamesToIgnore = ruleNamesToIgnore;
    }
}
