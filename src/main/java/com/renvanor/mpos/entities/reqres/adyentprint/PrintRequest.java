/*
 * Carries one PrintOutput under the capitalized key PrintOutput, filled only through
 * setPrintOutput and null until that is called.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintRequest {

    @SerializedName("PrintOutput")
    @Expose
    private PrintOutput printOutput;

    public void setPrintOutput(PrintOutput printOutput) {
        this.printOutput = printOutput;
    }
}
