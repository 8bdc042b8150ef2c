/*
 * Gson-mapped sales item with ids for the reservation, order, entry or visit it belongs to, a list
 * of SaleDetail lines and a "$type" string. calculateTotalAmount folds the item's own amount and
 * its detail amounts into totalAmount, which getTotalAmount then returns; until that call, or
 * setTotalAmount, the total reads 0. getType classifies the item from the type string.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalesItem implements Serializable {

	private static final long serialVersionUID = -3678359257965930511L;
	@Expose
	@SerializedName("barcodes")
	private List<Object> barcodes = new ArrayList<Object>();
	@Expose
	@SerializedName("code")
	private String code;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("quantity")
	private long quantity;
	@Expose
	@SerializedName("quantitySpecified")
	private boolean quantitySpecified;
	@Expose
	@SerializedName("saleDetails")
	private List<SaleDetail> saleDetails = new ArrayList<SaleDetail>();
	@Expose
	@SerializedName("unitPrice")
	private double unitPrice;
	@Expose
	@SerializedName("unitPriceSpecified")
	private boolean unitPriceSpecified;
	@Expose
	@SerializedName("unitPriceWithoutVAT")
	private double unitPriceWithoutVAT;
	@Expose
	@SerializedName("unitPriceWithoutVATSpecified")
	private boolean unitPriceWithoutVATSpecified;
	@Expose
	@SerializedName("date")
	private String date;
	@Expose
	@SerializedName("organisedVisitId")
	private String organisedVisitId;
	@Expose
	@SerializedName("rentalReservationId")
	private String rentalReservationId;
	@Expose
	@SerializedName("orderId")
	private String orderId;
	@Expose
	@SerializedName("cultureEventReservationId")
	private String cultureEventReservationId;
	@Expose
	@SerializedName("entryId")
	private String entryId;
	@Expose
	@SerializedName("isMembership")
	private Boolean isMembership;
	@Expose
	@SerializedName("salesHeaderID")
	private String salesHeaderID;
	/**
	 * The Java name differs from the JSON key: this field reads and writes "salesNumber".
	 */
	@Expose
	@SerializedName("salesNumber")
	private String orderNumber;
	@Expose
	@SerializedName("arrangement")
	private Boolean arrangement;
	/**
	 * Holds the "$type" JSON key; getType reads it and throws NullPointerException when it is
	 * null.
	 */
	@Expose
	@SerializedName("$type")
	private String type;
	@Expose
	@SerializedName("amount")
	private double amount;
	private double totalAmount;

	public List<Object> getBarcodes() {
		return barcodes;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getQuantity() {
		return quantity;
	}

	public List<SaleDetail> getSaleDetails() {
		return saleDetails;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrganisedVisitId() {
		return organisedVisitId;
	}

	public String getRentalReservationId() {
		return rentalReservationId;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getCultureEventReservetionId() {
		return this.cultureEventReservationId;
	}

	public String getEntryId() {
		return entryId;
	}

	/**
	 * Only a type string containing "RentalReservationSalesItem" gives LETTING_TYPE; every other
	 * string gives OTHER.
	 */
	public NonHorecaItemType getType() {
		if (this.type.contains("RentalReservationSalesItem")) {
			return NonHorecaItemType.LETTING_TYPE;
		}
		return NonHorecaItemType.OTHER;
	}

	public Boolean getIsMembership() {
		return isMembership;
	}

	public String getSalesHeaderID() {
		return salesHeaderID;
	}

	public double getAmount() {
		return amount;
	}
	
	/**
	 * Example: amount 10 with details of 2.5 and 3 gives 15.5; with arrangement true the total
	 * stays 10. Calling it twice gives the same result, as the total is reset to amount first.
	 */
	public void calculateTotalAmount(){
		this.totalAmount=this.amount;
		// An arrangement's total is its own amount only; a null arrangement counts as false.
		if((this.arrangement!=null && this.arrangement.equals(true))){
			return;
		}
		// The null check guards against saleDetails having been set to null; an empty list leaves
		// the total at amount.
		if (this.getSaleDetails() != null && this.getSaleDetails().size() > 0) {
			for(SaleDetail saleDetail: this.getSaleDetails()){
				this.totalAmount+=saleDetail.getAmount();
			}
		}
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * Returns the boxed value, which is null when the JSON had no arrangement key.
	 */
	public Boolean isArrangement() {
		return arrangement;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
