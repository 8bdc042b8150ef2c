/*
 * Reply that Gson builds for a sales zone's tables, mapping the "tableBaseCollection" array onto a
 * list of Table objects.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

import java.util.List;

public class GetSalesZoneTablesResponse extends CommonResponse {

    /**
     * Null when the key is missing; it is not defaulted to an empty list.
     */
    @SerializedName("tableBaseCollection")
    private List<Table> data;

    public List<Table> getTables() {
        return data;
    }


    public static Object parse(String response) {
        GetSalesZoneTablesResponse getSalesZoneTablesResponse = new Gson().fromJson(response, GetSalesZoneTablesResponse.class);
        return getSalesZoneTablesResponse;
    }
}
