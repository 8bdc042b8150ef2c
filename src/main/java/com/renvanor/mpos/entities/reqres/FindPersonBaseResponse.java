/*
 * Holds the persons array of a search reply; the list starts empty, so getPersonList gives an
 * empty list rather than null when the key is absent.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Person;

import java.util.ArrayList;
import java.util.List;

public class FindPersonBaseResponse {

    @SerializedName("persons")
    private List<Person> personList = new ArrayList<Person>();

    public List<Person> getPersonList() {
        return personList;
    }
}
