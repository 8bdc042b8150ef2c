/*
 * Holds the settings of a person, sent with a new person under "Settings".
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Settings of a person.
 */
public class Settings implements Serializable {

    /**
     * This is a boxed Boolean, so it stays null, and is left out by default, until its setter is
     * called.
     */
    @Expose
    @SerializedName("subscribeMailingList")
    private Boolean subscribeMailingList;

    public void setSubscribeMailingList(Boolean subscribeMailingList) {
        this.subscribeMailingList = subscribeMailingList;
    }
}
