/*
 * Flags that choose which related reservation and sales data a request should include, plus
 * person-details options. Every reservation flag is a nullable Boolean, and a default Gson omits
 * nulls, so only flags set on purpose reach the JSON. Most flags have a getter and setter.
 * CancelCostSensitive and CancelCostPercentagePeriods have setters only. The two
 * includePersonDetails fields are Strings with lowercase keys, unlike the capitalized Boolean
 * keys.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Includes {
    /**
     * Boxed Boolean gives three states: null (key omitted), true and false; the other reservation
     * flags below follow the same rule.
     */
    @Expose
    @SerializedName("RecurringPlaceReservations")
    private Boolean RecurringPlaceReservations;
    @Expose
    @SerializedName("CultureSubscriptionEntries")
    private Boolean CultureSubscriptionEntries;
    @Expose
    @SerializedName("CultureEventReservations")
    private Boolean CultureEventReservations;
    @Expose
    @SerializedName("ChildCareCentreEntryReservations")
    private Boolean ChildCareCentreEntryReservations;
    /**
     * Has a setter but no getter, so Java code can only send this value, never read it back.
     */
    @Expose
    @SerializedName("CancelCostPercentagePeriods")
    private Boolean CancelCostPercentagePeriods;
    /**
     * Setter only, like CancelCostPercentagePeriods.
     */
    @Expose
    @SerializedName("CancelCostSensitive")
    private Boolean CancelCostSensitive;
    @Expose
    @SerializedName("RentalReservations")
    private Boolean RentalReservations;
    @Expose
    @SerializedName("OptionalPlaceReservations")
    private Boolean OptionalPlaceReservations;
    @Expose
    @SerializedName("PlaceReservations")
    private Boolean PlaceReservations;
    @Expose
    @SerializedName("OptionalRecurringPlaceReservations")
    private Boolean OptionalRecurringPlaceReservations;
    @Expose
    @SerializedName("FitnessActivityDayReservations")
    private Boolean FitnessActivityDayReservations;
    @Expose
    @SerializedName("WaitingListSales")
    private Boolean WaitingListSales;
    @Expose
    @SerializedName("ActivityReservations")
    private Boolean ActivityReservations;
    @Expose
    @SerializedName("ExpositionPeriodReservations")
    private Boolean ExpositionPeriodReservations;
    /**
     * Stored as a String, and its JSON key starts lowercase, unlike most keys here; Gson matches
     * the name exactly, so any rename must keep this spelling.
     */
    @Expose
    @SerializedName("includePersonDetails")
    private String IncludePersonDetails;
    /**
     * Also a String with a lowercase key, passed through without any parsing or check.
     */
    @Expose
    @SerializedName("includePersonDetailsSpecified")
    private String includePersonDetailsSpecified;
    /**
     * Separate Boolean under "PersonDetails", independent of the two String fields above; nothing
     * here keeps them consistent.
     */
    @Expose
    @SerializedName("PersonDetails")
    private Boolean personDetails;

    /**
     * Returns the string exactly as stored or parsed, possibly null.
     */
    public String getIncludePersonDetails() {
        return IncludePersonDetails;
    }

    public void setIncludePersonDetails(String includePersonDetails) {
        IncludePersonDetails = includePersonDetails;
    }

    public String getIncludePersonDetailsSpecified() {
        return includePersonDetailsSpecified;
    }

    public void setIncludePersonDetailsSpecified(String includePersonDetailsSpecified) {
        this.includePersonDetailsSpecified = includePersonDetailsSpecified;
    }

    public Boolean getActivityReservations() {
        return ActivityReservations;
    }

    /**
     * Setters store the value unchecked; passing null removes the flag from default Gson output.
     */
    public void setActivityReservations(Boolean value) {
        this.ActivityReservations = value;
    }

    public Boolean getExpositionPeriodReservations() {
        return ExpositionPeriodReservations;
    }

    public void setExpositionPeriodReservations(Boolean value) {
        this.ExpositionPeriodReservations = value;
    }

    public Boolean getCultureEventReservations() {
        return CultureEventReservations;
    }

    public void setCultureEventReservations(Boolean value) {
        this.CultureEventReservations = value;
    }

    public Boolean getCultureSubscriptionEntries() {
        return CultureSubscriptionEntries;
    }

    public void setCultureSubscriptionEntries(Boolean value) {
        this.CultureSubscriptionEntries = value;
    }

    public Boolean getWaitingListSales() {
        return WaitingListSales;
    }

    public void setWaitingListSales(Boolean value) {
        this.WaitingListSales = value;
    }

    public Boolean getFitnessActivityDayReservations() {
        return FitnessActivityDayReservations;
    }

    public void setFitnessActivityDayReservations(Boolean value) {
        this.FitnessActivityDayReservations = value;
    }

    public Boolean getRecurringPlaceReservations() {
        return RecurringPlaceReservations;
    }

    public void setRecurringPlaceReservations(Boolean value) {
        this.RecurringPlaceReservations = value;
    }

    public Boolean getOptionalRecurringPlaceReservations() {
        return OptionalRecurringPlaceReservations;
    }

    public void setOptionalRecurringPlaceReservations(Boolean value) {
        this.OptionalRecurringPlaceReservations = value;
    }

    public Boolean getPlaceReservations() {
        return PlaceReservations;
    }

    public void setPlaceReservations(Boolean value) {
        this.PlaceReservations = value;
    }

    public Boolean getOptionalPlaceReservations() {
        return OptionalPlaceReservations;
    }

    public void setOptionalPlaceReservations(Boolean value) {
        this.OptionalPlaceReservations = value;
    }

    public Boolean getRentalReservations() {
        return RentalReservations;
    }

    public void setRentalReservations(Boolean value) {
        this.RentalReservations = value;
    }

    public Boolean getChildCareCentreEntryReservations() {
        return ChildCareCentreEntryReservations;
    }

    public void setChildCareCentreEntryReservations(Boolean value) {
        this.ChildCareCentreEntryReservations = value;
    }

    /**
     * No matching getter exists for this or the next setter.
     */
    public void setCancelCostSensitive(Boolean value) {
        this.CancelCostSensitive = value;
    }

    public void setCancelCostPercentagePeriods(Boolean value) {
        this.CancelCostPercentagePeriods = value;
    }

    public Boolean getPersonDetails() {
        return personDetails;
    }

    public void setPersonDetails(Boolean personDetails) {
        this.personDetails = personDetails;
    }
}
