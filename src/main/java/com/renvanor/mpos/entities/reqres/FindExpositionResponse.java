/*
 * Gson reads the expositions array of the reply into this holder; the list stays null when the
 * reply has no such key.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Exposition;

import java.util.List;

public class FindExpositionResponse {

    @SerializedName("expositions")
    private List<Exposition> expositions;

    public List<Exposition> getExpositions() {
        return expositions;
    }
}
