package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps fields by annotation, not by declaration position, so the fields placed after the
 * accessors behave like those above. The key "customerID" ends in a capital ID, unlike the other
 * keys, and Gson matches keys case-sensitively.
 */
public class CultureEventPrice {

    @SerializedName("customerID")
    @Expose
    private String customerID;
    /**
     * These Object fields take whatever shape the JSON has: map, list, String, Double, Boolean or
     * null. Check the type before casting.
     */
    @SerializedName("seatBlock")
    @Expose
    private Object seatBlock;
    @SerializedName("seatRow")
    @Expose
    private Object seatRow;
    @SerializedName("seat")
    @Expose
    private Object seat;
    @SerializedName("seatRange")
    @Expose
    private Object seatRange;
    @SerializedName("site")
    @Expose
    private Object site;

    /**
     * @return The customerID
     */
    public String getCustomerID() {
        return customerID;
    }

    /**
     * @param customerID The customerID
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * @return The seatBlock
     */
    public Object getSeatBlock() {
        return seatBlock;
    }

    /**
     * @param seatBlock The seatBlock
     */
    public void setSeatBlock(Object seatBlock) {
        this.seatBlock = seatBlock;
    }

    /**
     * @return The seatRow
     */
    public Object getSeatRow() {
        return seatRow;
    }

    /**
     * @param seatRow The seatRow
     */
    public void setSeatRow(Object seatRow) {
        this.seatRow = seatRow;
    }

    /**
     * @return The seat
     */
    public Object getSeat() {
        return seat;
    }

    /**
     * @param seat The seat
     */
    public void setSeat(Object seat) {
        this.seat = seat;
    }

    /**
     * @return The seatRange
     */
    public Object getSeatRange() {
        return seatRange;
    }

    /**
     * @param seatRange The seatRange
     */
    public void setSeatRange(Object seatRange) {
        this.seatRange = seatRange;
    }

    /**
     * @return The site
     */
    public Object getSite() {
        return site;
    }

    /**
     * @param site The site
     */
    public void setSite(Object site) {
        this.site = site;
    }


    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * A primitive long, so a missing key leaves 0.
     */
    @SerializedName("minimumQty")
    @Expose
    private long minimumQty;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A boxed Double, unlike the primitive counts. A missing or null amount stays null, so
     * unboxing getAmount() into a double throws a NullPointerException.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("group")
    @Expose
    private com.renvanor.mpos.entities.Group group;

    /**
     * @return The startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate The startDate
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return The minimumQty
     */
    public long getMinimumQty() {
        return minimumQty;
    }

    /**
     * @param minimumQty The minimumQty
     */
    public void setMinimumQty(long minimumQty) {
        this.minimumQty = minimumQty;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @return The group
     */
    public com.renvanor.mpos.entities.Group getGroup() {
        return group;
    }

    /**
     * @param group The group
     */
    public void setGroup(com.renvanor.mpos.entities.Group group) {
        this.group = group;
    }
}
