/*
 * Reads the reply to a table split: an error code, a result flag and the resulting Table, each
 * matched by its @SerializedName key.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

public class SplitTableResponse {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("result")
    private boolean result;

    @SerializedName("table")
    private Table table;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isResult() {
        return result;
    }

    public Table getTable() {
        return table;
    }

    public static Object parse(String json) {
        Gson gs = new Gson();
        SplitTableResponse splitTableResponse = gs.fromJson(json, SplitTableResponse.class);
        return splitTableResponse;
    }
}
