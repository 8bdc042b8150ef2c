/*
 * Read-only result of a gift certificate calculation, holding a raw status code and the list of
 * discounts parsed from JSON.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiftCertificateCalculateResult {
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("discounts")
	private ArrayList<GiftDiscount> giftDiscounts;
	
	/**
	 * Converts the raw int on every call through GiftCertificateStatus.findByAbbr, so unknown
	 * codes behave however that lookup does.
	 */
	public GiftCertificateStatus getStatus() {
		return GiftCertificateStatus.findByAbbr(status);
	}
	
	public ArrayList<GiftDiscount> getGiftDiscounts() {
		return this.giftDiscounts;
	}
}
