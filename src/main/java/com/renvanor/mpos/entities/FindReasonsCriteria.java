/*
 * Collects reason search criteria that Gson writes as Paging, Includes, ID and ReasonType; it
 * offers setters only.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindReasonsCriteria {

    @SerializedName("Paging")
    @Expose
    private Paging paging;

    @SerializedName("Includes")
    @Expose
    private Includes Includes;

    @SerializedName("ID")
    @Expose
    private String id;

    /**
     * A boxed Integer, so the reason type stays null rather than 0 until setReasonType is called,
     * and a default Gson then omits it.
     */
    @SerializedName("ReasonType")
    @Expose
    private Integer reasonType;

    public void setId(String id) {
        this.id = id;
    }

    public void setReasonType(Integer reasonType) {
        this.reasonType = reasonType;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public void setIncludes(Includes includes) {
        this.Includes = includes;
    }
}
