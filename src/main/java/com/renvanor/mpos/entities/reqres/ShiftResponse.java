/*
 * Reads a sales shift reply, holding a result flag, the shift id and an error code, through parse.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShiftResponse {
    @Expose
    @SerializedName("result")
    private Boolean result;

    @Expose
    @SerializedName("salesShiftId")
    private String salesShiftId;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    public static Object parse(String json) {
        Gson gs = new Gson();
        ShiftResponse splashResponse = gs.fromJson(json, ShiftResponse.class);
        return splashResponse;
    }

    public String getSalesShiftId() {
        return salesShiftId;
    }

    /**
     * This is a Boolean, so it is null when "result" is missing, and unboxing it without a check
     * throws NullPointerException.
     */
    public Boolean getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
