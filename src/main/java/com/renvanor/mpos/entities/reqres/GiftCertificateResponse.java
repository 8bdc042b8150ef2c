/*
 * Reply that Gson builds for a gift-certificate calculation, holding one
 * GiftCertificateCalculateResult read from "giftCertificateCalculateResult".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GiftCertificateCalculateResult;

public class GiftCertificateResponse {

	@Expose
	@SerializedName("giftCertificateCalculateResult")
	private GiftCertificateCalculateResult giftCertificateCalculateResult;

	public GiftCertificateCalculateResult getGiftCertificateCalculateResult() {
		return giftCertificateCalculateResult;
	}

	/**
	 * Gson returns null for a null or empty string, and callers must cast the Object to
	 * GiftCertificateResponse before use.
	 */
	public static Object parse(String response) {
		GiftCertificateResponse getGiftCertificateResponse = new Gson().fromJson(response, GiftCertificateResponse.class);
		return getGiftCertificateResponse;
	}
}
