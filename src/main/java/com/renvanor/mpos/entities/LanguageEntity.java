package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

public class LanguageEntity {

    /**
     * The translations as one XML string.
     */
    @SerializedName("translations")
    private String translations;

    public String getTranslations() {
        return translations;
    }
}
