/*
 * Gson fills the article list from the "articles" key, and getArticles returns null when the key
 * is missing.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Article;

import java.util.List;

/**
 * Reply of the article lookup by barcode.
 */
public class FindArticlesResponse {

    @SerializedName("articles")
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
