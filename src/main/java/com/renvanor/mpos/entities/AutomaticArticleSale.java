/*
 * Holds one article-sale line as a Gson-mapped data object. Each field's @SerializedName gives the
 * JSON key it is read from and written to, and @Expose keeps the field in the mapping when Gson is
 * built to skip unannotated fields. Every method is a plain getter or setter with no checks, so
 * values are only as valid as the JSON or the caller that set them. The class implements
 * Serializable, so instances can also pass through Java object serialization.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java runtime computes one from the class structure.
 * Adding or removing a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class AutomaticArticleSale implements Serializable {

    /**
     * The "$type" key is kept as a plain string. The dollar sign is legal in a Java identifier, so
     * the field and its accessors can use the JSON key's spelling directly.
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    @SerializedName("article")
    @Expose
    private ArticleExhibition article;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Boxed Integer, so it is null when the JSON omits the key, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when the JSON
     * has no "genLoyaltyCards" key. This holds because Gson builds the object through its
     * no-argument constructor and keeps field initializers. An explicit JSON null still replaces
     * the list with null.
     */
    @SerializedName("genLoyaltyCards")
    @Expose
    private List<Object> genLoyaltyCards = new ArrayList<Object>();
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a string stays a String,
     * a number becomes a Double by default, and an object becomes a map. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("customerID")
    @Expose
    private Object customerID;
    /**
     * Defaults to an empty list like genLoyaltyCards. Its elements are untyped, so each entry is
     * whatever Gson produced for that JSON value.
     */
    @SerializedName("ruleNamesToIgnore")
    @Expose
    private List<Object> ruleNamesToIgnore = new ArrayList<Object>();
    /**
     * Double, unlike the Integer customPrice and advancementPrice, so only this price keeps a
     * fractional part through the JSON mapping. A fractional JSON value such as 1.5 in either
     * Integer field fails to parse.
     */
    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;
    @SerializedName("customPrice")
    @Expose
    private Integer customPrice;
    @SerializedName("advancementPrice")
    @Expose
    private Integer advancementPrice;
    @SerializedName("extraDescription")
    @Expose
    private Object extraDescription;

    @SerializedName("subscriptionCustomerID")
    @Expose
    private Object subscriptionCustomerID;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent.
     */
    @SerializedName("asReseller")
    @Expose
    private Boolean asReseller;
    @SerializedName("subscriptionStartDate")
    @Expose
    private Object subscriptionStartDate;
    @SerializedName("customerContactId")
    @Expose
    private String customerContactId;
    @SerializedName("subscriptionEndDate")
    @Expose
    private Object subscriptionEndDate;
    @SerializedName("extraInfoNotPrintedOnTicket")
    @Expose
    private Object extraInfoNotPrintedOnTicket;
    /**
     * useCards and couponUsers start as empty lists for the same reason as genLoyaltyCards.
     */
    @SerializedName("useCards")
    @Expose
    private List<Object> useCards = new ArrayList<Object>();
    @SerializedName("couponUsers")
    @Expose
    private List<Object> couponUsers = new ArrayList<Object>();
    @SerializedName("directDebitStartDate")
    @Expose
    private Object directDebitStartDate;
    @SerializedName("directDebitCollectionDay")
    @Expose
    private Object directDebitCollectionDay;
    @SerializedName("lessonGroupId")
    @Expose
    private Object lessonGroupId;
    @SerializedName("subscriptionContactID")
    @Expose
    private Object subscriptionContactID;

    /**
     * Gson maps the fields directly by reflection, so logic added to these accessors would not run
     * during JSON conversion.
     */
    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public ArticleExhibition getArticle() {
        return article;
    }

    public void setArticle(ArticleExhibition article) {
        this.article = article;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Object> getUseCards() {
        return useCards;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getUseCards.
     */
    public void setUseCards(List<Object> useCards) {
        this.useCards = useCards;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public List<Object> getGenLoyaltyCards() {
        return genLoyaltyCards;
    }

    public void setGenLoyaltyCards(List<Object> genLoyaltyCards) {
        this.genLoyaltyCards = genLoyaltyCards;
    }

    public Object getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Object customerID) {
        this.customerID = customerID;
    }

    public List<Object> getRuleNamesToIgnore() {
        return ruleNamesToIgnore;
    }

    public void setRuleNamesToIgnore(List<Object> ruleNamesToIgnore) {
        this.ruleNamesToIgnore = ruleNamesToIgnore;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(Integer customPrice) {
        this.customPrice = customPrice;
    }

    public Integer getAdvancementPrice() {
        return advancementPrice;
    }

    public void setAdvancementPrice(Integer advancementPrice) {
        this.advancementPrice = advancementPrice;
    }

    public Object getExtraDescription() {
        return extraDescription;
    }

    public void setExtraDescription(Object extraDescription) {
        this.extraDescription = extraDescription;
    }

    public Object getSubscriptionCustomerID() {
        return subscriptionCustomerID;
    }

    public void setSubscriptionCustomerID(Object subscriptionCustomerID) {
        this.subscriptionCustomerID = subscriptionCustomerID;
    }

    public Boolean getAsReseller() {
        return asReseller;
    }

    public void setAsReseller(Boolean asReseller) {
        this.asReseller = asReseller;
    }

    public Object getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public void setSubscriptionStartDate(Object subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    public String getCustomerContactId() {
        return customerContactId;
    }

    public void setCustomerContactId(String customerContactId) {
        this.customerContactId = customerContactId;
    }

    public Object getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setSubscriptionEndDate(Object subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }

    public Object getExtraInfoNotPrintedOnTicket() {
        return extraInfoNotPrintedOnTicket;
    }

    public void setExtraInfoNotPrintedOnTicket(Object extraInfoNotPrintedOnTicket) {
        this.extraInfoNotPrintedOnTicket = extraInfoNotPrintedOnTicket;
    }

    public List<Object> getCouponUsers() {
        return couponUsers;
    }

    public void setCouponUsers(List<Object> couponUsers) {
        this.couponUsers = couponUsers;
    }

    public Object getDirectDebitStartDate() {
        return directDebitStartDate;
    }

    public void setDirectDebitStartDate(Object directDebitStartDate) {
        this.directDebitStartDate = directDebitStartDate;
    }

    public Object getDirectDebitCollectionDay() {
        return directDebitCollectionDay;
    }

    public void setDirectDebitCollectionDay(Object directDebitCollectionDay) {
        this.directDebitCollectionDay = directDebitCollectionDay;
    }

    public Object getLessonGroupId() {
        return lessonGroupId;
    }

    public void setLessonGroupId(Object lessonGroupId) {
        this.lessonGroupId = lessonGroupId;
    }

    public Object getSubscriptionContactID() {
        return subscriptionContactID;
    }

    public void setSubscriptionContactID(Object subscriptionContactID) {
        this.subscriptionContactID = subscriptionContactID;
    }

}
