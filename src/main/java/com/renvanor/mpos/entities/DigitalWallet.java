/*
 * Read-mostly wallet record that Gson fills from JSON through the SerializedName keys. It holds a
 * balance, a credit limit and whether that limit is active, along with a card number, linked cards
 * and several identifiers. Only discountPriceGroupID can be changed after deserialization.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared and the warning is suppressed, so Java serialization derives the
 * id from the class shape, and any field change alters it.
 */
@SuppressWarnings("serial")
public class DigitalWallet implements Serializable {

    /**
     * Every field except discountPriceGroupID has only a getter, so its value comes from
     * deserialization and keeps the type default (0.0, false, 0 or null) when the key is absent.
     */
    @SerializedName("balance")
    @Expose
    private double balance;
    @SerializedName("creditLimit")
    @Expose
    private double creditLimit;
    @SerializedName("isCreditLimitActivated")
    @Expose
    private boolean isCreditLimitActivated;
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("linkedCards")
    @Expose
    private ArrayList<LinkedCards> linkedCards;
    @SerializedName("personId")
    @Expose
    private String personId;
    @SerializedName("articleDescription")
    @Expose
    private String articleDescription;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("salesRegistrationMode")
    @Expose
    private int salesRegistrationMode;

    @SerializedName("discountPriceGroupID")
    @Expose
    private String discountPriceGroupID;

    public String getId() {
        return id;
    }
    public double getBalance() {
        return balance;
    }
    public double getCreditLimit() {
        return creditLimit;
    }
    public boolean isCreditLimitActivated() {
        return isCreditLimitActivated;
    }
    public String getCardNumber() {
        return cardNumber;
    }

    public String getPersonId() {
        return personId;
    }
    public String getArticleDescription() {
        return articleDescription;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes cards changes this wallet's
     * list.
     */
    public ArrayList<LinkedCards> getLinkedCards() {
        return linkedCards;
    }
    public int getSalesRegistrationMode() {
        return salesRegistrationMode;
    }

    public String getDiscountPriceGroupID() {
        return discountPriceGroupID;
    }
    public void setDiscountPriceGroupID(String discountPriceGroupID) {
        this.discountPriceGroupID = discountPriceGroupID;
    }
}
