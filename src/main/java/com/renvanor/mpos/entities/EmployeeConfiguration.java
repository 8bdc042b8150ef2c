/*
 * Permission and identity settings for one employee, filled by Gson from JSON keys that mostly
 * match the field names. Several values come with a companion boolean ending in Specified, and the
 * class keeps the two fields independent. Permissions at the point-of-sale level and at the
 * employee level sit side by side, for example for discounts and table changes, and the class
 * never combines them, so each caller decides how they interact. The current shift configuration
 * is a nested object that may be null.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeConfiguration {

    /**
     * Each JSON key here equals the field name, so renaming a field needs no change to the
     * annotation.
     */
    @SerializedName("canAssignOrder")
    @Expose
    private boolean canAssignOrder;

    @SerializedName("canChangeOrder")
    @Expose
    private boolean canChangeOrder;

    @SerializedName("canDeleteArticles")
    @Expose
    private boolean canDeleteArticles;

    /**
     * Specified flags are plain booleans that default to false; setting canAssignOrder does not
     * change canAssignOrderSpecified.
     */
    @SerializedName("canAssignOrderSpecified")
    @Expose
    private boolean canAssignOrderSpecified;
    /**
     * Stays null when the JSON has no currentEmployeeShiftConfiguration key, so callers must check
     * it before reading from it.
     */
    @SerializedName("currentEmployeeShiftConfiguration")
    @Expose
    private CurrentEmployeeShiftConfiguration currentEmployeeShiftConfiguration;
    /**
     * Numeric employee type code with no meaning defined in this class; employeeTypeSpecified is
     * stored separately and must be set on its own.
     */
    @SerializedName("employeeType")
    @Expose
    private int employeeType;
    @SerializedName("employeeTypeSpecified")
    @Expose
    private boolean employeeTypeSpecified;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("isOrderIntakeAllowed")
    @Expose
    private boolean isOrderIntakeAllowed;
    @SerializedName("isOrderIntakeAllowedSpecified")
    @Expose
    private boolean isOrderIntakeAllowedSpecified;
    @SerializedName("isPaymentAllowed")
    @Expose
    private boolean isPaymentAllowed;
    @SerializedName("isPaymentAllowedSpecified")
    @Expose
    private boolean isPaymentAllowedSpecified;
    /**
     * The JSON key allowDiscounts is stored in posAllowDiscounts and read through
     * isPosAllowDiscounts, so renaming the field must keep the annotation value.
     */
    @SerializedName("allowDiscounts")
    @Expose
    private boolean posAllowDiscounts;
    /**
     * Employee-level discount permission, kept apart from posAllowDiscounts; both are reported
     * unchanged.
     */
    @SerializedName("employeeAllowDiscounts")
    @Expose
    private boolean employeeAllowDiscounts;
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("employeeAllowViewShiftInfo")
    @Expose
    private boolean employeeAllowViewShiftInfo;

    /**
     * Employee-level table-change permission; parametersAllowTableChanges below is a separate
     * value and no getter here combines them.
     */
    @SerializedName("employeeAllowTableChanges")
    @Expose
    private boolean employeeAllowTableChanges;

    @SerializedName("parametersAllowTableChanges")
    @Expose
    private boolean parametersAllowTableChanges;

    @SerializedName("employeeAllowAllTableSales")
    @Expose
    private boolean employeeAllowAllTableSales;

    /**
     * canChangeOrder, the table flags, canDeleteArticles, the discount flags and
     * employeeAllowViewShiftInfo have getters only, so they can be set only through
     * deserialization.
     */
    public boolean isCanChangeOrder() {
        return canChangeOrder;
    }

    public boolean isEmployeeAllowAllTableSales() {
        return employeeAllowAllTableSales;
    }

    public boolean isEmployeeAllowTableChanges() {
        return employeeAllowTableChanges;
    }

    public boolean isParametersAllowTableChanges() {
        return parametersAllowTableChanges;
    }



    public boolean isCanAssignOrder() {
        return canAssignOrder;
    }

    public void setCanAssignOrder(boolean canAssignOrder) {
        this.canAssignOrder = canAssignOrder;
    }

    public boolean isCanAssignOrderSpecified() {
        return canAssignOrderSpecified;
    }

    public void setCanAssignOrderSpecified(boolean canAssignOrderSpecified) {
        this.canAssignOrderSpecified = canAssignOrderSpecified;
    }

    public CurrentEmployeeShiftConfiguration getCurrentEmployeeShiftConfiguration() {
        return currentEmployeeShiftConfiguration;
    }

    public void setCurrentEmployeeShiftConfiguration(CurrentEmployeeShiftConfiguration currentEmployeeShiftConfiguration) {
        this.currentEmployeeShiftConfiguration = currentEmployeeShiftConfiguration;
    }

    public int getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(int employeeType) {
        this.employeeType = employeeType;
    }

    public boolean isEmployeeTypeSpecified() {
        return employeeTypeSpecified;
    }

    public void setEmployeeTypeSpecified(boolean employeeTypeSpecified) {
        this.employeeTypeSpecified = employeeTypeSpecified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fields whose names begin with "is" get accessors with a doubled prefix, e.g.
     * isIsOrderIntakeAllowed and setIsOrderIntakeAllowed.
     */
    public boolean isIsOrderIntakeAllowed() {
        return isOrderIntakeAllowed;
    }

    public void setIsOrderIntakeAllowed(boolean isOrderIntakeAllowed) {
        this.isOrderIntakeAllowed = isOrderIntakeAllowed;
    }

    public boolean isIsOrderIntakeAllowedSpecified() {
        return isOrderIntakeAllowedSpecified;
    }

    public void setIsOrderIntakeAllowedSpecified(boolean isOrderIntakeAllowedSpecified) {
        this.isOrderIntakeAllowedSpecified = isOrderIntakeAllowedSpecified;
    }

    public boolean isIsPaymentAllowed() {
        return isPaymentAllowed;
    }

    public void setIsPaymentAllowed(boolean isPaymentAllowed) {
        this.isPaymentAllowed = isPaymentAllowed;
    }

    public boolean isIsPaymentAllowedSpecified() {
        return isPaymentAllowedSpecified;
    }

    public void setIsPaymentAllowedSpecified(boolean isPaymentAllowedSpecified) {
        this.isPaymentAllowedSpecified = isPaymentAllowedSpecified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEmployeeAllowViewShiftInfo() {
        return employeeAllowViewShiftInfo;
    }

    public boolean isPosAllowDiscounts() {
        return posAllowDiscounts;
    }

    public boolean isEmployeeAllowDiscounts() {
        return employeeAllowDiscounts;
    }

    public boolean isCanDeleteArticles() {
        return canDeleteArticles;
    }

}
