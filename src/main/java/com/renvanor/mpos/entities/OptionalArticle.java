package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An optional article of an exposition. A picked copy refers to its article through an Article
 * object and carries the chosen quantity.
 */
public class OptionalArticle {

    @Expose
    @SerializedName("articleId")
    private String articleId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("minPrice")
    private Double minPrice;
    @Expose
    @SerializedName("activePeriods")
    private List<ArticleActivePeriod> activePeriods;
    @Expose
    @SerializedName("article")
    private Article article;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    public OptionalArticle() {
    }

    /**
     * Copies every field; the lists and the article are shared with the source.
     */
    public OptionalArticle(OptionalArticle source) {
        this.articleId = source.articleId;
        this.description = source.description;
        this.minPrice = source.minPrice;
        this.activePeriods = source.activePeriods;
        this.article = source.article;
        this.quantity = source.quantity;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDescription() {
        return description;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public void setActivePeriods(List<ArticleActivePeriod> activePeriods) {
        this.activePeriods = activePeriods;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
