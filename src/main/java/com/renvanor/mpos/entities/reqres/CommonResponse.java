package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResponse implements Serializable {

    private static final long serialVersionUID = -8177578068876615248L;

    // The outcome can arrive as result, succes or success;
    // always use the isResult() method to determine the output.
    @SerializedName("result")
    private Boolean result;

    @SerializedName("success")
    private Boolean success;

    // Response code can sometimes be of type errorCode, message or error
    // use the getErrorCode() to read the error code

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private String error;

    @SerializedName("succes")
    private Boolean succes;

    /**
     * Returns the first non-null of errorCode, message and error, in that order; a present
     * errorCode hides the other two.
     */
    public String getErrorCode() {

        if (errorCode != null) {
            return errorCode;
        }

        if (message != null) {
            return message;
        }

        if (error != null) {
            return error;
        }

        return null;
    }

    /**
     * Checks result, then succes, then success; returns null when the response carries none of the
     * three.
     */
    public Boolean isResult() {

        if (result != null) {
            return result;
        }

        if (succes != null) {
            return succes;
        }

        if (success != null) {
            return success;
        }

        return null;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setSuccess(Boolean succes) {
        this.success = succes;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Reads only the "success" key; isResult() also covers "result" and "succes".
     */
    public Boolean getSuccess() { return success; }


    /**
     * Gson returns null for empty input, so callers must check before casting.
     */
    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, CommonResponse.class);
    }

}
