/*
 * Maps a card as a Type string and a list of Key strings; unlike CustomCardSetting, its JSON keys
 * are capitalised, Type and Key, so lowercase keys would not be matched.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomCard {

    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Empty until parsed or set, and the getter returns this same list.
     */
    @SerializedName("Key")
    @Expose
    private List<String> Key = new ArrayList<>();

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
     * @return The Key
     */
    public List<String> getKey() {
        return Key;
    }

    /**
     * @param Key The Key
     */
    public void setKey(List<String> Key) {
        this.Key = Key;
    }

}
