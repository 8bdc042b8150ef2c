/*
 * Groups four string identifiers (sales zone table, point of sale, employee and macId) for Gson
 * JSON mapping. It implements Serializable, so it can also pass through Java object serialization,
 * which works with no extra handling because every field is a String.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaiterPadContext implements Serializable {

    /**
     * Unlike the other keys, this JSON key starts with a capital S, and it must keep that exact
     * casing to match.
     */
    @Expose
    @SerializedName("SalesZoneTableId")
    private String salesZoneTableId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("macId")
    private String macId;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public String getSalesZoneTableId() {
        return salesZoneTableId;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        this.salesZoneTableId = salesZoneTableId;
    }


}
