/*
 * Wraps a single "code" string that Gson reads, and exposes it only through getCode.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeripheralString implements Serializable {

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
