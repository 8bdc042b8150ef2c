/*
 * Gson reads the person's id as its own key, separate from the full Person and Card objects.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Links a person to a card.
 */
public class PersonCard implements Serializable {

    /**
     * Because the id has its own key, getPersonId can return it even when the nested person object
     * is absent.
     */
    @SerializedName("personId")
    private String personId;

    @SerializedName("person")
    private Person person;

    @SerializedName("card")
    private Card card;

    public String getPersonId() {
        return personId;
    }

    public Person getPerson() {
        return person;
    }

    public Card getCard() {
        return card;
    }
}
