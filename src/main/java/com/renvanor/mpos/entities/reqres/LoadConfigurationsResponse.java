/*
 * Extends CommonResponse with the applicationConfigurations array; each entry is read into the
 * nested ApplicationConfiguration, whose single configuration string getConfiguration hands back
 * untouched. The outer list starts empty, so a reply without the key gives an empty list rather
 * than null.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The application configurations of the shop; each configuration is an XML string.
 */
public class LoadConfigurationsResponse extends CommonResponse {

    @SerializedName("applicationConfigurations")
    private List<ApplicationConfiguration> applicationConfigurations = new ArrayList<ApplicationConfiguration>();

    public List<ApplicationConfiguration> getApplicationConfigurations() {
        return applicationConfigurations;
    }

    public static class ApplicationConfiguration {

        @SerializedName("configuration")
        private String configuration;

        public String getConfiguration() {
            return configuration;
        }
    }
}
