/*
 * Holds a table deletion reply with an error code and a result flag, parsed from JSON.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DeleteTableResponse {

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("result")
    private boolean result;

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Lets a caller set the outcome directly, without parsing a server reply.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, DeleteTableResponse.class);
    }
}
