/*
 * Reply that Gson builds for a digital-wallet lookup, holding one DigitalWallet read from the
 * "digitalWallet" key.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.DigitalWallet;

public class GetDigitalWalletResponse {

	@SerializedName("digitalWallet")
	@Expose
	private DigitalWallet digitalWallet;

	public void setDigitalWallet(DigitalWallet digitalWallet) {
		this.digitalWallet = digitalWallet;
	}

	public DigitalWallet getDigitalWallet() {
		return digitalWallet;
	}

	/**
	 * Gson returns null for a null or empty string, so callers must cast the Object and check it
	 * for null.
	 */
	public static Object parse(String response) {
		GetDigitalWalletResponse walletResponse = new Gson().fromJson(response, GetDigitalWalletResponse.class);
		return walletResponse;
	}
}
