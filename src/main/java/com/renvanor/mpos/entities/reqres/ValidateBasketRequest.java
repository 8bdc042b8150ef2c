package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Validates the basket before checkout. The sales zone is null in no-table mode and is then left
 * out.
 */
public class ValidateBasketRequest extends CommonRequest {

    @Expose
    @SerializedName("Basket")
    private Basket basket;
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    public ValidateBasketRequest(ServiceContext context, Basket basket, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.basket = basket;
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }
}
