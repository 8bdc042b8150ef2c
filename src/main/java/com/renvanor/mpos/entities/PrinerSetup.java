/*
 * Holds two strings, Key and Type, mapped to and from the capitalized JSON keys of the same names
 * through plain getters and setters.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrinerSetup {
    @Expose
    @SerializedName("Key")
    private  String Key;
    @Expose
    @SerializedName("Type")
    private String Type;


    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
