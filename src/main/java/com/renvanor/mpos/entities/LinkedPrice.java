/*
 * Holds a price entry that ties an amount to an item, read by Gson from the "id", "itemId" and
 * "amount" keys.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedPrice implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    /**
     * This is a primitive double, so a reply without "amount" reads as 0.0, and an absent amount
     * cannot be told apart from zero.
     */
    @Expose
    @SerializedName("amount")
    private double amount;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public double getAmount() {
        return amount;
    }
}
