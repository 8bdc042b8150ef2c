/*
 * Describes a point of sale as Gson reads it from JSON: id, name, division and sales zone, the ids
 * of cashiers allowed on it, and a printing agent URI. It also carries flags such as fdmActive,
 * starting balance use, shift sharing, cash report printing, a mandatory exposition customer and
 * blocked. The booleans are primitive and read false when their key is missing.
 */
package com.renvanor.mpos.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointOfSaleCollection {

    @Nullable
    @Expose
    @SerializedName("fixedPaymentAmount")
    private boolean fixedPaymentAmount;

    @Nullable
    @Expose
    @SerializedName("id")
    private String id;

    @Nullable
    @Expose
    @SerializedName("name")
    private String name;

    @Nullable
    @Expose
    @SerializedName("divisionId")
    private String divisionId;

    @Expose
    @SerializedName("usesStartingBalance")
    private boolean usesStartingBalance;

    @Expose
    @SerializedName("fdmActive")
    private boolean fdmActive;

    @Expose
    @SerializedName("allowSalesShiftSharing")
    private boolean allowSalesShiftSharing;

    @Expose
    @SerializedName("mustPrintCashReport")
    private boolean mustPrintCashReport;

    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    /**
     * Starts as an empty list because the implicit no-arg constructor runs this initializer before
     * Gson fills fields. A missing key keeps it empty, while an explicit JSON null replaces it
     * with null, so getAllowedCashiers can return null.
     */
    @Expose
    @SerializedName("allowedCashiers")
    private List<String> allowedCashiers = new ArrayList<>();

    @Expose
    @SerializedName("printingAgentUri")
    private String printingAgentUri;

    @Expose
    @SerializedName("expositionCustomerMandatory")
    private boolean expositionCustomerMandatory;

    @Expose
    @SerializedName("blocked")
    private boolean blocked;

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public boolean isUsesStartingBalance() {
        return usesStartingBalance;
    }

    public boolean isFdmActive() {
        return fdmActive;
    }

    @Nullable
    public String getSalesZoneId() {
        return salesZoneId;
    }

    public void setSalesZoneId(@Nullable String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }

    /**
     * Returns the field itself, not a copy, so adding or removing ids through it changes this
     * object.
     */
    @Nullable
    public List<String> getAllowedCashiers() {
        return allowedCashiers;
    }

    @Nullable
    public String getPrintingAgentUri() {
        return printingAgentUri;
    }

    public boolean getExpositionCustomerMandatory() {return expositionCustomerMandatory;}

    public boolean getMustPrintCashReport() {return mustPrintCashReport;}

    public boolean isFixedPaymentAmount() {
        return fixedPaymentAmount;
    }

    public boolean isAllowSalesShiftSharing() { return allowSalesShiftSharing; }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Changes only this in-memory object; nothing in this class sends the new value anywhere.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getDivisionId() { return divisionId; }

    public void setDivisionId(String divisionId) { this.divisionId = divisionId; }
}
