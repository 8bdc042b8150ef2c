package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All counts are boxed Integer, so a key missing from the JSON stays null. Unboxing such a getter
 * result into an int throws NullPointerException. Remaining is stored as received, not computed as
 * maximum minus current, so the three values can disagree.
 */
public class Occupancy {

    /**
     * Current
     */
    @SerializedName("current")
    @Expose
    private Integer current;
    /**
     * Maximum
     */
    @SerializedName("maximum")
    @Expose
    private Integer maximum;
    /**
     * Remaining
     */
    @SerializedName("remaining")
    @Expose
    private Integer remaining;
    /**
     * ControlType
     */
    @SerializedName("controlType")
    @Expose
    private Integer controlType;
    /**
     * MaxVisitorsPerGroup
     */
    @SerializedName("maxVisitorsPerGroup")
    @Expose
    private Integer maxVisitorsPerGroup;

    /**
     * Simple getter for getCurrent
     *
     * @return the current
     */
    public Integer getCurrent() {
        return current;
    }

    /**
     * Simple setter for setCurrent
     *
     * @param current the current to set
     */
    public void setCurrent(Integer current) {
        this.current = current;
    }

    /**
     * Simple getter for getMaximum
     *
     * @return the maximum
     */
    public Integer getMaximum() {
        return maximum;
    }

    /**
     * Simple setter for setMaximum
     *
     * @param maximum the maximum to set
     */
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    /**
     * Simple getter for getRemaining
     *
     * @return the remaining
     */
    public Integer getRemaining() {
        return remaining;
    }

    /**
     * Simple setter for setRemaining
     *
     * @param remaining the remaining to set
     */
    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    /**
     * Simple getter for getControlType
     *
     * @return the controlType
     */
    public Integer getControlType() {
        return controlType;
    }

    /**
     * Simple setter for setControlType
     *
     * @param controlType the controlType to set
     */
    public void setControlType(Integer controlType) {
        this.controlType = controlType;
    }

    /**
     * Simple getter for getMaxVisitorsPerGroup
     *
     * @return the maxVisitorsPerGroup
     */
    public Integer getMaxVisitorsPerGroup() {
        return maxVisitorsPerGroup;
    }

    /**
     * Simple setter for setMaxVisitorsPerGroup
     *
     * @param maxVisitorsPerGroup the maxVisitorsPerGroup to set
     */
    public void setMaxVisitorsPerGroup(Integer maxVisitorsPerGroup) {
        this.maxVisitorsPerGroup = maxVisitorsPerGroup;
    }

}
