/*
 * Holds the criteria for printing a report: the point of sale, whether the report is financial,
 * whether it is final, and a printer type of unconstrained Object type.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;

public class PrintReportCriteria {
    @Expose
    private String PointOfSaleId;
    /**
     * Boolean wrappers keep null (not set) distinct from false.
     */
    @Expose
    private Boolean IsFinancialReport;
    @Expose
    private Boolean IsFinalReport;
    @Expose
    private Object PrinterType;

    public String getPointOfSaleId() {
        return PointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        PointOfSaleId = pointOfSaleId;
    }

    public Boolean getIsFinancialReport() {
        return IsFinancialReport;
    }

    public void setIsFinancialReport(Boolean isFinancialReport) {
        IsFinancialReport = isFinancialReport;
    }

    public Boolean getIsFinalReport() {
        return IsFinalReport;
    }

    public void setIsFinalReport(Boolean isFinalReport) {
        IsFinalReport = isFinalReport;
    }

    public Object getPrinterType() {
        return PrinterType;
    }

    public void setPrinterType(Object printerType) {
        PrinterType = printerType;
    }
}
