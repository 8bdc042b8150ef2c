/*
 * Gson-mapped reply holding the "$type" marker and two version strings, one for storage and one
 * for the service, kept as text with no parsing or comparison here.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WsdlResult {
    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("storageVersion")
    private String storageVersion;
    @Expose
    @SerializedName("serviceVersion")
    private String serviceVersion;

    /**
     * The $ is a legal Java identifier character, so the accessors keep it in their names.
     */
    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getStorageVersion() {
        return storageVersion;
    }

    public void setStorageVersion(String storageVersion) {
        this.storageVersion = storageVersion;
    }
}
