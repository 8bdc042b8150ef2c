/*
 * Holds a device configuration reply: the configuration data, a result flag and an error code, all
 * read from JSON by parse.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ConfigureDeviceData;

public class ConfigureDeviceResponse {
    @SerializedName("data")
    private ConfigureDeviceData data;

    /**
     * A primitive boolean, so it stays false when the JSON has no result key.
     */
    @SerializedName("result")
    boolean result;

    @SerializedName("errorCode")
    String errorCode;

    public ConfigureDeviceData getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean getResult() {
        return result;
    }

    public static Object parse(String serverResponse) {
        Gson gson = new Gson();
        return gson.fromJson(serverResponse, ConfigureDeviceResponse.class);
    }
}
