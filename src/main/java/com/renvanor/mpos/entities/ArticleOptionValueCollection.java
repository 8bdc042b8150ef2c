/*
 * Read-only Gson mapping of one option value, with the same keys as ArticleModifierValueCollection
 * but no setters and no checked flag.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleOptionValueCollection {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("articleId")
    private String articleId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Primitive, so 0.0 when the JSON omits unitPrice.
     */
    @Expose
    @SerializedName("unitPrice")
    private double unitPrice;

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
