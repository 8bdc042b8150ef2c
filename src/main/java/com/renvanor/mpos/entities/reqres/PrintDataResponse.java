/*
 * Reads a reply carrying print data entries under "printData", next to the CommonResponse fields.
 * parse uses a plain Gson, which ignores @Expose, and returns the object typed as Object.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.PrintDatum;

import java.util.ArrayList;
import java.util.List;

public class PrintDataResponse extends CommonResponse{
    @Expose
    @SerializedName("printData")
    private List<PrintDatum> printData = new ArrayList<>();

    public List<PrintDatum> getPrintData() {
        return printData;
    }

    /**
     * Replaces the list reference, so the caller's list itself is held and is not copied.
     */
    public void setPrintData(List<PrintDatum> printData) {
        this.printData = printData;
    }
    public static Object parse(String json) {
        Gson gs = new Gson();
        PrintDataResponse pResponse = gs.fromJson(json, PrintDataResponse.class);
        return pResponse;
    }
}
