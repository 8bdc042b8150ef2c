/*
 * The result of unlocking basket items: a validity flag together with a list of validation
 * results.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnlockBasketItemsResult {

    /**
     * This is a primitive boolean, so a reply without "isValid" reads as false.
     */
    @SerializedName("isValid")
    private boolean isValid;

    @SerializedName("validationResult")
    private List<ValidationResult> validationResult;

    public boolean getIsValid() {
        return isValid;
    }

    public List<ValidationResult> getValidationResult() {
        return validationResult;
    }
}
