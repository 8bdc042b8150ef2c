/*
 * Request that locks basket items. It carries the items, a waiter-pad context and the service
 * context under lower-case JSON keys, plus customer id, card id and name that callers set through
 * setters. A parse method can also rebuild it from JSON.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.WaiterPadContext;

import java.util.ArrayList;
import java.util.List;

public class LockPosBasketItemsReq {

    /**
     * Typed List<Object>, so Gson writes each element by its runtime class, while parse fills it
     * with generic JSON maps, not typed items.
     */
    @Expose
    @SerializedName("basketItems")
    private List<Object> BasketItems = new ArrayList<Object>();

    private String customerId;
    private String customerCardId;
    private String customerName;

    public List<Object> getBasketItems()
    {
        return BasketItems;
    }

    public void setBasketItems(List<Object> BasketItems)
    {
        this.BasketItems = BasketItems;
    }

    @Expose
    @SerializedName("waiterPadContext")
    private WaiterPadContext WaiterPadContext;

    public WaiterPadContext getWaiterPadContext()
    {
        return WaiterPadContext;
    }

    public void setWaiterPadContext(WaiterPadContext WaiterPadContext)
    {
        this.WaiterPadContext = WaiterPadContext;
    }


    /**
     * The key is lower-case "context", unlike the "Context" used by the other requests here.
     */
    @Expose
    @SerializedName("context")
    private ServiceContext Context;

    public ServiceContext getContext()
    {
        return Context;
    }

    public void setContext(ServiceContext Context)
    {
        this.Context = Context;
    }

    /**
     * Rebuilds this request from JSON; Gson returns null for a null or empty string.
     */
    public static Object parse(String response) {
        LockPosBasketItemsReq lockPosBasketItemsReq = new Gson().fromJson(response, LockPosBasketItemsReq.class);
        return lockPosBasketItemsReq;
	}

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
