/*
 * Request body for a cash report. The caller sets the sales shift id and printer type, and Gson
 * writes them as "SalesShiftId" and "PrinterType".
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashReportCriteria {

    @SerializedName("SalesShiftId")
    @Expose
    private String salesShiftId;
    @SerializedName("PrinterType")
    @Expose
    private String printerType;

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }
}
