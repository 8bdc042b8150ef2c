package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each Boolean flag has three states: true, false and null. Gson by default leaves null fields out
 * of its output. So only flags that were set are written, and false is sent explicitly while null
 * is omitted. Unboxing an unset flag throws NullPointerException, e.g. if (getPricing()).
 */
public class ExpoIncludes {

    @SerializedName("Image")
    @Expose
    private Boolean Image;
    /**
     * "ImageUri" and "Image" are separate keys, so setting one leaves the other unchanged.
     */
    @SerializedName("ImageUri")
    @Expose
    private Boolean ImageUri;
    @SerializedName("Audiences")
    @Expose
    private Boolean Audiences;
    @SerializedName("Location")
    @Expose
    private Boolean Location;
    @SerializedName("Subcategories")
    @Expose
    private Boolean Subcategories;
    @SerializedName("Pricing")
    @Expose
    private Boolean Pricing;
    /**
     * "AllPricing" is independent of "Pricing", and "AllArticles" is independent of "Articles".
     * Each must be set on its own.
     */
    @SerializedName("AllPricing")
    @Expose
    private Boolean AllPricing;
    @SerializedName("Articles")
    @Expose
    private Boolean Articles;
    @SerializedName("AllArticles")
    @Expose
    private Boolean AllArticles;
    @SerializedName("ActivePeriods")
    @Expose
    private Boolean ActivePeriods;

    /**
     *
     * @return The Image
     */
    public Boolean getImage() {
        return Image;
    }

    /**
     *
     * @param Image
     * The Image
     */
    public void setImage(Boolean Image) {
        this.Image = Image;
    }

    /**
     * @return the ImageUri
     */
    public Boolean getImageUri() {
        return ImageUri;
    }

    /**
     * @param ImageUri the ImageUri to set
     */
    public void setImageUri(Boolean ImageUri) {
        this.ImageUri = ImageUri;
    }

    /**
     *
     * @return The Audiences
     */
    public Boolean getAudiences() {
        return Audiences;
    }

    /**
     *
     * @param Audiences
     * The Audiences
     */
    public void setAudiences(Boolean Audiences) {
        this.Audiences = Audiences;
    }

    /**
     *
     * @return The Location
     */
    public Boolean getLocation() {
        return Location;
    }

    /**
     *
     * @param Location
     * The Location
     */
    public void setLocation(Boolean Location) {
        this.Location = Location;
    }

    /**
     *
     * @return The Subcategories
     */
    public Boolean getSubcategories() {
        return Subcategories;
    }

    /**
     *
     * @param Subcategories
     * The Subcategories
     */
    public void setSubcategories(Boolean Subcategories) {
        this.Subcategories = Subcategories;
    }

    /**
     *
     * @return The Pricing
     */
    public Boolean getPricing() {
        return Pricing;
    }

    /**
     *
     * @param Pricing
     * The Pricing
     */
    public void setPricing(Boolean Pricing) {
        this.Pricing = Pricing;
    }

    /**
     *
     * @return The AllPricing
     */
    public Boolean getAllPricing() {
        return AllPricing;
    }

    /**
     *
     * @param AllPricing
     * The AllPricing
     */
    public void setAllPricing(Boolean AllPricing) {
        this.AllPricing = AllPricing;
    }

    /**
     *
     * @return The Articles
     */
    public Boolean getArticles() {
        return Articles;
    }

    /**
     *
     * @param Articles
     * The Articles
     */
    public void setArticles(Boolean Articles) {
        this.Articles = Articles;
    }

    /**
     *
     * @return The AllArticles
     */
    public Boolean getAllArticles() {
        return AllArticles;
    }

    /**
     *
     * @param AllArticles
     * The AllArticles
     */
    public void setAllArticles(Boolean AllArticles) {
        this.AllArticles = AllArticles;
    }

    /**
     *
     * @return The ActivePeriods
     */
    public Boolean getActivePeriods() {
        return ActivePeriods;
    }

    /**
     *
     * @param ActivePeriods
     * The ActivePeriods
     */
    public void setActivePeriods(Boolean ActivePeriods) {
        this.ActivePeriods = ActivePeriods;
    }

}
