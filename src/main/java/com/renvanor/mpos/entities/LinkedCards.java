/*
 * Holds a card entry that Gson reads from the "id" and "cardNumber" keys. Each getter returns null
 * when its key is missing from the reply.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedCards implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
