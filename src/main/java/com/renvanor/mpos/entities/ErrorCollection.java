package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A line the server refused when an order was sent (for example out of stock).
 */
public class ErrorCollection {

    @Expose
    @SerializedName("tableSale")
    private TableSale tableSale;

    public TableSale getTableSale() {
        return tableSale;
    }
}
