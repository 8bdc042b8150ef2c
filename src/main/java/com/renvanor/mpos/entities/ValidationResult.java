/*
 * Carries the outcome of validating one basket item as read from JSON by Gson: the item as
 * validated, whether it passed, and a broken rule name and message. It can also nest another
 * ValidationResult of the same type.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationResult {
    @Expose
    @SerializedName("validatedBasketItem")
    private ValidatedBasketItem validatedBasketItem;
    @Expose
    @SerializedName("brokenRuleName")
    private String brokenRuleName;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("isValid")
    private Boolean isValid;
    /**
     * Self-referencing field with a getter but no setter, so in this code only Gson
     * deserialization fills it. Chains nest as deep as the JSON goes.
     */
    @Expose
    @SerializedName("validationResult")
    private ValidationResult validationResult;

    public ValidatedBasketItem getValidatedBasketItem() {
        return validatedBasketItem;
    }

    public void setValidatedBasketItem(ValidatedBasketItem validatedBasketItem) {
        this.validatedBasketItem = validatedBasketItem;
    }

    public String getBrokenRuleName() {
        return brokenRuleName;
    }

    public void setBrokenRuleName(String brokenRuleName) {
        this.brokenRuleName = brokenRuleName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}
