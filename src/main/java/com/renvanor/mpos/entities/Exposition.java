/*
 * Gson mapping of an exposition: id, name, date range, visitor limits per period and per group, an
 * overbooking flag, and lists of articles, optional articles and prices. Only id and name can be
 * changed after parsing.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An exposition as the exposition service returns it. Dates are the server's date strings.
 */
public class Exposition {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * startDate and endDate are kept as text; nothing here parses or orders them.
     */
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    /**
     * The visitor limits are primitive ints, so 0 when the JSON omits them; this class gives 0 no
     * special meaning.
     */
    @Expose
    @SerializedName("maxVisitorsPerPeriod")
    private int maxVisitorsPerPeriod;
    @Expose
    @SerializedName("maxVisitorsPerGroup")
    private int maxVisitorsPerGroup;
    @Expose
    @SerializedName("allowOverbooking")
    private boolean allowOverbooking;
    /**
     * The lists start empty, so a missing key gives an empty list; the getters return the stored
     * lists themselves, so edits through them change this object.
     */
    @Expose
    @SerializedName("articles")
    private List<Article> articles = new ArrayList<Article>();
    @Expose
    @SerializedName("optionalArticles")
    private List<OptionalArticle> optionalArticles = new ArrayList<OptionalArticle>();
    @Expose
    @SerializedName("prices")
    private List<Price> prices = new ArrayList<Price>();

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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getMaxVisitorsPerPeriod() {
        return maxVisitorsPerPeriod;
    }

    public int getMaxVisitorsPerGroup() {
        return maxVisitorsPerGroup;
    }

    public boolean getAllowOverbooking() {
        return allowOverbooking;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<OptionalArticle> getOptionalArticles() {
        return optionalArticles;
    }

    public List<Price> getPrices() {
        return prices;
    }
}
