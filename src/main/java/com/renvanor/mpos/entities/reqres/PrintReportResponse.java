/*
 * Reads a report print reply, with an error code of any JSON type and a result flag, through
 * parse.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class PrintReportResponse {
    @Expose
    private Object errorCode;
    @Expose
    private Boolean result;

    /**
     * Returns a Boolean that is null when "result" is missing, so unboxing it without a null check
     * throws NullPointerException.
     */
    public Boolean isResult() {
        return result;
    }

    public Object getErrorCode() {
        return errorCode;
    }


    public static Object parse(String json) {
        Gson gs = new Gson();
        PrintReportResponse pResponse = gs.fromJson(json, PrintReportResponse.class);
        return pResponse;
    }
}
