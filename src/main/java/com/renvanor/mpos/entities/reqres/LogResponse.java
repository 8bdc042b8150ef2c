/*
 * Reply that Gson builds for a log request, wrapping one LogResult read from "result".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogResponse {


    @Expose
    @SerializedName("result")
    public LogResult result;

    /**
     * There is no no-argument constructor, so Gson builds instances without calling this one and
     * sets result straight from the JSON.
     */
    public LogResponse(LogResult result) {
        this.result = result;
    }

    public static Object parse(String response) {
        LogResponse logResponse = new Gson().fromJson(response, LogResponse.class);
        return logResponse;
    }

    public LogResult getResult() {
        return result;
    }
}
