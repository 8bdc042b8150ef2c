/*
 * Gson-mapped line under a sales item, carrying code, name, quantity, unit prices with and without
 * VAT, a price group, an amount and a "$type" string. Its only logic is getType, which sorts the
 * line into a NonHorecaItemType by searching that type string. Amount and price group can only be
 * filled by deserialization, since neither has a setter.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleDetail implements Serializable {
	
	private static final long serialVersionUID = -1039333220204806845L;
	/**
	 * The barcode and nested-detail lists start empty, so they are non-null when the JSON omits
	 * them; their elements stay untyped Objects.
	 */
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
	/**
	 * Each value here is paired with its own boolean "...Specified" key, sent and received as a
	 * separate JSON field; nothing in this class ties the flag to its value.
	 */
	@Expose
	@SerializedName("quantitySpecified")
	private boolean quantitySpecified;
	@Expose
	@SerializedName("saleDetails")
	private List<Object> saleDetails = new ArrayList<Object>();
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
	@SerializedName("priceGroup")
	private PriceGroup priceGroup;
	@Expose
	@SerializedName("$type")
	private String $type;
	@Expose
	@SerializedName("amount")
	private double amount;

	public List<Object> getBarcodes() {
		return barcodes;
	}

	public void setBarcodes(List<Object> barcodes) {
		this.barcodes = barcodes;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public boolean isQuantitySpecified() {
		return quantitySpecified;
	}

	public void setQuantitySpecified(boolean quantitySpecified) {
		this.quantitySpecified = quantitySpecified;
	}

	public List<Object> getSaleDetails() {
		return saleDetails;
	}

	public void setSaleDetails(List<Object> saleDetails) {
		this.saleDetails = saleDetails;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public boolean isUnitPriceSpecified() {
		return unitPriceSpecified;
	}

	public void setUnitPriceSpecified(boolean unitPriceSpecified) {
		this.unitPriceSpecified = unitPriceSpecified;
	}

	public double getUnitPriceWithoutVAT() {
		return unitPriceWithoutVAT;
	}

	public void setUnitPriceWithoutVAT(double unitPriceWithoutVAT) {
		this.unitPriceWithoutVAT = unitPriceWithoutVAT;
	}

	public boolean isUnitPriceWithoutVATSpecified() {
		return unitPriceWithoutVATSpecified;
	}

	public void setUnitPriceWithoutVATSpecified(boolean unitPriceWithoutVATSpecified) {
		this.unitPriceWithoutVATSpecified = unitPriceWithoutVATSpecified;
	}

	/**
	 * Checks the three type names in a fixed order with contains, so a $type of
	 * "Shop.ExpositionSalesItem" yields EXHIBITION_TYPE and a string matching none falls to OTHER.
	 * A null $type throws NullPointerException.
	 */
	public NonHorecaItemType getType() {
		if (this.$type.contains("ExpositionSalesItem")) {
			return NonHorecaItemType.EXHIBITION_TYPE;
		} else if (this.$type.contains("CultureEventReservationSalesItem")) {
			return NonHorecaItemType.CULTURE_EVENT_TYPE;
		} else if (this.$type.contains("ActivityReservationSalesItem")) {
			return NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;
		} else {
			return NonHorecaItemType.OTHER;
		}
	}

	/**
	 * No setter, so the price group is set only when Gson fills the object.
	 */
	public PriceGroup getPriceGroup() {
		return priceGroup;
	}

	public double getAmount() {
		return amount;
	}

}
