/*
 * Gson-mapped modifier value: its own id, the id of the article it adds, a display name and a unit
 * price.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a modifier group. The checked flag is local selection state only.
 */
public class ArticleModifierValueCollection implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("name")
    private String name;
    /**
     * Primitive double, so 0.0 when the JSON omits it.
     */
    @SerializedName("unitPrice")
    private double unitPrice;

    /**
     * Not transient, so a Gson instance with default settings also reads and writes it under the
     * key checked; false until setChecked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
