/*
 * Puts a basket under the "Basket" key. Until setBasket is called the field is null, and Gson
 * leaves null fields out by default.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCertificateCriteria implements Serializable {

    @Expose
    @SerializedName("Basket")
    private Basket basket;

    public void setBasket(Basket basket) {
        this.basket = basket;
    }
}
