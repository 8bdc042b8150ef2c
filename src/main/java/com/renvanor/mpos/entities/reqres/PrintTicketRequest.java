/*
 * Unlike the service requests it has no CommonRequest base and no context, only the printData
 * list, which is stored as passed and returned by getPrintData without copying.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.PrintDatum;

import java.util.List;

/**
 * Body for the printing agent: the tickets to print.
 */
public class PrintTicketRequest {

    @Expose
    @SerializedName("printData")
    private List<PrintDatum> printData;

    public PrintTicketRequest(List<PrintDatum> printData) {
        this.printData = printData;
    }

    public List<PrintDatum> getPrintData() {
        return printData;
    }
}
