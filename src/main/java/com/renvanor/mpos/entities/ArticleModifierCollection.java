/*
 * Gson fills the group's id, name, flags and value list; each value entry carries its own checked
 * flag, so the selection lives in the list this class returns.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A modifier group of a menu button, with the values to choose from.
 */
public class ArticleModifierCollection implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * mandatory and multipleChoices have no setters; a missing key leaves them false.
     */
    @SerializedName("mandatory")
    private boolean mandatory;
    @SerializedName("multipleChoices")
    private boolean multipleChoices;
    /**
     * Starts empty, so a missing key gives an empty list rather than null.
     */
    @SerializedName("articleModifierValueCollection")
    private List<ArticleModifierValueCollection> articleModifierValueCollection = new ArrayList<ArticleModifierValueCollection>();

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

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isMultipleChoices() {
        return multipleChoices;
    }

    public List<ArticleModifierValueCollection> getArticleModifierValueCollection() {
        return articleModifierValueCollection;
    }

    /**
     * Stores the given list itself as the group's values; the getter hands back that same object.
     */
    public void setArticleModifierValueCollection(ArrayList<ArticleModifierValueCollection> articleModifierValueCollection) {
        this.articleModifierValueCollection = articleModifierValueCollection;
    }
}
