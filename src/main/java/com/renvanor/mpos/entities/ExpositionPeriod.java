package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * from, until, finalSubscriptionDate and finalSubscriptionDateBo hold the raw JSON strings.
 * Nothing in this class parses or checks them, so callers must parse them before comparing ranges.
 */
public class ExpositionPeriod {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("until")
    @Expose
    private String until;
    @SerializedName("finalSubscriptionDate")
    @Expose
    private String finalSubscriptionDate;
    @SerializedName("occupancy")
    @Expose
    private Occupancy occupancy;
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    /**
     * Boxed, so an absent key leaves null, and using getIsExcluded() as a boolean then throws
     * NullPointerException. Gson reads the field directly, so the getter name has no effect on the
     * key.
     */
    @SerializedName("isExcluded")
    @Expose
    private Boolean isExcluded;
    @SerializedName("finalSubscriptionDateBo")
    @Expose
    private String finalSubscriptionDateBo;
    private boolean isDummy;

    /**
     *
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return The from
     */
    public String getFrom() {
        return from;
    }

    /**
     *
     * @param from The from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     *
     * @return The until
     */
    public String getUntil() {
        return until;
    }

    /**
     *
     * @param until The until
     */
    public void setUntil(String until) {
        this.until = until;
    }

    /**
     *
     * @return The finalSubscriptionDate
     */
    public String getFinalSubscriptionDate() {
        return finalSubscriptionDate;
    }

    /**
     *
     * @param finalSubscriptionDate The finalSubscriptionDate
     */
    public void setFinalSubscriptionDate(String finalSubscriptionDate) {
        this.finalSubscriptionDate = finalSubscriptionDate;
    }

    /**
     *
     * @return The occupancy
     */
    public Occupancy getOccupancy() {
        return occupancy;
    }

    /**
     *
     * @param occupancy The occupancy
     */
    public void setOccupancy(Occupancy occupancy) {
        this.occupancy = occupancy;
    }

    /**
     *
     * @return The expositionId
     */
    public String getExpositionId() {
        return expositionId;
    }

    /**
     *
     * @param expositionId The expositionId
     */
    public void setExpositionId(String expositionId) {
        this.expositionId = expositionId;
    }

    /**
     * @return the isExcluded
     */
    public Boolean getIsExcluded() {
        return isExcluded;
    }

    /**
     * @param isExcluded the isExcluded to set
     */
    public void setIsExcluded(Boolean isExcluded) {
        this.isExcluded = isExcluded;
    }

    /**
     * @return the finalSubscriptionDateBo
     */
    public String getFinalSubscriptionDateBo() {
        return finalSubscriptionDateBo;
    }

    /**
     * @param finalSubscriptionDateBo the finalSubscriptionDateBo to set
     */
    public void setFinalSubscriptionDateBo(String finalSubscriptionDateBo) {
        this.finalSubscriptionDateBo = finalSubscriptionDateBo;
    }

    /**
     * @return the isDummy
     */
    public boolean isDummy() {
        return isDummy;
    }

    /**
     * @param isDummy the isDummy to set
     */
    public void setIsDummy(boolean isDummy) {
        this.isDummy = isDummy;
    }

}
