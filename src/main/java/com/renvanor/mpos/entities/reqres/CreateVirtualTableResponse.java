/*
 * Holds the reply to a virtual-table creation: an error code, a result flag and the Table that was
 * returned.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

public class CreateVirtualTableResponse {

    @SerializedName("errorCode")
    private String errorCode;

    /**
     * A primitive boolean, so isResult gives false both for an explicit false and for a reply
     * without this key.
     */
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

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CreateVirtualTableResponse.class);
    }



}
