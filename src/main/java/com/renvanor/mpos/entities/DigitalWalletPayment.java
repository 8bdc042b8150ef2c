/*
 * Basket payment subtype whose constructor fixes the inherited Type string to one constant
 * assembly-qualified type name for every instance.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public class DigitalWalletPayment extends BasketPayment implements Serializable{

    private static final long serialVersionUID = -5063961237212461712L;

    public DigitalWalletPayment() {
        Type = "ReCreateX.WebShop.WebServices.Contracts.DigitalWalletPayment, ReCreateX.WebShop.WebServices.Contracts";
    }
}
