package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the person save. A non-empty validationResults list means the person was not saved.
 */
public class SavePersonResponse {

    @SerializedName("result")
    public SavePersonResult result;

    public static class SavePersonResult {

        @SerializedName("person")
        public Person person;

        @SerializedName("validationResults")
        public List<ValidationResult> validationResults = new ArrayList<ValidationResult>();
    }
}
