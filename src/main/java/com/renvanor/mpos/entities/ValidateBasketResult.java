/*
 * Receives a basket validation answer through Gson: a validity flag, a message, a broken rule name
 * and a list of per-item results. The per-item results are typed as Object, so Gson fills them
 * with generic maps, lists or primitives rather than a specific class.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValidateBasketResult {
    @SerializedName("isValid")
    @Expose
    private boolean isValid;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("brokenRuleName")
    @Expose
    private String brokenRuleName;

    /**
     * Starts empty, but a JSON null or setBasketItemValidationResults can replace it with null.
     */
    @SerializedName("basketItemValidationResults")
    @Expose
    private List<Object> basketItemValidationResults = new ArrayList<>();

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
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

    public List<Object> getBasketItemValidationResults() {
        return basketItemValidationResults;
    }

    public void setBasketItemValidationResults(List<Object> basketItemValidationResults) {
        this.basketItemValidationResults = basketItemValidationResults;
    }

}
