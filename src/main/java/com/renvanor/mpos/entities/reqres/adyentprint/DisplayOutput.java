/*
 * Describes one display output: the target device, an info qualifier, a minimum display time and
 * the content to show. The fields are public and also have getters and setters, so direct field
 * access and the accessors read and change the same state.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayOutput {

    @SerializedName("Device")
    @Expose
    public String device;
    @SerializedName("InfoQualify")
    @Expose
    public String infoQualify;
    /**
     * A primitive int, so it stays 0 when the JSON omits "MinimumDisplayTime" rather than being
     * null.
     */
    @SerializedName("MinimumDisplayTime")
    @Expose
    public int minimumDisplayTime;
    @SerializedName("OutputContent")
    @Expose
    public OutputContent outputContent;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getInfoQualify() {
        return infoQualify;
    }

    public void setInfoQualify(String infoQualify) {
        this.infoQualify = infoQualify;
    }

    public int getMinimumDisplayTime() {
        return minimumDisplayTime;
    }

    public void setMinimumDisplayTime(int minimumDisplayTime) {
        this.minimumDisplayTime = minimumDisplayTime;
    }

    public OutputContent getOutputContent() {
        return outputContent;
    }

    public void setOutputContent(OutputContent outputContent) {
        this.outputContent = outputContent;
    }

}
