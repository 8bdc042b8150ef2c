/*
 * Print output that wraps an OutputContent together with a document qualifier and a response mode,
 * both held as strings.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintOutput {

    @SerializedName("DocumentQualifier")
    @Expose
    private String documentQualifier;
    /**
     * The same OutputContent type as DisplayOutput uses, so text and barcode content take one
     * shape for printing and for display.
     */
    @SerializedName("OutputContent")
    @Expose
    private OutputContent outputContent;
    @SerializedName("ResponseMode")
    @Expose
    private String responseMode;


    public String getDocumentQualifier() {
        return documentQualifier;
    }

    public void setDocumentQualifier(String documentQualifier) {
        this.documentQualifier = documentQualifier;
    }

    public String getResponseMode() {
        return responseMode;
    }

    public void setResponseMode(String responseMode) {
        this.responseMode = responseMode;
    }

    public OutputContent getOutputContent() {
        return outputContent;
    }

    public void setOutputContent(OutputContent outputContent) {
        this.outputContent = outputContent;
    }

}
