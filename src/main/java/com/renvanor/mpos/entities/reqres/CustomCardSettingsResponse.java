/*
 * Holds a custom card settings reply: a list of settings, an error code and a result flag, filled
 * from JSON whose keys are capitalised.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CustomCardSetting;

import java.util.ArrayList;
import java.util.List;

public class CustomCardSettingsResponse {
    /**
     * Starts as an empty list, so getCustomCardSetting returns an empty list rather than null when
     * the JSON has no CustomCardSetting key.
     */
    @Expose
    @SerializedName("CustomCardSetting")
    private List<CustomCardSetting> CustomCardSetting = new ArrayList<CustomCardSetting>();

    /**
     * The element type is written fully qualified; the field itself carries the simple name
     * CustomCardSetting.
     */
    public List<com.renvanor.mpos.entities.CustomCardSetting> getCustomCardSetting() {
        return CustomCardSetting;
    }

    public void setCustomCardSetting(List<com.renvanor.mpos.entities.CustomCardSetting> customCardSetting) {
        CustomCardSetting = customCardSetting;
    }

    @Expose
    @SerializedName("ErrorCode")
    private String ErrorCode;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * A primitive boolean that defaults to false when the Result key is absent.
     */
    @Expose
    @SerializedName("Result")
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CustomCardSettingsResponse.class);
    }







}
