/*
 * Holds an id that Gson reads from a JSON reply, and offers only a getter for it.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindReasonsResult {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
