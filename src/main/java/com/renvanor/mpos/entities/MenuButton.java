/*
 * Describes one button of a menu layout as Gson reads it from JSON: what it sells (article,
 * letting, exposition, culture event or activity ids), its price and discount, its colour and its
 * grid position. Several JSON keys map to fields with other names. isInActivePeriod leaves the
 * active-period check to the MenuManager singleton, passing it this button's period list.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.managers.MenuManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuButton implements Serializable {

    @SerializedName("activityId")
    private String activityId;
    @SerializedName("allowCustomPrice")
    private Boolean allowCustomPrice;
    @SerializedName("articleGroup")
    private String articleGroup;
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("articleDescription")
    private String articleDescription;
    /**
     * A primitive int, so an absent key reads as 0.
     */
    @SerializedName("customerMandatory")
    private int customerMandatory;
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("cultureEventId")
    private String CultureEventId;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key itemId is read into lettingId, and the getter keeps the field's name.
     */
    @SerializedName("itemId")
    private String lettingId;
    @SerializedName("menuId")
    private String menuId;
    /**
     * Kept as a String; this class does no numeric parsing of the price.
     */
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("unitPriceSpecified")
    private boolean unitPriceSpecified;
    /**
     * A primitive double, so an absent key reads as 0.0.
     */
    @SerializedName("waiterPadDiscountPercentage")
    private double waiterPadDiscountPercentage;
    /**
     * A comma-separated string; MenuGridItem turns it into a "#rrggbb" value.
     */
    @SerializedName("color")
    private String color;
    /**
     * MenuGridItem.setRowColumn uses x as the column and y as the row.
     */
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;
    @SerializedName("expositionId")
    private String expositionId;
    /**
     * The JSON key combineSales is read into groupSales.
     */
    @SerializedName("combineSales")
    private boolean groupSales;

    @SerializedName("articleModifierCollection")
    private List<ArticleModifierCollection> articleModifierCollection = new ArrayList<ArticleModifierCollection>();

    /**
     * Starts false, and Gson keeps that default when the key is absent.
     */
    @SerializedName("isDigitalWalletItem")
    private boolean isDigitalWalletItem=false;
    /**
     * Has no initializer, so it stays null when the key is absent, and that null is what
     * isInActivePeriod passes on.
     */
    @SerializedName("articleActivePeriods")
    private ArrayList<ArticleActivePeriod> articleActivePeriods;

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

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }


    public String getArticleId() {
        return articleId;
    }


    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }


    public List<ArticleModifierCollection> getArticleModifierCollection() {
        return articleModifierCollection;
    }


    /**
     * Accepts only an ArrayList although the field is declared as a List, and stores the reference
     * without copying.
     */
    public void setArticleModifierCollection(ArrayList<ArticleModifierCollection> articleModifierCollection) {
        this.articleModifierCollection = articleModifierCollection;
    }

    public String getUnitPrice() {
        return unitPrice;
    }


    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }


    public String getMenuId() {
        return menuId;
    }

    public String getExpositionId(){return expositionId;}

    public String getLettingId() {
        return lettingId;
    }




    public String getActivityId(){return activityId;}

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getCultureEventId() {
        return CultureEventId;
    }

    public double getWaiterPadDiscountPercentage(){
        return waiterPadDiscountPercentage;
    }

    public void setWaiterPadDiscountPercentage(double waiterPadDiscountPercentage) {
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
    }

    public int getCustomerMandatory() {
        return customerMandatory;
    }

    /**
     * Returns the boxed value, which is null when the key was absent, so a caller that uses it
     * directly in a condition would throw.
     */
    public Boolean isAllowCustomPrice(){
        return allowCustomPrice;
    }

    public String getColor() {
        return color;
    }



    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getGroupSales(){ return groupSales; }

    public void setGroupSales(boolean combineSales) {
        this.groupSales = combineSales;
    }


    public boolean isDigitalWalletItem() {
        return isDigitalWalletItem;
    }

    public void setDigitalWalletItem(boolean digitalWalletItem) {
        isDigitalWalletItem = digitalWalletItem;

    }

    public ArrayList<ArticleActivePeriod> getArticleActivePeriods() {
        return articleActivePeriods;
    }

    /**
     * Fetches the MenuManager singleton on each call and hands it the stored period list, possibly
     * null.
     */
    public boolean isInActivePeriod(){
        MenuManager menuManager = MenuManager.getInstance();
        return menuManager.isInActivePeriod(articleActivePeriods);
    }
}
