/*
 * A sales zone that Gson reads, whose id and name callers can also set.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

public class SalesZoneCollection {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Starts as false, so the getter returns a value when the key is missing. An explicit JSON
     * null would still set this field to null.
     */
    @SerializedName("multipleIntermediateTicketPrint")
    private Boolean multipleIntermediateTicketPrint = false;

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

    public Boolean getMultipleIntermediateTicketPrint() {
        return multipleIntermediateTicketPrint;
    }
}
