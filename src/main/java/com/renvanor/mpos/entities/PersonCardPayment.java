/*
 * Wraps an existing basket payment as a person card payment: after passing it to BasketPayment's
 * constructor, the constructor sets the inherited Type to this class's fixed type string and adds
 * personCardId under that JSON key.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonCardPayment  extends BasketPayment implements Serializable {

    private static final long serialVersionUID = -5063961237212461712L;

    @Expose
    @SerializedName("personCardId")
    private String personCardId;


    public PersonCardPayment(BasketPayment payment, String personCardId) {
        super(payment);

        this.Type = "ReCreateX.WebShop.WebServices.Contracts.PersonCardPayment, ReCreateX.WebShop.WebServices.Contracts";
        this.personCardId = personCardId;
    }


}
