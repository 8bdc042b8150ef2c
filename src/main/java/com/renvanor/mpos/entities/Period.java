/*
 * Holds a span as two strings, read from the JSON keys from and until into the capitalized fields
 * From and Until, and kept exactly as given with no parsing or ordering check.
 */
package com.renvanor.mpos.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Period implements Serializable {
    @Nullable
    @Expose
    @SerializedName("from")
    private String From;

    @Nullable
    @Expose
    @SerializedName("until")
    private String Until;

    @Nullable
    public String getFrom() {
        return From;
    }

    public void setFrom(@Nullable String from) {
        From = from;
    }

    @Nullable
    public String getUntil() {
        return Until;
    }

    public void setUntil(@Nullable String until) {
        Until = until;
    }
}
