/*
 * Bean for a print-report request, with the criteria, point of sale, sales zone, device id,
 * employee and service context. Each field is written under an explicit JSON key whose case
 * differs per field, such as "criteria" against "PointOfSaleId".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

public class GetPrintReportData {

    /**
     * Only this key is lower-case, so renaming the field would not change the JSON, while changing
     * the annotation would.
     */
    @Expose
    @SerializedName("criteria")
    private PrintReportCriteria criteria;

    public PrintReportCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(PrintReportCriteria criteria) {
        this.criteria = criteria;
    }

    @Expose
    @SerializedName("PointOfSaleId")
    private String PointOfSaleId;

    public String getPointOfSaleId() {
        return PointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.PointOfSaleId = pointOfSaleId;
    }

    @Expose
    @SerializedName("SalesZoneId")
    private String SalesZoneId;

    public String getSalesZoneId() {
        return SalesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.SalesZoneId = salesZoneId;
    }

    @Expose
    @SerializedName("MacId")
    private String MacId;

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        this.MacId = macId;
    }

    /**
     * Declared as Object, so Gson writes whatever runtime value is set, and reading it back yields
     * a generic JSON value, not a typed id.
     */
    @Expose
    @SerializedName("EmployeeId")
    private Object EmployeeId;

    public Object getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(Object employeeId) {
        this.EmployeeId = employeeId;
    }

    /**
     * The shared ServiceContext travels inside this object under "Context", because this class
     * does not extend CommonRequest.
     */
    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        this.Context = context;
    }
}
