/*
 * Extends CommonResponse with the validationResult object of the reply, which stays null when the
 * key is absent.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ValidationResult;

public class SwitchShiftEmployeeResponse extends CommonResponse {

    @SerializedName("validationResult")
    private ValidationResult validationResult;

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}
