/*
 * Holds a printer's number and type code for Gson, plus a model string that is kept locally. The
 * Configuration constructor derives the type code from the configured model name.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketPrinter {

    @SerializedName("PrinterType")
    @Expose
    private int printerType;

    @SerializedName("PrinterNr")
    @Expose
    private int printerNr;

    private String printerModel;

    public TicketPrinter(int Nr, int printerType ,String  printerModel){
        this.printerNr = Nr;
        this.printerType = printerType;
        this.printerModel = printerModel;
    }

    public TicketPrinter(Configuration configuration) {
        printerNr = configuration.getPrinterNr();
        // The substrings are tested in order and the first match wins. Any model containing none
        // of them, such as an empty string, falls to TM_U220. A null model throws
        // NullPointerException.
        if (configuration.getPrinterModel().contains("TM-T88"))
        {
            // Stores the enum ordinal, so reordering TicketPrinterType's constants changes the
            // number sent for every model.
            printerType = TicketPrinterType.TM_T88.ordinal();
        }
        else if(configuration.getPrinterModel().contains("TM-P80"))
        {
            printerType = TicketPrinterType.TM_P80.ordinal();
        }
        else if(configuration.getPrinterModel().contains("TM-P60"))
        {
            printerType = TicketPrinterType.TM_P60.ordinal();
        }
        else
        {
            printerType = TicketPrinterType.TM_U220.ordinal();
        }
        printerModel = configuration.getPrinterModel();
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public int getPrinterNr() {
        return printerNr;
    }

    public void setPrinterNr(int printerNr) {
        this.printerNr = printerNr;
    }

}
