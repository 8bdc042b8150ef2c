/*
 * Holds the body of a request for table sales made without a table: point of sale, device id,
 * employee id and service context, under PascalCase keys such as "MacId" and "Context". It does
 * not extend CommonRequest, so the context is sent as an ordinary field.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

public class TableSalesWithoutTableReq {

    @Expose
    @SerializedName("PointOfSaleId")
    private String PointOfSaleId;
    @Expose
    @SerializedName("MacId")
    private String MacId;
    @Expose
    @SerializedName("EmployeeId")
    private Object EmployeeId;
    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    public TableSalesWithoutTableReq(ServiceContext context, String pointOfSaleId, String macId, String employeeId) {
        Context = context;
        PointOfSaleId = pointOfSaleId;
        MacId = macId;
        EmployeeId = employeeId;
    }

    public String getPointOfSaleId() {
        return PointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        PointOfSaleId = pointOfSaleId;
    }

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        MacId = macId;
    }

    public Object getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(Object employeeId) {
        EmployeeId = employeeId;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }
}
