/*
 * Reply holder for one isValid flag; a missing key reads as false.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;

public class LogResult {

    @SerializedName("isValid")
    private boolean isValid;

    public boolean getIsValid() {
        return isValid;
    }
}
