/*
 * Holds the reply to a visit cancellation check as read from JSON: a validity flag, the amount to
 * return, a message and a broken rule name.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrganisedVisitValidationResult {

    @SerializedName("$type")
    @Expose
    private String $type;
    @SerializedName("returnAmount")
    @Expose
    private Double returnAmount;
    @SerializedName("isValid")
    @Expose
    private Boolean isValid;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("brokenRuleName")
    @Expose
    private String brokenRuleName;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public Double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(Double returnAmount) {
        this.returnAmount = returnAmount;
    }

    /**
     * The accessors are named getValid and setValid although the field and JSON key are isValid.
     * Gson maps by field, so this naming does not affect the JSON. The value is null when the key
     * is absent.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBrokenRuleName() {
        return brokenRuleName;
    }

    public void setBrokenRuleName(String brokenRuleName) {
        this.brokenRuleName = brokenRuleName;
    }
}
