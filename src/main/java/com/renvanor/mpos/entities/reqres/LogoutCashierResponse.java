/*
 * Reads a cashier-logout reply holding the open tables, a result flag and an error code. parse
 * builds it with a plain Gson and returns it as Object for the caller to cast.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.OpenTable;

import java.util.ArrayList;
import java.util.List;

public class LogoutCashierResponse {

    @Expose
    @SerializedName("openTables")
    private List<OpenTable> openTables = new ArrayList<>();

    @Expose
    @SerializedName("result")
    private Boolean result;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    public List<OpenTable> getOpenTables() {
        return openTables;
    }

    public Boolean getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public static Object parse(String json) {
        Gson gs = new Gson();
        LogoutCashierResponse customerListResponse = gs.fromJson(json, LogoutCashierResponse.class);
        return customerListResponse;
    }
}
