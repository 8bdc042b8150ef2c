/*
 * Result of locking a letting basket, parsed from JSON into the returned basket items, a lock flag
 * and a validation result, with plain accessors.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LettingLockBasketResult {
    /**
     * Starts as an empty list, so it stays non-null when the JSON lacks the key; a JSON null or
     * setBasketItems(null) replaces it with null.
     */
    @Expose
    @SerializedName("basketItems")
    private List<LettingResponseBasketItem> basketItems = new ArrayList<>();
    /**
     * Boxed Boolean, so null means the response carried no lock state, not false.
     */
    @Expose
    @SerializedName("isLocked")
    private Boolean isLocked;
    @Expose
    @SerializedName("validationResult")
    private ValidationResult validationResult;

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public List<LettingResponseBasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(List<LettingResponseBasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }

    public void setValidationResult(ValidationResult validationResult) {
        this.validationResult = validationResult;
    }
}
