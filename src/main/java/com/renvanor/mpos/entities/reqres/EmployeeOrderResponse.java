/*
 * Holds a reply listing an employee's sales, plus a type tag, parsed from JSON.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.EmployeeOrdersItem;

import java.util.List;

public class EmployeeOrderResponse {

    @Expose
    @SerializedName("$type")
    private String $type;
    /**
     * Starts as null, so getSales returns null, not an empty list, when the JSON has no sales key;
     * callers must check before iterating.
     */
    @Expose
    @SerializedName("sales")
    private List<EmployeeOrdersItem> sales = null;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public List<EmployeeOrdersItem> getSales() {
        return sales;
    }

    public void setSales(List<EmployeeOrdersItem> sales) {
        this.sales = sales;
    }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, EmployeeOrderResponse.class);
    }
}
