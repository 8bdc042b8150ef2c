/*
 * Request criteria for sales-header receipt print data: a sales series id, a numeric printer type
 * and an optional access-ticket flag, all write-mostly.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataCriteria {
    @Expose
    @SerializedName("SalesSeriesId")
    private String salesSeriesId;
    /**
     * Primitive int, so it is sent as 0 if setPrinterType is never called.
     */
    @Expose
    @SerializedName("PrinterType")
    private int PrinterType;
    /**
     * Null until set, so a default Gson omits it; there is no getter.
     */
    @Expose
    @SerializedName("PrintAccessTickets")
    private Boolean printAccessTickets = null;



    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public String getSalesSeriesId() { return salesSeriesId; }

    public void setPrinterType(int printerType) {
        this.PrinterType = printerType;
    }

    public void setPrintAccessTickets(boolean printAccessTickets) {
        this.printAccessTickets = printAccessTickets;
    }
}
