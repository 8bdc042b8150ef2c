/*
 * Reply that Gson builds for joining tables, with a success flag, an error code and the combined
 * table read from "groupedTable".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

public class JoinTablesResponse {

    /**
     * A missing key leaves this false, so isResult reads as failure.
     */
    @SerializedName("result")
    private boolean result;

    /**
     * The JSON key is "groupedTable", so getTable returns the joined table; it is null when the
     * key is missing.
     */
    @SerializedName("groupedTable")
    private Table table;

    @SerializedName("errorCode")
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isResult() {
        return result;
    }

    public Table getTable() {
        return table;
    }

    public static Object parse(String response) {
        JoinTablesResponse joinTablesResponse = new Gson().fromJson(response, JoinTablesResponse.class);
        return joinTablesResponse;
    }
}
