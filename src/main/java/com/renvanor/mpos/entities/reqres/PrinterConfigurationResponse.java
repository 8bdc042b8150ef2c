/*
 * Gson fills the configurations array of the reply into this list; the list is null, not empty,
 * when the key is missing.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Configuration;

import java.util.List;

/**
 * The printers the printing agent knows.
 */
public class PrinterConfigurationResponse {

    @SerializedName("configurations")
    private List<Configuration> configurations;

    public List<Configuration> getConfigurations() {
        return configurations;
    }
}
