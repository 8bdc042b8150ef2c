package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A day of an activity, with the period it runs in.
 */
public class Day implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("period")
    private Period period;

    public String getId() {
        return id;
    }

    public Period getPeriod() {
        return period;
    }
}
