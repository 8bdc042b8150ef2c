/*
 * Reads an order-send reply: the table id, the table sales the server returns and its error
 * collection, on top of the CommonResponse fields. These fields carry only @SerializedName, which
 * the plain Gson in parse honors, and parse returns the object as Object for the caller to cast.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.TableSale;

import java.util.ArrayList;
import java.util.List;

public class SendPosOrderResponse extends CommonResponse {

    @SerializedName("tableId")
    private String tableId;
    /**
     * Keys are matched case-sensitively as written, such as "tableSaleCollection", so JSON that
     * uses another casing leaves this field unset.
     */
    @SerializedName("tableSaleCollection")
    private List<TableSale> tableSaleCollection = new ArrayList<>();
    @SerializedName("errorCollection")
    private List<ErrorCollection> errorCollection = new ArrayList<>();

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public List<TableSale> getTableSaleCollection() {
        return tableSaleCollection;
    }

    public void setTableSaleCollection(List<TableSale> tableSaleCollection) {
        this.tableSaleCollection = tableSaleCollection;
    }

    public static Object parse(String json) {
        Gson gs = new Gson();
        SendPosOrderResponse orderSentResponse = gs.fromJson(json, SendPosOrderResponse.class);
        return orderSentResponse;
    }

    public List<ErrorCollection> getErrorCollection() {
        return errorCollection;
    }
}
