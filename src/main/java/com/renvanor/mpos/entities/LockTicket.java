/*
 * Holds a lock ticket returned by the server: its id, an expiration time kept as a raw string, a
 * "$type" entry and the seats allocated under it. It implements Serializable, so Java
 * serialization of a ticket also writes each SeatAllocation in its list. The list starts empty and
 * seatsKeptTogether starts true. Gson runs the implicit constructor, so these defaults survive
 * when the keys are absent.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockTicket implements Serializable {

    /**
     * The JSON key itself begins with a dollar sign, which Java allows in identifiers, so field,
     * key and accessors share the name.
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Kept as the raw string; nothing in this class parses or compares it.
     */
    @SerializedName("expirationTime")
    @Expose
    private String expirationTime;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("seatAllocations")
    @Expose
    private List<SeatAllocation> seatAllocations = new ArrayList<SeatAllocation>();
    /**
     * Defaults to true; an explicit JSON false or null overrides it, and a null would throw if a
     * caller unboxes it.
     */
    @SerializedName("seatsKeptTogether")
    @Expose
    private Boolean seatsKeptTogether = true;

    /**
     *
     * @return
     * The $type
     */
    public String get$type() {
        return $type;
    }

    /**
     *
     * @param $type
     * The $type
     */
    public void set$type(String $type) {
        this.$type = $type;
    }

    /**
     *
     * @return
     * The expirationTime
     */
    public String getExpirationTime() {
        return expirationTime;
    }

    /**
     *
     * @param expirationTime
     * The expirationTime
     */
    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The seatAllocations
     */
    public List<SeatAllocation> getSeatAllocations() {
        return seatAllocations;
    }

    /**
     *
     * @param seatAllocations
     * The seatAllocations
     */
    public void setSeatAllocations(List<SeatAllocation> seatAllocations) {
        this.seatAllocations = seatAllocations;
    }

    /**
     *
     * @return
     * The seatsKeptTogether
     */
    public Boolean getSeatsKeptTogether() {
        return seatsKeptTogether;
    }

    /**
     *
     * @param seatsKeptTogether
     * The seatsKeptTogether
     */
    public void setSeatsKeptTogether(Boolean seatsKeptTogether) {
        this.seatsKeptTogether = seatsKeptTogether;
    }

}
