/*
 * Content block giving an output format with optional text lines and an optional barcode. It is
 * the type DisplayOutput and PrintOutput both hold under "OutputContent".
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutputContent {

    @SerializedName("OutputFormat")
    @Expose
    private String outputFormat;
    /**
     * Starts as null rather than an empty list, so getOutputText returns null unless the JSON has
     * "OutputText" or a list is set; check for null before iterating.
     */
    @SerializedName("OutputText")
    @Expose
    private List<OutputText> outputText = null;
    @SerializedName("OutputBarcode")
    @Expose
    private OutputBarcode outputBarcode;

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public List<OutputText> getOutputText() {
        return outputText;
    }

    public void setOutputText(List<OutputText> outputText) {
        this.outputText = outputText;
    }

    public OutputBarcode getOutputBarcode() {
        return outputBarcode;
    }

    public void setOutputBarcode(OutputBarcode outputBarcode) {
        this.outputBarcode = outputBarcode;
    }

}
