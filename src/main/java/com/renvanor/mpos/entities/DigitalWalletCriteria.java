/*
 * Write-only request criteria, serialised under the keys CardNumber and Include; a field left
 * unset stays null, and Gson's default settings omit it from the JSON.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DigitalWalletCriteria implements Serializable {

    @Expose
    @SerializedName("CardNumber")
    private String cardNumber;

    @Expose
    @SerializedName("Include")
    private GetDigitalWalletInclude include;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setInclude(GetDigitalWalletInclude include) {
        this.include = include;
    }
}
