/*
 * Sends a PersonNew under the "person" key, next to the context that the constructor passes up to
 * CommonRequest. Until setPerson is called the person field is null, and Gson leaves it out by
 * default.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.reqres.CommonRequest;

/**
 * Request body that saves a new person.
 */
public class SavePersonCriteria extends CommonRequest {

    @Expose
    @SerializedName("person")
    private PersonNew person;

    public SavePersonCriteria(ServiceContext context) {
        super(context);
    }

    public void setPerson(PersonNew person) {
        this.person = person;
    }
}
