/*
 * Holds the body of a call that resets a sales zone table, naming the point of sale, the table and
 * the service context. It does not extend CommonRequest, so the context travels as its own field
 * under the key "context". All three values are set through setters.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

public class SalesZoneTableResetZero {

    @Expose
    @SerializedName("PointOfSaleId")
    private String PointOfSaleId;

    @Expose
    @SerializedName("SalesZoneTableId")
    private String SalesZoneTableId;

    @Expose
    @SerializedName("context")
    private ServiceContext Context;

    public String getSalesZoneTableId() {
        return SalesZoneTableId;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        SalesZoneTableId = salesZoneTableId;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }

    public String getPointOfSaleId() {
        return PointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        PointOfSaleId = pointOfSaleId;
    }
}
