/*
 * Holds a postal address as seven strings that Gson maps to lower-camel JSON keys, while the Java
 * field names start with capitals.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    @Expose
    @SerializedName("box")
    private String Box;
    @Expose
    @SerializedName("country")
    private String Country;
    @Expose
    @SerializedName("locationName")
    private String LocationName;
    /**
     * House number and zip code stay strings, so values with leading zeros or letters pass through
     * unchanged.
     */
    @Expose
    @SerializedName("number")
    private String Number;
    @Expose
    @SerializedName("street")
    private String Street;
    @Expose
    @SerializedName("town")
    private String Town;
    @Expose
    @SerializedName("zipCode")
    private String ZipCode;

    public String getBox() {
        return Box;
    }

    /**
     * No "this." is needed because Java names are case-sensitive, so the parameter box does not
     * hide the field Box.
     */
    public void setBox(String box) {
        Box = box;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
