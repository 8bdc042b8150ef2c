/*
 * One coupon line parsed from JSON, tying an article or exposition to a description, price type,
 * sales type and subscription article. Quantity is not in the JSON; it is managed in code through
 * setQuantity and the increase and decrease methods. initArticle and initExhibition replace the
 * nested objects with new ones carrying fixed ids and names.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponDetail {

    @Expose
    @SerializedName("$type")
    private String $type;

    @Expose
    @SerializedName("article")
    private Article article;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("exposition")
    private Exposition exposition;

    @Expose
    @SerializedName("priceTypeID")
    private String priceTypeID;

    @Expose
    @SerializedName("salesType")
    private Integer salesType;

    /**
     * Not annotated, so Gson does not fill it and it starts null. setQuantity must run before
     * getQuantity or the increase and decrease methods, which unbox it and would otherwise throw
     * NullPointerException.
     */
    private Integer quantity;

    @Expose
    @SerializedName("subjectID")
    private String subjectID;

    @Expose
    @SerializedName("subscriptionArticle")
    private SubscriptionArticle subscriptionArticle;

    public Exposition getExposition() {
        return exposition;
    }

    public String getDescription() {
        return description;
    }

    public Article getArticle() {
        return article;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void increaseNumOfItemByOne(){
        quantity+=1;
    }

    /**
     * Stops at zero: 2 becomes 1, 1 becomes 0, and 0 stays 0. A negative value set through
     * setQuantity is left unchanged.
     */
    public void decreaseNumOfItemByOne(){
        if(quantity >= 1){
            quantity -= 1;
        }
    }

    public SubscriptionArticle getSubscriptionArticle() {
        return subscriptionArticle;
    }

    /**
     * Overwrites any article read from JSON with a new one whose id and description are fixed
     * strings.
     */
    public void initArticle(){
        article = new Article();
        article.setId("1234");
        article.setDescription("Article");
    }

    public void initExhibition(){
        exposition = new Exposition();
        exposition.setId("1234");
        exposition.setName("Exhibition");
    }
}
