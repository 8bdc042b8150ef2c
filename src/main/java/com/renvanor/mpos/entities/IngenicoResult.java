/*
 * Holds only a status string, read from JSON by parse using a default Gson and returned as
 * received.
 */
package com.renvanor.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class IngenicoResult {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public static IngenicoResult parse(String json) {
        return new Gson().fromJson(json, IngenicoResult.class);
    }
}
