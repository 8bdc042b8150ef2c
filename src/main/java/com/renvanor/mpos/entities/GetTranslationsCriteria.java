/*
 * Criteria for fetching translations, holding a language and an application name as strings with
 * getter/setter pairs. Neither value is checked, and either may be null.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTranslationsCriteria {
    @Expose
    @SerializedName("Language")
    private String Language;

    @Expose
    @SerializedName("Application")
    private String Application;

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getApplication() {
        return Application;
    }

    public void setApplication(String application) {
        Application = application;
    }
}
