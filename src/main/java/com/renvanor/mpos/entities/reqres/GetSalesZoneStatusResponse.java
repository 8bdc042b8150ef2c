/*
 * Reply holding a sales zone's status data, read from "data" and parsed by Gson. It also carries a
 * table id that the application sets after parsing.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetSalesZoneStatusData;

import java.io.Serializable;

public class GetSalesZoneStatusResponse extends CommonResponse implements Serializable {

    @SerializedName("data")
    private GetSalesZoneStatusData data;

    /**
     * Has no annotation, so Gson still reads and writes it under the key "selectedTableId";
     * callers fill it with setSelectedTableId to remember which table the status applies to.
     */
    private String selectedTableId;

    public GetSalesZoneStatusData getData() {
        return data;
    }

    public String getSelectedTableId() {
        return selectedTableId;
    }

    public void setSelectedTableId(String selectedTableId) {
        this.selectedTableId = selectedTableId;
    }


    /**
     * Returns null for a null or empty string; the caller casts the Object.
     */
    public static Object parse(String response) {
        GetSalesZoneStatusResponse getSalesZoneStatusResponse = new Gson().fromJson(response, GetSalesZoneStatusResponse.class);
        return getSalesZoneStatusResponse;
    }
}
