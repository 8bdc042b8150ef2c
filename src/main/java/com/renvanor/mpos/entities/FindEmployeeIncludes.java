/*
 * Carries two JSON booleans for an employee search, includeImage and includeImageSpecified, each
 * set independently.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindEmployeeIncludes {
    @SerializedName("includeImage")
    @Expose
    private boolean includeImage;

    /**
     * Both are primitives, so each is sent as false until its setter is called; setting
     * includeImage alone leaves includeImageSpecified false.
     */
    @SerializedName("includeImageSpecified")
    @Expose
    private boolean includeImageSpecified;

    public boolean isIncludeImage() {
        return includeImage;
    }

    public void setIncludeImage(boolean includeImage) {
        this.includeImage = includeImage;
    }

    public boolean isIncludeImageSpecified() {
        return includeImageSpecified;
    }

    public void setIncludeImageSpecified(boolean includeImageSpecified) {
        this.includeImageSpecified = includeImageSpecified;
    }
}
