/*
 * Holds the printer setup list that Gson reads from the "PrinterSetup" key, with a read-only
 * getter.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedPrintingInstance {

    @SerializedName("PrinterSetup")
    private List<PrinerSetup> printerSetup;

    public List<PrinerSetup> getPrinterSetup() {
        return printerSetup;
    }
}
