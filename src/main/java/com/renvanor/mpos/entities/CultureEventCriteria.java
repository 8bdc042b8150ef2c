/*
 * Pairs an event id string with a CultureEventInclude object under the JSON keys cultureEventId
 * and includes; both start null and are only stored and returned.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CultureEventCriteria {

    @SerializedName("cultureEventId")
    @Expose
    private String CultureEventId;
    /**
     * Null unless set, and default Gson settings omit null fields when writing, so no includes key
     * is sent then.
     */
    @SerializedName("includes")
    @Expose
    private com.renvanor.mpos.entities.CultureEventInclude Includes;

    /**
     * @return The CultureEventId
     */
    public String getCultureEventId() {
        return CultureEventId;
    }

    /**
     * @param CultureEventId The CultureEventId
     */
    public void setCultureEventId(String CultureEventId) {
        this.CultureEventId = CultureEventId;
    }

    /**
     * @return The Includes
     */
    public com.renvanor.mpos.entities.CultureEventInclude getIncludes() {
        return Includes;
    }

    /**
     * @param Includes The Includes
     */
    public void setIncludes(com.renvanor.mpos.entities.CultureEventInclude Includes) {
        this.Includes = Includes;
    }

}
