/*
 * Gson-mapped pair of strings: the "$type" JSON key, kept with its dollar sign in the Java field
 * and accessor names, and the "jsonPrintData" value, which stays an unparsed string here.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultAdyenJSON {
    @SerializedName("$type")
    @Expose
    private String $type;
    @SerializedName("jsonPrintData")
    @Expose
    private String jsonPrintData;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getJsonPrintData() {
        return jsonPrintData;
    }

    public void setJsonPrintData(String jsonPrintData) {
        this.jsonPrintData = jsonPrintData;
    }
}
