/*
 * Wraps a SaleToPOIRequest under the capitalized key SaleToPOIRequest; the wrapper is filled only
 * through its setter, so it starts null.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a terminal API call.
 */
public class AdyenPrintRequest {

    @SerializedName("SaleToPOIRequest")
    @Expose
    private SaleToPOIRequest saleToPOIRequest;

    public void setSaleToPOIRequest(SaleToPOIRequest saleToPOIRequest) {
        this.saleToPOIRequest = saleToPOIRequest;
    }
}
