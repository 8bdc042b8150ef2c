/*
 * Gson turns this into a person search body with the keys Id, FirstName, Name, ZipCode, Street and
 * Paging.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents serializable data needed to search persons.
 */
public class FindPersonBaseCriteria {

    /**
     * The JSON key is "Id" while the Java field is lower case id. Gson matches keys
     * case-sensitively, so the annotation decides the name.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("ZipCode")
    @Expose
    private String ZipCode;
    @SerializedName("Street")
    @Expose
    private String Street;
    @SerializedName("Paging")
    @Expose
    private Paging paging;

    /**
     * Leaves every field null. No setters exist for the four name and address fields, so
     * afterwards only setId and setPaging can fill this object.
     */
    public FindPersonBaseCriteria(){

    }

    /**
     * Stores the four search terms as given, nulls included, and leaves id and paging null until
     * setId and setPaging are called.
     */
    public FindPersonBaseCriteria(String firstName, String name, String zipCode, String street){
        this.FirstName = firstName;
        this.Name = name;
        this.ZipCode = zipCode;
        this.Street = street;
    }

    /**
     *
     * @return The FirstName
     */
    public String getFirstName() {
        return FirstName;
    }

    /**
     *
     * @return The Name
     */
    public String getName() {
        return Name;
    }

    /**
     *
     * @return The ZipCode
     */
    public String getZipCode() {
        return ZipCode;
    }

    /**
     *
     * @return The Street
     */
    public String getStreet() {
        return Street;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param paging The paging
     */
    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
