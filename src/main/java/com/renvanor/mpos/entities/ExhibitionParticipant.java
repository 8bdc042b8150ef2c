/*
 * Participant sent under the capitalised keys FirstName and Name; the first name can only be
 * written, while the name can also be read.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExhibitionParticipant implements Serializable {

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("Name")
    private String name;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the text of the given sequence; null stays null.
     */
    public void setName(CharSequence name) {
        // The stored value is an immutable String, so later edits to the sequence passed in, such
        // as an Editable, don't change it.
        this.name = name == null ? null : name.toString();
    }
}
