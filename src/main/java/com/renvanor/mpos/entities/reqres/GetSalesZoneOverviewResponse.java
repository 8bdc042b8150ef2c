/*
 * Reply that Gson builds for a sales-zone overview, mapping the "tableOverviewCollection" array
 * onto a list of Table objects.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Table;

import java.util.List;

public class GetSalesZoneOverviewResponse extends CommonResponse {

    /**
     * Stays null when the key is missing, so callers of getTables must check for null.
     */
    @SerializedName("tableOverviewCollection")
    private List<Table> data;

    public List<Table> getTables() {
        return data;
    }


    public static Object parse(String response) {
        GetSalesZoneOverviewResponse getSalesZoneOverviewResponse = new Gson().fromJson(response, GetSalesZoneOverviewResponse.class);
        return getSalesZoneOverviewResponse;
    }
}
