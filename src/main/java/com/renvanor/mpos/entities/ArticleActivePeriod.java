/*
 * Holds one active period of an article as an id and from/until bounds kept as unparsed strings;
 * there are only getters, so the values come from Gson.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleActivePeriod implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("from")
    private String from;
    @SerializedName("until")
    private String until;

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getUntil() {
        return until;
    }
}
