/*
 * Models a basket line as the server returns it, read and written by Gson under lower camel case
 * keys such as "entries" and "expositionPeriodId". Besides the exhibition entries it carries
 * article sales, rental dates and quantities, delivery and customer data, culture event options
 * and promotion results, mixing exhibition, rental and culture event fields in one type. Only part
 * of the fields have accessors here; Gson fills and emits the rest through reflection. Boxed
 * fields stay null when their key is absent, while the primitive double fields fall back to 0.0.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so an instance can also go through Java serialization; Gson itself does
 * not depend on that interface.
 */
public class ExhibitionResponseBasketItem implements Serializable {

    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Uses the same ExhibitionEntry type as ExhibitionBasketItem. It starts empty, so getEntries
     * returns an empty list rather than null when the response has no "entries" key.
     */
    @SerializedName("entries")
    @Expose
    private List<ExhibitionEntry> entries = new ArrayList<ExhibitionEntry>();
    @SerializedName("expositionPeriodId")
    @Expose
    private String expositionPeriodId;
    @SerializedName("ruleNamesToIgnore")
    @Expose
    private List<Object> ruleNamesToIgnore = new ArrayList<Object>();
    /**
     * Typed as a list of plain objects, so each element arrives as Gson's generic map or primitive
     * rather than as a model class.
     */
    @SerializedName("articleSales")
    @Expose
    private List<Object> articleSales = new ArrayList<Object>();
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    @SerializedName("donation")
    @Expose
    private Boolean donation;
    @SerializedName("giftAid")
    @Expose
    private Boolean giftAid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("lockTicket")
    @Expose
    private LockTicket lockTicket;
    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;
    @SerializedName("advancementPrice")
    @Expose
    private Double advancementPrice;
    @SerializedName("articleOptionalSales")
    @Expose
    private List<ArticleOptionalSale> articleOptionalSales = new ArrayList<ArticleOptionalSale>();
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("until")
    @Expose
    private String until;
    @SerializedName("rentalQuantity")
    @Expose
    private Integer rentalQuantity;
    @SerializedName("rentalHours")
    @Expose
    private Double rentalHours;
    @SerializedName("rentalNights")
    @Expose
    private Integer rentalNights;
    @SerializedName("rentalDays")
    @Expose
    private Integer rentalDays;
    @SerializedName("rentalUnitPrice")
    @Expose
    private Double rentalUnitPrice;
    @SerializedName("rentalPrice")
    @Expose
    private Double rentalPrice;
    /**
     * The JSON key is "return", which is a Java keyword, so the field is named _return and the
     * annotation restores the key. getReturn and setReturn expose it.
     */
    @SerializedName("return")
    @Expose
    private String _return;
    @SerializedName("delivery")
    @Expose
    private String delivery;
    @SerializedName("toDeliver")
    @Expose
    private Boolean toDeliver;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("rentalLineIds")
    @Expose
    private List<String> rentalLineIds = new ArrayList<String>();
    /**
     * Unlike the list fields around it, this field has no initializer, so getOptions returns null
     * when the response carries no "options" key.
     */
    @SerializedName("options")
    @Expose
    private ArrayList<CultureEventOption> options;
    /**
     * The field and its accessor are named articleAutoSales, but the JSON key is
     * "automaticArticleSales". Renaming the field keeps working only while the annotation keeps
     * that key.
     */
    @SerializedName("automaticArticleSales")
    @Expose
    private List<AutomaticArticleSale> articleAutoSales = new ArrayList<AutomaticArticleSale>();
    @SerializedName("cultureEventId")
    @Expose
    private String cultureEventId;
    @SerializedName("personalizedMessage")
    @Expose
    private String personalizedMessage;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    private double amount;   
    /**
     * Primitive doubles default to 0.0, so a response without these keys reads the same as one
     * with explicit zeros. For example, a missing "promotionRuleDiscountAmount" makes
     * getPromotionRuleDiscountAmount return 0.0.
     */
    @SerializedName("numberAddedWithApplyingPromoRules")
    @Expose
    private double numberAddedWithApplyingPromoRules;
    @SerializedName("promotionRuleDiscountAmount")
    @Expose
    private double promotionRuleDiscountAmount;
    /**
     * Stored here as a primitive double under the lower camel case key, while ExhibitionBasketItem
     * holds the same percentage as a nullable Double under "WaiterPadDiscountPercentage". Each
     * class therefore needs JSON with its own key spelling.
     */
    @SerializedName("waiterPadDiscountPercentage")
    @Expose
    private double waiterPadDiscountPercentage;
    @SerializedName("orderWithoutPayment")
    @Expose
    private Boolean orderWithoutPayment;
    @SerializedName("relationId")
    @Expose
    private Object relationId;
    @SerializedName("singleReservation")
    @Expose
    private Boolean singleReservation;
    @SerializedName("groupReservationByDate")
    @Expose
    private Boolean groupReservationByDate;
    @SerializedName("languageId")
    @Expose
    private String languageId;
    @SerializedName("rentalHeaderId")
    @Expose
    private String rentalHeaderId;
    @SerializedName("contactId")
    @Expose
    private Object contactId;
    @SerializedName("location")
    @Expose
    private Object location;
    @SerializedName("activityId")
    @Expose
    private Object activityId;
    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * @return The $type
     */
    public String get$type() {
        return $type;
    }

    /**
     * @param $type The $type
     */
    public void set$type(String $type) {
        this.$type = $type;
    }

    /**
     * @return The entries
     */
    public List<ExhibitionEntry> getEntries() {
        // Returns the live list, not a copy, so adding to it changes this item's entries directly;
        // no setter exists to swap the list.
        return entries;
    }

    /**
     * @return the divisionId
     */
    public String getDivisionId() {
        return divisionId;
    }

    /**
     * @param divisionId the divisionId to set
     */
    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * @return the expositionPeriodId
     */
    public String getExpositionPeriodId() {
        return expositionPeriodId;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the lockTicket
     */
    public LockTicket getLockTicket() {
        return lockTicket;
    }

    /**
     * @return the unitPrice
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    /**
     * @param unitPrice the unitPrice to set
     */
    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @return the articleOptionalSales
     */
    public List<ArticleOptionalSale> getArticleOptionalSales() {
        return articleOptionalSales;
    }

    /**
     * @return the expositionId
     */
    public String getExpositionId() {
        return expositionId;
    }

    /**
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * @return The articleId
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     * @param articleId The articleId
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * @return The from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @param from The from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * @return The until
     */
    public String getUntil() {
        return until;
    }

    /**
     * @param until The until
     */
    public void setUntil(String until) {
        this.until = until;
    }

    /**
     * @return The _return
     */
    public String getReturn() {
        return _return;
    }

    /**
     * @param _return The return
     */
    public void setReturn(String _return) {
        this._return = _return;
    }

    /**
     * @return The customer
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * @param customer The customer
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * @return The rentalLineIds
     */
    public List<String> getRentalLineIds() {
        return rentalLineIds;
    }

    /**
     * @return the options
     */
    public ArrayList<CultureEventOption> getOptions() {
        return options;
    }

    /**
     * @param options the options to set
     */
    public void setOptions(ArrayList<CultureEventOption> options) {
        this.options = options;
    }

    /**
     * Reads the list Gson fills from "automaticArticleSales". Because the field starts empty, this
     * returns an empty list rather than null when that key is absent.
     */
    public List<AutomaticArticleSale> getArticleAutoSales() {
        return articleAutoSales;
    }

    /**
     * @return the amount
     */
    public double getAmount() {
        return amount;
    }
    
    /**
     * @param amount the amount to set
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    
    /**
     * @return the waiterPadDiscountPercentage
     */
    public double getWaiterPadDiscountPercentage() {
        return waiterPadDiscountPercentage;
    }

    /**
     * @param waiterPadDiscountPercentage the waiterPadDiscountPercentage to set
     */
    public void setWaiterPadDiscountPercentage(double waiterPadDiscountPercentage) {
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
    }
    
    /**
     * @return the promotionRuleDiscountAmount
     */
    public double getPromotionRuleDiscountAmount() {
        return promotionRuleDiscountAmount;
    }
}
