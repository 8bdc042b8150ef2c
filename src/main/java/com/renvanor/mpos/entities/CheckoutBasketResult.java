/*
 * Holds the response to a basket checkout as read from JSON: a nested BasketValidationResult, a
 * numeric result state, the resulting sales items, and the order number, sales series id and
 * invoice id. Gson fills the nested validation object and each SalesItem from their own JSON
 * objects, using those classes' annotations.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckoutBasketResult {

    @SerializedName("$type")
    @Expose
    private String $type;
    @SerializedName("basketValidationResult")
    @Expose
    private BasketValidationResult basketValidationResult;
    /**
     * Boxed Integer, null when the key is absent. Nothing in this class names the values it can
     * take.
     */
    @SerializedName("resultState")
    @Expose
    private Integer resultState;
    /**
     * Starts empty, so callers can iterate it even when the JSON has no "salesItems" key. An
     * explicit null in the JSON still sets it to null.
     */
    @SerializedName("salesItems")
    @Expose
    private List<SalesItem> salesItems = new ArrayList<SalesItem>();
    @SerializedName("salesOrderNumber")
    @Expose
    private String salesOrderNumber;
    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    /**
     * Untyped, so it holds whatever JSON value arrives, such as a String or a Double.
     */
    @SerializedName("invoiceId")
    @Expose
    private Object invoiceId;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public BasketValidationResult getBasketValidationResult() {
        return basketValidationResult;
    }

    public void setBasketValidationResult(BasketValidationResult basketValidationResult) {
        this.basketValidationResult = basketValidationResult;
    }

    public Integer getResultState() {
        return resultState;
    }

    public void setResultState(Integer resultState) {
        this.resultState = resultState;
    }

    public List<SalesItem> getSalesItems() {
        return salesItems;
    }

    public void setSalesItems(List<SalesItem> salesItems) {
        this.salesItems = salesItems;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getSalesSeriesId() {
        return salesSeriesId;
    }

    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public Object getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Object invoiceId) {
        this.invoiceId = invoiceId;
    }

}
