/*
 * Holds the body of a report print request with the same three fields as PrintReportCriteria but
 * no printer type. With no @SerializedName, Gson writes the keys as spelled, such as
 * "IsFinalReport", and the Boolean fields stay null until they are set.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;

public class PrintReportRequest {
    @Expose
    private String PointOfSaleId;
    @Expose
    private Boolean IsFinancialReport;
    @Expose
    private Boolean IsFinalReport;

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
}
