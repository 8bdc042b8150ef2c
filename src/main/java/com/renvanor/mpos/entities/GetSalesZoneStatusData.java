/*
 * Gson fills the tables list from the "tables" key, and getTables returns that same list, or null
 * when the key is missing.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSalesZoneStatusData implements Serializable {

    @SerializedName("tables")
    private List<Table> tables;

    public List<Table> getTables() {
        return tables;
    }
}
