/*
 * Holds a single ServiceIdentification string, set after construction and written under that
 * capitalized key; it cannot be read back.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminRequest {

    @SerializedName("ServiceIdentification")
    @Expose
    private String serviceIdentification;

    public void setServiceIdentification(String serviceIdentification) {
        this.serviceIdentification = serviceIdentification;
    }
}
