/*
 * Builds a checkout request from the service context, a Basket, and the point of sale, employee
 * and mac identifiers. It also answers two questions from the basket: whether the order is paid in
 * cash and what it costs.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.managers.OrderManager;

@SuppressWarnings("unused")
public class CheckoutBasketRequest extends CommonRequest {

    @Expose
    @SerializedName("Basket")
    Basket basket;

    @Expose
    @SerializedName("pointOfSaleId")
    String pointOfSaleId;

    @Expose
    @SerializedName("employeeId")
    String employeeId;

    @Expose
    @SerializedName("macId")
    private String macId;

    /**
     * Not set by the constructor, so it stays null until setSalesZoneId is called.
     */
    @Expose
    @SerializedName("salesZoneId")
    String salesZoneId;


    /**
     * The basket must not be null, because isCashOrder and getAmount both dereference it.
     */
    public CheckoutBasketRequest(ServiceContext context, Basket basket, String pointOfSaleId, String employeeId, String macId) {
        super(context);
        this.basket = basket;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.macId = macId;

    }

    /**
     * Looks at the first payment only, comparing its method id with the cash id from OrderManager.
     * Payments of [cash, card] give true and [card, cash] give false. A null or empty payment list
     * gives false before the list is read.
     */
    public boolean isCashOrder() {
        // Check if payment method is of type cash for the base payment.
        return basket.getPayments() != null && !basket.getPayments().isEmpty() && basket.getPayments().get(0).getPaymentMethodId().equals(OrderManager.getInstance().getCashPaymentMethodId());
    }

    /**
     * Returns the basket's own price unchanged, so it is null whenever the basket holds no price.
     */
    public Double getAmount() {
        return basket.getPrice();
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }
}
