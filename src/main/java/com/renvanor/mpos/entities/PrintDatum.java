/*
 * Carries one print job: the payload as a list of Long values, the target printer's type, number
 * and name, and an optional DataUrl. It is built through the only constructor, and most of its
 * fields are read back through getters.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrintDatum {

    @SerializedName("DataUrl")
    @Expose
    private String DataUrl;

    /**
     * The constructor overwrites this empty list with the caller's list itself, not a copy, so a
     * null argument leaves data null.
     */
    @Expose
    private List<Long> data=new ArrayList<>();

    @Expose
    private String printerName;

    @Expose
    private long printerType;

    @Expose
    private long printerNr;


    public PrintDatum(long printerType, long printerNr, List<Long> data,String printerName) {
        this.printerType = printerType;
        this.printerNr = printerNr;
        this.data = data;
        this.printerName=printerName;
    }

    public void setDataUrl(String dataUrl) {
        DataUrl = dataUrl;
    }

    public long getPrinterType() {
        return printerType;
    }

    public void setPrinterType(long printerType) {
        this.printerType = printerType;
    }

    public long getPrinterNr() {
        return printerNr;
    }

    public void setPrinterNr(long printerNr) {
        this.printerNr = printerNr;
    }

    public List<Long> getData() {
        return data;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }

}
