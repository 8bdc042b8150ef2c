/*
 * Holds a reasons lookup reply, exposing only the list of results parsed from the JSON key result.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.FindReasonsResult;

import java.util.List;

public class FindReasonsResponse {

    @Expose
    @SerializedName("$type")
    private String $type;
    /**
     * Filled from the JSON key result, not resultList; it stays null when that key is absent.
     */
    @Expose
    @SerializedName("result")
    private List<FindReasonsResult> resultList;

    public List<FindReasonsResult> getResultList() {
        return resultList;
    }

    public static Object parse(String serverResponse) {
        Gson gson = new Gson();
        return gson.fromJson(serverResponse, FindReasonsResponse.class);
    }
}
