/*
 * Holds a single flag that is sent with a new person.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Save options of a new person.
 */
public class Options {

    /**
     * This is a primitive boolean, so it is serialized as false unless setIgnoreCredentials(true)
     * is called.
     */
    @Expose
    @SerializedName("ignoreCredentials")
    private boolean ignoreCredentials;

    public void setIgnoreCredentials(boolean ignoreCredentials) {
        this.ignoreCredentials = ignoreCredentials;
    }
}
