/*
 * Carries one discount read from JSON through Gson: its "$type" tag, amount, name, number, card id
 * and remaining amount. Only the discount and the remaining amount have setters; Gson fills the
 * other four fields by reflection.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalDiscount implements Serializable{
	
	@Expose
	@SerializedName("$type")
	private String $type;
	@Expose
	@SerializedName("discount")
	private Double discount;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("number")
	private String number;
	@Expose
	@SerializedName("divisionCardID")
	private String divisionCardID;
	@Expose
	@SerializedName("remainingAmount")
	private Double remainingAmount;
	

	public String get$type() {
		return $type;
	}

	public Double getDiscount() {
		return discount;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
	public String getDivisionCardID() {
		return divisionCardID;
	}

	public Double getRemainingAmount() {
		return remainingAmount;
	}

	/**
	 * Lets callers overwrite the amount after loading, alongside setRemainingAmount below.
	 */
	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public void setRemainingAmount(Double remainingAmount) {
		this.remainingAmount = remainingAmount;
	}
}
