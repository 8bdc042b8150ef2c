package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Employee {

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * The picture as the server sends it (base64 text).
     */
    @Expose
    @SerializedName("picture")
    private String picture;

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
