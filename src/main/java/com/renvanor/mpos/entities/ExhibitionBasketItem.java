package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionBasketItem {

    /**
     * Java allows $ in identifiers, so the field and the JSON key share the literal name "$type".
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Declared lists start empty. A list becomes null only when a setter passes null or the JSON
     * holds an explicit null for the key. An absent key leaves the empty list in place.
     */
    @SerializedName("Entries")
    @Expose
    private List<ExhibitionEntry> Entries = new ArrayList<ExhibitionEntry>();
    @SerializedName("ExpositionPeriodId")
    @Expose
    private String ExpositionPeriodId;
    @SerializedName("Comments")
    @Expose
    private String Comments;
    /**
     * getArticleSales reads this list and setAutomaticArticleSales writes it. The getter name does
     * not follow the key.
     */
    @SerializedName("AutomaticArticleSales")
    @Expose
    private List<Article> automaticArticleSales = new ArrayList<Article>();
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    /**
     * Boxed flags and numbers stay null until they are set or read from JSON. Unboxing one while
     * it is null throws NullPointerException, e.g. if (getDonation()).
     */
    @SerializedName("donation")
    @Expose
    private Boolean donation;
    @SerializedName("giftAid")
    @Expose
    private Boolean giftAid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;
    @SerializedName("advancementPrice")
    @Expose
    private Double advancementPrice;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("lockTicket")
    @Expose
    private LockTicket lockTicket;
    @SerializedName("orderWithoutPayment")
    @Expose
    private Boolean orderWithoutPayment;
    @SerializedName("languageId")
    @Expose
    private String languageId;
    /**
     * setOptionalArticleSales writes this list, and its name matches neither the field nor the
     * key.
     */
    @SerializedName("ArticleOptionalSales")
    @Expose
    private List<OptionalArticle> articleOptionalSales = new ArrayList<OptionalArticle>();
    /**
     * Declared as Object, so Gson writes whatever runtime value is held. On reading, Gson gives a
     * String for a JSON string, a Double for a number and a map for an object.
     */
    @SerializedName("customerId")
    @Expose
    private Object customerId;
    @SerializedName("personalizedMessage")
    @Expose
    private String personalizedMessage;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    /**
     * Elements are typed Object, so each element read from JSON becomes a String, Double, Boolean,
     * list or map, according to its JSON type.
     */
    @SerializedName("ruleNamesToIgnore")
    @Expose
    private List<Object> ruleNamesToIgnore = new ArrayList<Object>();
    /**
     * Boxed here, so an unset percentage is null. The response item holds this value under
     * "waiterPadDiscountPercentage" as a primitive double, which reads 0.0 when the key is absent.
     */
    @SerializedName("WaiterPadDiscountPercentage")
    @Expose
    private Double waiterPadDiscountPercentage;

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
     * @return The Entries
     */
    public List<ExhibitionEntry> getEntries() {
        // Returns the held list itself, not a copy, so adding to it changes this item.
        return Entries;
    }

    /**
     * @param Entries The Entries
     */
    public void setEntries(List<ExhibitionEntry> Entries) {
        // Keeps the passed reference. Passing null replaces the empty default.
        this.Entries = Entries;
    }

    /**
     * @return The ExpositionPeriodId
     */
    public String getExpositionPeriodId() {
        return ExpositionPeriodId;
    }

    /**
     * @param ExpositionPeriodId The ExpositionPeriodId
     */
    public void setExpositionPeriodId(String ExpositionPeriodId) {
        this.ExpositionPeriodId = ExpositionPeriodId;
    }

    /**
     * @return The Comments
     */
    public String getComments() {
        return Comments;
    }

    /**
     * @param Comments The Comments
     */
    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    /**
     * @return The automaticArticleSales
     */
    public List<Article> getArticleSales() {
        return automaticArticleSales;
    }

    /**
     * @param automaticArticleSales The automaticArticleSales
     */
    public void setAutomaticArticleSales(List<Article> automaticArticleSales) {
        this.automaticArticleSales = automaticArticleSales;
    }

    /**
     * @return The expositionId
     */
    public String getExpositionId() {
        return expositionId;
    }

    /**
     * @param expositionId The expositionId
     */
    public void setExpositionId(String expositionId) {
        this.expositionId = expositionId;
    }

    /**
     * @return The donation
     */
    public Boolean getDonation() {
        return donation;
    }

    /**
     * @param donation The donation
     */
    public void setDonation(Boolean donation) {
        this.donation = donation;
    }

    /**
     * @return The giftAid
     */
    public Boolean getGiftAid() {
        return giftAid;
    }

    /**
     * @param giftAid The giftAid
     */
    public void setGiftAid(Boolean giftAid) {
        this.giftAid = giftAid;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The unitPrice
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    /**
     * @param unitPrice The unitPrice
     */
    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @return The advancementPrice
     */
    public Double getAdvancementPrice() {
        return advancementPrice;
    }

    /**
     * @param advancementPrice The advancementPrice
     */
    public void setAdvancementPrice(Double advancementPrice) {
        this.advancementPrice = advancementPrice;
    }

    /**
     * @return The quantity
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * @param quantity The quantity
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * @return The lockTicket
     */
    public LockTicket getLockTicket() {
        return lockTicket;
    }

    /**
     * @param lockTicket The lockTicket
     */
    public void setLockTicket(LockTicket lockTicket) {
        this.lockTicket = lockTicket;
    }

    /**
     * @return The orderWithoutPayment
     */
    public Boolean getOrderWithoutPayment() {
        return orderWithoutPayment;
    }

    /**
     * @param orderWithoutPayment The orderWithoutPayment
     */
    public void setOrderWithoutPayment(Boolean orderWithoutPayment) {
        this.orderWithoutPayment = orderWithoutPayment;
    }

    /**
     * @return The languageId
     */
    public String getLanguageId() {
        return languageId;
    }

    /**
     * @param languageId The languageId
     */
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /**
     * @return The articleOptionalSales
     */
    public List<OptionalArticle> getArticleOptionalSales() {
        return articleOptionalSales;
    }

    /**
     * @param articleOptionalSales The articleOptionalSales
     */
    public void setOptionalArticleSales(List<OptionalArticle> articleOptionalSales) {
        this.articleOptionalSales = articleOptionalSales;
    }

    /**
     * @return The customerId
     */
    public Object getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId The customerId
     */
    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    /**
     * @return The personalizedMessage
     */
    public String getPersonalizedMessage() {
        return personalizedMessage;
    }

    /**
     * @param personalizedMessage The personalizedMessage
     */
    public void setPersonalizedMessage(String personalizedMessage) {
        this.personalizedMessage = personalizedMessage;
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
     * @return The ruleNamesToIgnore
     */
    public List<Object> getRuleNamesToIgnore() {
        return ruleNamesToIgnore;
    }

    /**
     * @param ruleNamesToIgnore The ruleNamesToIgnore
     */
    public void setRuleNamesToIgnore(List<Object> ruleNamesToIgnore) {
        this.ruleNamesToIgnore = ruleNamesToIgnore;
    }

    /**
     * @return the waiterPadDiscountPercentage
     */
    public Double getWaiterPadDiscountPercentage() {
        return waiterPadDiscountPercentage;
    }

    /**
     * @param waiterPadDiscountPercentage the waiterPadDiscountPercentage to set
     */
    public void setWaiterPadDiscountPercentage(Double waiterPadDiscountPercentage) {
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
    }
}
