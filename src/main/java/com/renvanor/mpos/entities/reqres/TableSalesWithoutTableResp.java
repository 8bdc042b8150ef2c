/*
 * Reads table sales made without a table, along with an error code and a success flag that the
 * server may send under "result", "succes" or "success".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.TableSale;

import java.util.ArrayList;
import java.util.List;

public class TableSalesWithoutTableResp {

    @Expose
    @SerializedName("tableSales")
    private List<TableSale> TableSales = new ArrayList<>();
    @Expose
    @SerializedName("result")
    private Boolean result;
    @Expose
    @SerializedName("errorCode")
    private String ErrorCode;

    @SerializedName("success")
    private Boolean success;
    @SerializedName("succes")
    private Boolean succes;


    public List<TableSale> getTableSales() {
        return TableSales;
    }

    public void setTableSales(List<TableSale> tableSales) {
        TableSales = tableSales;
    }

    /**
     * Checks result, then succes, then success, and returns the first one that is not null. For
     * {"succes":false,"success":true} it returns false, and with none of the three keys present it
     * returns null.
     */
    public Boolean isResult() {
        if(null!=result)
            return result;
        if(null!=succes)
            return succes;
        if(null!=success)
            return success;
        return null;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public static Object parse(String json) {
        Gson gs = new Gson();
        TableSalesWithoutTableResp sResponse = gs.fromJson(json, TableSalesWithoutTableResp.class);
        return sResponse;
    }
}
