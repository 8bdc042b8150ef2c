/*
 * Holds one basket line of a letting response as Gson reads it from JSON. Each field is bound to a
 * JSON key by @SerializedName, and the class has only plain getters and setters. Keys whose value
 * shape varies are typed Object, so Gson fills them with whatever JSON form arrives. Both list
 * fields start as empty lists, and because Gson builds the object through the implicit no-argument
 * constructor, an absent key leaves that empty list in place. A nested Customer and LockTicket
 * arrive as child objects parsed the same way.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxed types are used for every number and flag, so an absent key yields null rather than 0 or
 * false, and unboxing such a value throws NullPointerException.
 */
public class LettingResponseBasketItem {

    /**
     * The line's own id, separate from articleId, rentalHeaderId and rentalLineIds, which are
     * independent keys in the same payload.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the raw string the server sends; nothing in this class parses it, so any ordering of
     * from and until would be textual unless a caller parses them.
     */
    @SerializedName("from")
    @Expose
    private String from;
    /**
     * Same raw string handling as from; this class does not check that until comes after from.
     */
    @SerializedName("until")
    @Expose
    private String until;
    /**
     * As an Object, Gson stores a JSON object as a LinkedTreeMap, an array as an ArrayList, a
     * number as Double, and a string or boolean as String or Boolean, so callers must check the
     * runtime type before casting.
     */
    @SerializedName("delivery")
    @Expose
    private Object delivery;
    /**
     * "return" is a Java keyword and cannot name a field, so the field is called _return and the
     * annotation restores the JSON key; changing that annotation silently stops the value from
     * being read.
     */
    @SerializedName("return")
    @Expose
    private Object _return;
    @SerializedName("orderWithoutPayment")
    @Expose
    private Boolean orderWithoutPayment;
    /**
     * Integer, so the JSON value must be whole; a fraction such as 1.5 makes Gson reject the
     * payload, whereas the Double fields for hours, days and nights accept it.
     */
    @SerializedName("rentalQuantity")
    @Expose
    private Integer rentalQuantity;
    /**
     * Double, so a value such as 2.5 hours is kept as sent.
     */
    @SerializedName("rentalHours")
    @Expose
    private Double rentalHours;
    @SerializedName("rentalDays")
    @Expose
    private Double rentalDays;
    @SerializedName("rentalNights")
    @Expose
    private Double rentalNights;
    @SerializedName("rentalPrice")
    @Expose
    private Double rentalPrice;
    @SerializedName("advancementPrice")
    @Expose
    private Double advancementPrice;
    /**
     * A separate key from rentalQuantity; the two are never reconciled here.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Typed Object, unlike the String ids, so a numeric id arrives as a Double, for example 7
     * reads back as 7.0.
     */
    @SerializedName("activityId")
    @Expose
    private Object activityId;
    @SerializedName("groupReservationByDate")
    @Expose
    private Boolean groupReservationByDate;
    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;
    @SerializedName("comments")
    @Expose
    private Object comments;
    @SerializedName("singleReservation")
    @Expose
    private Boolean singleReservation;
    /**
     * Parsed recursively into a Customer; stays null when the key is absent or null.
     */
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("rentalUnitPrice")
    @Expose
    private Double rentalUnitPrice;
    @SerializedName("toDeliver")
    @Expose
    private Boolean toDeliver;
    /**
     * Kept alongside rentalLineIds with no check here that the lines belong to this header.
     */
    @SerializedName("rentalHeaderId")
    @Expose
    private String rentalHeaderId;
    /**
     * An absent key keeps this empty list, but an explicit JSON null replaces it with null, so
     * callers cannot assume it is non-null.
     */
    @SerializedName("rentalLineIds")
    @Expose
    private List<String> rentalLineIds = new ArrayList<String>();
    @SerializedName("location")
    @Expose
    private Object location;
    @SerializedName("contactId")
    @Expose
    private Object contactId;
    @SerializedName("relationId")
    @Expose
    private Object relationId;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    /**
     * Elements are Object, so each takes Gson's generic form for its JSON value, typically a
     * String for a rule name.
     */
    @SerializedName("ruleNamesToIgnore")
    @Expose
    private List<Object> ruleNamesToIgnore = new ArrayList<Object>();

    /**
     *
     * @return
     * The articleId
     */
    public String getArticleId() {
        return articleId;
    }


    /**
     *
     * @param articleId
     * The articleId
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    /**
     *
     * @return
     * The from
     */
    public String getFrom() {
        return from;
    }

    /**
     *
     * @param from
     * The from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     *
     * @return
     * The until
     */
    public String getUntil() {
        return until;
    }

    /**
     *
     * @param until
     * The until
     */
    public void setUntil(String until) {
        this.until = until;
    }

    /**
     *
     * @return
     * The delivery
     */
    public Object getDelivery() {
        return delivery;
    }

    /**
     *
     * @param delivery
     * The delivery
     */
    public void setDelivery(Object delivery) {
        this.delivery = delivery;
    }

    /**
     *
     * @return
     * The _return
     */
    public Object getReturn() {
        return _return;
    }

    /**
     *
     * @param _return
     * The return
     */
    public void setReturn(Object _return) {
        this._return = _return;
    }
    /**
     *
     * @return
     * The orderWithoutPayment
     */
    public Boolean getOrderWithoutPayment() {
        return orderWithoutPayment;
    }
    /**
     *
     * @param orderWithoutPayment
     * The orderWithoutPayment
     */
    public void setOrderWithoutPayment(Boolean orderWithoutPayment) {
        this.orderWithoutPayment = orderWithoutPayment;
    }
    /**
     *
     * @return
     * The rentalPrice
     */
    public Double getRentalPrice() {
        return rentalPrice;
    }

    /**
     *
     * @param rentalPrice
     * The rentalPrice
     */
    public void setRentalPrice(Double rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    /**
     *
     * @return
     * The comments
     */
    public Object getComments() {
        return comments;
    }

    /**
     *
     * @param comments
     * The comments
     */
    public void setComments(Object comments) {
        this.comments = comments;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The unitPrice
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    /**
     *
     * @param unitPrice
     * The unitPrice
     */
    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     *
     * @return
     * The advancementPrice
     */
    public Double getAdvancementPrice() {
        return advancementPrice;
    }

    /**
     *
     * @param advancementPrice
     * The advancementPrice
     */
    public void setAdvancementPrice(Double advancementPrice) {
        this.advancementPrice = advancementPrice;
    }

    /**
     *
     * @return
     * The quantity
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     *
     * @param quantity
     * The quantity
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }



    /**
     * Declared after the methods but still mapped like every other field, since Gson reads fields
     * regardless of where they sit in the class.
     */
    @SerializedName("lockTicket")
    @Expose
    private LockTicket lockTicket;

    /**
     *
     * @return
     * The lockTicket
     */
    public LockTicket getLockTicket() {
        return lockTicket;
    }

    /**
     *
     * @param lockTicket
     * The lockTicket
     */
    public void setLockTicket(LockTicket lockTicket) {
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

    public Double getRentalHours() {
        return rentalHours;
    }

    public void setRentalHours(Double rentalHours) {
        this.rentalHours = rentalHours;
    }

    public Double getRentalDays() {
        return rentalDays;
    }

    public void setRentalDays(Double rentalDays) {
        this.rentalDays = rentalDays;
    }

    public Double getRentalNights() {
        return rentalNights;
    }

    public void setRentalNights(Double rentalNights) {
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
     * Returns the stored list itself, so changes made by a caller change this item.
     */
    public List<String> getRentalLineIds() {
        return rentalLineIds;
    }

    /**
     * Stores the given reference without copying; passing null replaces the empty default with
     * null.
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

    public List<Object> getRuleNamesToIgnore() {
        return ruleNamesToIgnore;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through here.
     */
    public void setRuleNamesToIgnore(List<Object> ruleNamesToIgnore) {
        this.ruleNamesToIgnore = ruleNamesToIgnore;
    }

}
