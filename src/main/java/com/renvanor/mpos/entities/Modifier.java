package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carried both as JSON and through Java serialization. The keys "ItemOptionId" and
 * "ItemOptionValueId" start with a capital letter, unlike the other keys. They must stay exactly
 * as written for the payload to match.
 */
public class Modifier implements Serializable {

    /**
     * Amount
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    /**
     * AmountSpecified
     */
    @SerializedName("amountSpecified")
    @Expose
    private boolean amountSpecified;
    /**
     * ArticleId
     */
    @SerializedName("articleId")
    @Expose
    private String articleId;
    /**
     * ArticleModifierDescription
     */
    @SerializedName("articleModifierDescription")
    @Expose
    private String articleModifierDescription;
    /**
     * ArticleModifierValueDescription
     */
    @SerializedName("articleModifierValueDescription")
    @Expose
    private String articleModifierValueDescription;
    /**
     * Id
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * ItemOptionID
     */
    @SerializedName("ItemOptionId")
    @Expose
    private String itemOptionID;
    /**
     * ItemOptionValueID
     */
    @SerializedName("ItemOptionValueId")
    @Expose
    private String itemOptionValueID;

    /**
     * Constructor for Modifier object
     *
     * @param modifierOptiongetName      modifier Options Get Name
     * @param modifierOptiongetOptionId  modifier Options Get Option Id
     * @param modifierValue ArticleModifierValue
     */
    public Modifier(String modifierOptiongetName, String modifierOptiongetOptionId, ArticleModifierValueCollection modifierValue) {
        // The price comes from the chosen value's unit price, and amountSpecified is always set to
        // true here. Every modifier built this way therefore sends an explicit amount, even when
        // that amount is zero.
        this.amount = modifierValue.getUnitPrice();
        this.amountSpecified = true;
        this.articleId = modifierValue.getArticleId();
        // Both id and itemOptionValueID are taken from modifierValue.getId(), so they start out
        // equal. The setters can later make them differ.
        this.id = modifierValue.getId();
        // The option name and option id come from the caller, not from modifierValue. A mismatched
        // pair of arguments is stored without any check.
        this.articleModifierDescription = modifierOptiongetName;
        this.articleModifierValueDescription = modifierValue.getName();
        this.itemOptionID = modifierOptiongetOptionId;
        this.itemOptionValueID = modifierValue.getId();
    }

    /**
     * Simple getter for getAmount
     *
     * @return the amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Simple setter for setAmount
     *
     * @param amount the amount to set
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Simple getter for getAmountSpecified
     *
     * @return the amountSpecified
     */
    public boolean isAmountSpecified() {
        return amountSpecified;
    }

    /**
     * Simple setter for setAmountSpecified
     *
     * @param amountSpecified the amountSpecified to set
     */
    public void setAmountSpecified(boolean amountSpecified) {
        this.amountSpecified = amountSpecified;
    }

    /**
     * Simple getter for getArticleId
     *
     * @return the articleId
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     * Simple setter for setArticleId
     *
     * @param articleId the articleId to set
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Simple getter for getArticleModifierDescription
     *
     * @return the articleModifierDescription
     */
    public String getArticleModifierDescription() {
        return articleModifierDescription;
    }

    /**
     * Simple setter for setArticleModifierDescription
     *
     * @param articleModifierDescription the articleModifierDescription to set
     */
    public void setArticleModifierDescription(String articleModifierDescription) {
        this.articleModifierDescription = articleModifierDescription;
    }

    /**
     * Simple getter for getArticleModifierValueDescription
     *
     * @return the articleModifierValueDescription
     */
    public String getArticleModifierValueDescription() {
        return articleModifierValueDescription;
    }

    /**
     * Simple setter for setArticleModifierValueDescription
     *
     * @param articleModifierValueDescription the articleModifierValueDescription to set
     */
    public void setArticleModifierValueDescription(String articleModifierValueDescription) {
        this.articleModifierValueDescription = articleModifierValueDescription;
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
     * Simple getter for getItemOptionID
     *
     * @return the itemOptionID
     */
    public String getItemOptionID() {
        return itemOptionID;
    }

    /**
     * Simple setter for setItemOptionID
     *
     * @param itemOptionID the itemOptionID to set
     */
    public void setItemOptionID(String itemOptionID) {
        this.itemOptionID = itemOptionID;
    }

    /**
     * Simple getter for getItemOptionValueID
     *
     * @return the itemOptionValueID
     */
    public String getItemOptionValueID() {
        return itemOptionValueID;
    }

    /**
     * Simple setter for setItemOptionValueID
     *
     * @param itemOptionValueID the itemOptionValueID to set
     */
    public void setItemOptionValueID(String itemOptionValueID) {
        this.itemOptionValueID = itemOptionValueID;
    }

}
