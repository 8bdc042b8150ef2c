/*
 * Gson-mapped, serializable seat allocation linking a seat, by its id and its block, row and seat
 * codes, to a culture event, its reservation and a customer, with a price, a status and a "$type"
 * string. Every field has a plain getter and setter; nothing is computed.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeatAllocation implements Serializable{
	
	/**
	 * Typed as Object, so Gson fills it with whatever JSON shape arrives: a string, number,
	 * boolean, map, list or null.
	 */
	@SerializedName("cardNumber")
	@Expose
	private Object cardNumber;
	
	@SerializedName("cultureEventId")
	@Expose
	private String cultureEventId;
	
	@SerializedName("cultureEventReservationId")
	@Expose
	private String cultureEventReservationId;
	
	@SerializedName("customerId")
	@Expose
	private String customerId;
	
	/**
	 * Boxed, so price and, below, status are null when the JSON leaves them out rather than
	 * defaulting to zero; unboxing such a value throws NullPointerException.
	 */
	@SerializedName("price")
	@Expose
	private Double price;

	@SerializedName("seatBlockCode")
	@Expose
	private String seatBlockCode;

	@SerializedName("seatCode")
	@Expose
	private String seatCode;

	@SerializedName("seatId")
	@Expose
	private String seatId;

	@SerializedName("seatRowCode")
	@Expose
	private String seatRowCode;

	/**
	 * The status number is passed through as it arrives; no meaning for its values is defined in
	 * this class.
	 */
	@SerializedName("status")
	@Expose
	private Integer status;

	@SerializedName("id")
	@Expose
	private String id;

	/**
	 * Keeps the JSON "$type" key, dollar sign included, as the Java field and accessor name.
	 */
	@SerializedName("$type")
	@Expose
	private String $type;

	public String get$type() {
		return $type;
	}

	public void set$type(String $type) {
		this.$type = $type;
	}

	public Object getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(Object cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCultureEventId() {
		return cultureEventId;
	}

	public void setCultureEventId(String cultureEventId) {
		this.cultureEventId = cultureEventId;
	}

	public String getCultureEventReservationId() {
		return cultureEventReservationId;
	}

	public void setCultureEventReservationId(String cultureEventReservationId) {
		this.cultureEventReservationId = cultureEventReservationId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getSeatBlockCode() {
		return seatBlockCode;
	}

	public void setSeatBlockCode(String seatBlockCode) {
		this.seatBlockCode = seatBlockCode;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getSeatRowCode() {
		return seatRowCode;
	}

	public void setSeatRowCode(String seatRowCode) {
		this.seatRowCode = seatRowCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
