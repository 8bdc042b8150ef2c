/*
 * Holds a reply to separating grouped tables: an error code, a result flag and the list of tables
 * that were ungrouped.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

import java.util.ArrayList;

public class DisjoinTablesResponse {
    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("result")
    private boolean result;

    /**
     * Filled from the JSON key UngroupedTables; it stays null when that key is missing, so check
     * getTableList before iterating.
     */
    @SerializedName("UngroupedTables")
    private ArrayList<Table> table;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isResult() {
        return result;
    }

    public ArrayList<Table> getTableList() { return table; }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, DisjoinTablesResponse.class);
    }
}
