/*
 * Carries the outcome of a basket validation as read from JSON: an overall isValid flag, a
 * message, a broken rule name and untyped per-item results.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasketValidationResult {

    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Elements are untyped, so Gson yields maps, lists, strings, Doubles or Booleans to match each
     * JSON value. The list stays empty when the key is absent.
     */
    @SerializedName("basketItemValidationResults")
    @Expose
    private List<Object> basketItemValidationResults = new ArrayList<Object>();
    /**
     * Null when the key is absent, and unboxing it in a condition then throws
     * NullPointerException.
     */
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

    public List<Object> getBasketItemValidationResults() {
        return basketItemValidationResults;
    }

    public void setBasketItemValidationResults(List<Object> basketItemValidationResults) {
        this.basketItemValidationResults = basketItemValidationResults;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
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
