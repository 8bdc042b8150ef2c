/*
 * Models one price of an article as read from JSON: an amount plus separate exposition and article
 * amounts, a reservation cost, quantity bounds, int codes for selection and calculation type, an
 * optional group, active periods and extra text. subPrice and selectedQuantity have no JSON
 * annotations and are set from code, with selectedQuantity starting at 0. Equality and hashing
 * both rest on id alone, so two Price objects with the same id count as the same entry in a
 * HashSet or HashMap whatever their amounts.
 */
package com.renvanor.mpos.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Price {

    @Expose
    @SerializedName("amount")
    private double amount;

    /**
     * Not annotated, so a Gson set to expose-only skips it; it stays null until setSubPrice is
     * called, and getSubPrice returns that null as is.
     */
    private List<Price> subPrice;

    @Nullable
    @Expose
    @SerializedName("id")
    private String id;

    @Nullable
    @Expose
    @SerializedName("group")
    private Group group;


    /**
     * Not annotated for JSON; it starts at 0 and changes only through setSelectedQuantity, with no
     * check against minimumQuantity or the sale limits.
     */
    private int selectedQuantity = 0;

    @Expose
    @SerializedName("minimumQuantity")
    private int minimumQuantity;

    @Expose
    @SerializedName("selectionType")
    private int selectionType;

    @Expose
    @SerializedName("calculationType")
    private int calculationType;

    @Expose
    @SerializedName("minSaleQuantity")
    private int minSaleQuantity;

    @Expose
    @SerializedName("expositionAmount")
    private double expositionAmount;

    @Expose
    @SerializedName("articleAmount")
    private double articleAmount;

    @Expose
    @SerializedName("maxSaleQuantity")
    private int maxSaleQuantity;

    @Expose
    @SerializedName("reservationCost")
    private double reservationCost;

    @Nullable
    @Expose
    @SerializedName("additionalInformation")
    private String additionalInformation;

    /**
     * Initialized empty because the implicit no-arg constructor runs before Gson sets fields. A
     * missing key keeps it empty, but an explicit null or setActivePeriods(null) leaves it null.
     */
    @Expose
    @SerializedName("activePeriods")
    private List<ArticleActivePeriod> activePeriods = new ArrayList<>();

    public int getCalculationType() {
        return calculationType;
    }

    public void setCalculationType(int calculationType) {
        this.calculationType = calculationType;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(int minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public double getExpositionAmount() {
        return expositionAmount;
    }

    public void setExpositionAmount(double expositionAmount) {
        this.expositionAmount = expositionAmount;
    }

    public double getArticleAmount() {
        return articleAmount;
    }

    public void setArticleAmount(double articleAmount) {
        this.articleAmount = articleAmount;
    }

    public List<ArticleActivePeriod> getActivePeriods() {
        return activePeriods;
    }

    public void setActivePeriods(List<ArticleActivePeriod> activePeriods) {
        this.activePeriods = activePeriods;
    }

    public int getMinSaleQuantity() {
        return minSaleQuantity;
    }

    public void setMinSaleQuantity(int minSaleQuantity) {
        this.minSaleQuantity = minSaleQuantity;
    }

    public int getMaxSaleQuantity() {
        return maxSaleQuantity;
    }

    public void setMaxSaleQuantity(int maxSaleQuantity) {
        this.maxSaleQuantity = maxSaleQuantity;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public double getReservationCost() {
        return reservationCost;
    }

    public void setReservationCost(double reservationCost) {
        this.reservationCost = reservationCost;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    @Override
    public int hashCode() {
        // Parses id as a UUID and uses that hash, so id must be non-null and in UUID form, or
        // UUID.fromString throws. Ids that are equal strings always give equal hashes, which keeps
        // this consistent with equals.
        return UUID.fromString(this.id).hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a plain Price.
        if (getClass() != obj.getClass())
            return false;
        Price other = (Price) obj;
        // Compares by id only, so two prices with the same id match even if one amount is 2.50 and
        // the other 3.00. A null id on this side throws NullPointerException, while a null id on
        // other just gives false.
        if (this.id.equals(other.id))
            return true;
        return false;
    }

    public List<Price> getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(List<Price> subPrice) {
        this.subPrice = subPrice;
    }
}
