/*
 * Carries a basket to be recalculated, together with the caller's context and an optional waiter
 * pad context. Only the basket and the waiter pad context carry @Expose, under "Basket" and
 * "WaiterPadContext". tableId, recalculateCalledFrom and discountPercentage lack it, so a
 * serializer that keeps only exposed fields leaves them out.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.WaiterPadContext;

import java.io.Serializable;

public class RecalculateBasketRequest extends CommonRequest implements Serializable {

    /**
     * Fixes the Java serialization id so that stored instances still read back while the field
     * layout stays compatible. Basket and WaiterPadContext must themselves be serializable for
     * this to work.
     */
    private static final long serialVersionUID = 8249754783906944839L;

    @Expose
    @SerializedName("Basket")
    Basket basket;
    private String tableId;
    private RecalculateBasketResponse.RecalculateCalledFrom recalculateCalledFrom;

    @Expose
    @SerializedName("WaiterPadContext")
    private WaiterPadContext waiterPadContext;
    /**
     * Stays 0.0 until setDiscountPercentage is called.
     */
    private double discountPercentage;

    public RecalculateBasketRequest(ServiceContext context, Basket basket, RecalculateBasketResponse.RecalculateCalledFrom recalculateCalledFrom) {
        super(context);
        this.basket = basket;
        this.recalculateCalledFrom = recalculateCalledFrom;
    }

    public Basket getBasket() {
        return basket;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public RecalculateBasketResponse.RecalculateCalledFrom getRecalculateCalledFrom() {
        return recalculateCalledFrom;
    }

    public void setWaiterPadContext(WaiterPadContext waiterPadContext) {
        this.waiterPadContext = waiterPadContext;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }
}
