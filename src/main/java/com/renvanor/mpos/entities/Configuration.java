/*
 * Describes one printer: its type and number codes, name, model and whether it has a buzzer,
 * mapped to JSON keys that match the field names. Every field has a setter, so an instance can be
 * built or edited in code before serialization.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration {

    /**
     * Int codes with no mapping here; a missing key reads as 0 for both type and number.
     */
    @Expose
    @SerializedName("printerType")
    private int printerType;

    @Expose
    @SerializedName("printerNr")
    private int printerNr;

    @Expose
    @SerializedName("printerName")
    private String printerName;

    @Expose
    @SerializedName("printerModel")
    private String printerModel;

    @Expose
    @SerializedName("hasBuzzer")
    private boolean hasBuzzer;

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

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }

    public boolean isHasBuzzer() {
        return hasBuzzer;
    }

    public void setHasBuzzer(boolean hasBuzzer) {
        this.hasBuzzer = hasBuzzer;
    }
}
