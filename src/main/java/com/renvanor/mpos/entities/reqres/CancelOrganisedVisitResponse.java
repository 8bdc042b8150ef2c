/*
 * Wraps the reply to an organised-visit cancellation, exposing only the validation result parsed
 * from the server's JSON.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CancelOrganisedVisitValidationResult;

public class CancelOrganisedVisitResponse {

    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("cancelOrganisedVisitValidationResult")
    private CancelOrganisedVisitValidationResult cancelOrganisedVisitValidationResult;

    public CancelOrganisedVisitValidationResult getCancelOrganisedVisitValidationResult() {
        return cancelOrganisedVisitValidationResult;
    }

    public static Object parse(String serverResponse) {
        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CancelOrganisedVisitResponse.class);
    }

}
