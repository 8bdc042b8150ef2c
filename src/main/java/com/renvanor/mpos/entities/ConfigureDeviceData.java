/*
 * Device setup data parsed from JSON: sales zones, cashiers, payment methods, points of sale,
 * mobile payment methods, a default customer, a tipping article and a printing flag. List fields
 * start empty, so a missing key gives an empty list rather than null. The point-of-sale and
 * sales-zone getters sort their stored list in place on each call, so the order a caller sees
 * stays in the object.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigureDeviceData {

    @Expose
    @SerializedName("salesZoneCollection")
    private List<SalesZoneCollection> salesZoneCollection = new ArrayList<>();

    @Expose
    @SerializedName("cashierCollection")
    private List<CashierCollection> cashierCollection = new ArrayList<>();

    @Expose
    @SerializedName("defaultCustomerId")
    private String defaultCustomerId;

    @Expose
    @SerializedName("paymentMethods")
    private List<PaymentMethod> paymentMethods = new ArrayList<>();

    @Expose
    @SerializedName("pointOfSaleCollection")
    private List<PointOfSaleCollection> pointOfSaleCollection = new ArrayList<>();

    @Expose
    @SerializedName("mobilePaymentMethods")
    private List<MobilePaymentMethods> mobilePaymentMethods = new ArrayList<>();

    @Expose
    @SerializedName("tippingArticleID")
    private String tippingArticleID;

    /**
     * Boxed Boolean, so it is null when the key is absent; unboxing it without a null check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("printPOSEntryTicketApart")
    private Boolean printPOSEntryTicketApart;

    public List<CashierCollection> getCashierCollection() {
        return cashierCollection;
    }

    public String getDefaultCustomerId() {
        return defaultCustomerId;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public List<PointOfSaleCollection> getPointOfSaleCollection() {
        // Sorts by name ignoring case: for example, "beta", "Alpha", "gamma" becomes "Alpha",
        // "beta", "gamma". Collections.sort is stable, so names that differ only in case keep
        // their earlier order. An element with a null name makes the comparison throw
        // NullPointerException.
        Collections.sort(pointOfSaleCollection, (point, t1) -> point.getName().compareToIgnoreCase(t1.getName()));
        return pointOfSaleCollection;
    }

    public List<SalesZoneCollection> getSalesZoneCollection() {
        // Uses the same in-place, case-insensitive sort as for points of sale; the returned list
        // is the field itself, so a caller that adds or removes entries changes this object.
        Collections.sort(salesZoneCollection, (zone, t1) -> zone.getName().compareToIgnoreCase(t1.getName()));
        return salesZoneCollection;
    }

    public List<MobilePaymentMethods> getMobilePaymentMethods() {
        return mobilePaymentMethods;
    }

    public String getTippingArticleID() {
        return tippingArticleID;
    }

    public void setTippingArticleID(String tippingArticleID) {
        this.tippingArticleID = tippingArticleID;
    }

    public Boolean getPrintPOSEntryTicketApart() {
        return printPOSEntryTicketApart;
    }

    public void setPrintPOSEntryTicketApart(Boolean printPOSEntryTicketApart) {
        this.printPOSEntryTicketApart = printPOSEntryTicketApart;
    }
}
