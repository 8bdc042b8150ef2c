/*
 * Read-only Gson mapping of an option group: id, name and its ArticleOptionValueCollection
 * entries.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An option group of an article as the article service returns it.
 */
public class ArticleOptionCollection {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Filled from the JSON key values; with no default list, the getter returns null when that key
     * is missing.
     */
    @Expose
    @SerializedName("values")
    private List<ArticleOptionValueCollection> articleModifierValueCollection;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ArticleOptionValueCollection> getArticleModifierValueCollection() {
        return articleModifierValueCollection;
    }
}
