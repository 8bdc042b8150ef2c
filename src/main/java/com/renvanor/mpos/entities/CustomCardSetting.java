/*
 * Same shape as CustomCard, a type string plus a list of strings, but read from the lowercase JSON
 * keys type and value.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomCardSetting {

    @SerializedName("type")
    @Expose
    private String Type;
    /**
     * Starts empty; getValue returns the live list and setValue stores the given reference.
     */
    @SerializedName("value")
    @Expose
    private List<String> Value = new ArrayList<>();

    /**
     * @return The Type
     */
    public String getType() {
        return Type;
    }

    /**
     * @param Type The Type
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * @return The Value
     */
    public List<String> getValue() {
        return Value;
    }

    /**
     * @param Value The Value
     */
    public void setValue(List<String> Value) {
        this.Value = Value;
    }

}
