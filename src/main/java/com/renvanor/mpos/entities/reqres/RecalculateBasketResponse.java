/*
 * Reads a recalculated basket from the "basket" key and gives shortcuts to its price and to the
 * amount of its first payment. It also carries a RecalculateCalledFrom value, set by the caller,
 * that marks which action started the recalculation.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.BasketPayment;

import java.io.Serializable;

public class RecalculateBasketResponse extends CommonResponse implements Serializable {

    private static final long serialVersionUID = -7271095865913250834L;
    @Expose
    @SerializedName("basket")
    Basket basket;

    private RecalculateCalledFrom recalculateCalledFrom;

    public static Object parse(String json) {
        Gson gs = new Gson();
        RecalculateBasketResponse orderTicketItemSaleResponse = gs.fromJson(json, RecalculateBasketResponse.class);
        return orderTicketItemSaleResponse;
    }

    /**
     * Throws NullPointerException when the reply had no basket.
     */
    public Double getPrice() {
        return basket.getPrice();
    }

    /**
     * Requires a non-null basket with at least one payment. An empty payments list throws
     * IndexOutOfBoundsException, and the first element must be a BasketPayment or the cast fails.
     */
    public Double getAmount() {
        return ((BasketPayment) basket.getPayments().get(0)).getAmount();
    }

    public Basket getBasket() {
        return basket;
    }

    public void setBasket(Basket basket) {
        this.basket = basket;
    }

    public RecalculateCalledFrom getRecalculateCalledFrom() {
        return recalculateCalledFrom;
    }

    public void setRecalculateCalledFrom(RecalculateCalledFrom recalculateCalledFrom) {
        this.recalculateCalledFrom = recalculateCalledFrom;
    }

    public enum RecalculateCalledFrom {
        MENU_SEND_ORDER(0),
        UNSENT_SEND_ORDER(1),
        SENT_CHECKOUT_ORDER(2),
        DASHBOARD_CHECKOUT_ORDER(3),
        DELETE_SEND_ORDER_GKS(4),
        SEND_ORDER_CHECKOUT_GKS(5);
        private int value;

        RecalculateCalledFrom(int value) {
            this.value = value;
        }
        /**
         * Scans all constants for a matching stored value, not the ordinal. For example,
         * findByAbbr(3) gives DASHBOARD_CHECKOUT_ORDER, while findByAbbr(6) matches nothing and
         * returns null.
         */
        public static RecalculateCalledFrom findByAbbr(int abbr){
            for(RecalculateCalledFrom v : values()){
                if( v.value == abbr){
                    return v;
                }
            }
            return null;
        }

    }

}
