/*
 * Holds one entry of a basket item, with a price group id, a seat id and a participant count, as
 * Gson-mapped fields. It also implements Serializable, so instances can go through Java
 * serialization as well as JSON.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CultureEventEntry implements Serializable {


    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Primitive, so 0 when the key is absent.
     */
    @SerializedName("participantCount")
    @Expose
    private long ParticipantCount;
    @SerializedName("priceGroupId")
    @Expose
    private String PriceGroupId;
    @SerializedName("seatId")
    @Expose
    private String seatId;
    /**
     * Fixes the Java serialization version, so changing it makes earlier serialized forms fail
     * with InvalidClassException; Gson skips it because static fields are excluded by default.
     */
    private static final long serialVersionUID = -2113983017563743081L;

    /**
     * @return The $type
     */
    public String get$type() {
        return $type;
    }

    /**
     * @param $type The $type
     */
    public void set$type(String $type) {
        this.$type = $type;
    }

    /**
     * @return The ParticipantCount
     */
    public long getParticipantCount() {
        return ParticipantCount;
    }

    /**
     * @param ParticipantCount The ParticipantCount
     */
    public void setParticipantCount(long ParticipantCount) {
        this.ParticipantCount = ParticipantCount;
    }

    /**
     * @return The PriceGroupId
     */
    public String getPriceGroupId() {
        return PriceGroupId;
    }

    /**
     * Stores the id as given, including null.
     */
    public void setPriceGroupId(String PriceGroupId) {
        this.PriceGroupId = PriceGroupId;
    }

    /**
     * @return The seatId
     */
    public String getSeatId() {
        return seatId;
    }

    /**
     * @param seatId The seatId
     */
    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

}
