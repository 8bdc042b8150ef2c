/*
 * One order as read from JSON, with its customer, date, number, sales series, sales lines and
 * payment lines. Both lists start empty. totalAmount and orderNumberList carry no Gson annotations
 * and are set only through their setters.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EmployeeOrdersItem  {

    /**
     * Maps the JSON key "$type", which is a legal Java identifier; the value is stored but has no
     * accessor.
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The JSON key is "number", but the value is read through getOrderNumber.
     */
    @SerializedName("number")
    @Expose
    private String orderNumber;
    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    /**
     * Starts as an empty list, so it stays empty rather than null when the JSON leaves out the
     * key. If the JSON sends an explicit null, Gson still sets it to null.
     */
    @SerializedName("lines")
    @Expose
    private List<EmployeeOrderSalesLine> salesItems = new ArrayList<>();

    @SerializedName("paymentLines")
    @Expose
    private List<PaymentLine> paymentLines = new ArrayList<>();

    /**
     * No Expose annotation, so a Gson built with excludeFieldsWithoutExposeAnnotation ignores it;
     * the value otherwise comes only from setTotalAmount.
     */
    private double totalAmount;

    private ArrayList<String> orderNumberList = new ArrayList<>();

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getDate() {
        return date;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<EmployeeOrderSalesLine> getSalesItems() {
        return salesItems;
    }

    public String getSalesSeriesId() {
        return salesSeriesId;
    }

    public ArrayList<String> getOrderNumberList() {
        return orderNumberList;
    }

    public void setOrderNumberList(ArrayList<String> orderNumberList) {
        this.orderNumberList = orderNumberList;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<PaymentLine> getPaymentLines() {
        return paymentLines;
    }

    public void setPaymentLines(List<PaymentLine> paymentLines) {
        this.paymentLines = paymentLines;
    }
}
