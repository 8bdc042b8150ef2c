package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Validates the basket before checkout. The sales zone is null in no-table mode and is then left
 * out.
 */
public class ValidateBasketRequest extends SalesZoneRequest {

    @Expose
    @SerializedName("Basket")
    private Basket basket;

    public ValidateBasketRequest(ServiceContext context, Basket basket, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.basket = basket;
    }
}
