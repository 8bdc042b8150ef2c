/*
 * Reads a print reply's success flag, error and message from the keys "success", "error" and
 * "message".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("message")
    @Expose
    private String message;

    public static Object parse(String json) {
        Gson gs = new Gson();
        PrintResponse pResponse = gs.fromJson(json, PrintResponse.class);
        return pResponse;
    }

    public boolean isSuccess() {
        return success;
    }


    public Object getError() {
        return error;
    }


    public String getMessage() {
        return message;
    }

}
