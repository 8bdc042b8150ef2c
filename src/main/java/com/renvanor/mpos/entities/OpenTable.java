package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Read-only after Gson fills it from the keys name, salesZoneId and pageName. A missing key leaves
 * the field null.
 */
public class OpenTable {

    /**
     * name
     */
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * salesZoneId
     */
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;
    /**
     * pageName
     */
    @Expose
    @SerializedName("pageName")
    private String pageName;

    /**
     * Simple getter for getName
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Simple getter for getSalesZoneId
     *
     * @return the salesZoneId
     */
    public String getSalesZoneId() {
        return salesZoneId;
    }

    /**
     * Simple getter for getPageName
     *
     * @return the pageName
     */
    public String getPageName() {
        return pageName;
    }

}
