/*
 * Reads point-of-sale collections from the "pointOfSales" key, and parse returns the result as
 * Object. getPointOfSaleCollection returns that list, which is null when the key is absent because
 * the field has no default.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.PointOfSaleCollection;

import java.util.List;

public class PointOfSalesResponse {

    @SerializedName("pointOfSales")
    @Expose
    List<PointOfSaleCollection> pointOfSales;


    public List<PointOfSaleCollection> getPointOfSaleCollection() {
        return pointOfSales;
    }


    public static Object parse(String json) {
        Gson gs = new Gson();
        PointOfSalesResponse pResponse = gs.fromJson(json, PointOfSalesResponse.class);
        return pResponse;
    }
}
