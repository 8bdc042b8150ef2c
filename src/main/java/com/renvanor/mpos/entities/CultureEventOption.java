/*
 * Gson mapping whose ids tie an option to its culture event, the event option and an article. Only
 * id, articleId and name can be read back. The event ids, quantity, price, limits and amount are
 * set-only and leave the object only through serialisation.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An option of a culture event. The same class carries a picked option, with its quantity, in a
 * basket item.
 */
public class CultureEventOption implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("cultureEventId")
    private String cultureEventId;
    @Expose
    @SerializedName("cultureEventOptionId")
    private String cultureEventOptionId;
    @Expose
    @SerializedName("articleId")
    private String articleId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The wrapper types here and below stay null until set, and Gson's default settings leave null
     * fields out, so an unset value is not sent as 0.
     */
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("price")
    private Double price;
    /**
     * maxQuantity and available are stored as given; this class checks no quantity against them.
     */
    @Expose
    @SerializedName("maxQuantity")
    private Integer maxQuantity;
    @Expose
    @SerializedName("available")
    private Integer available;
    @Expose
    @SerializedName("amount")
    private Double amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCultureEventId(String cultureEventId) {
        this.cultureEventId = cultureEventId;
    }

    public void setCultureEventOptionId(String cultureEventOptionId) {
        this.cultureEventOptionId = cultureEventOptionId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
