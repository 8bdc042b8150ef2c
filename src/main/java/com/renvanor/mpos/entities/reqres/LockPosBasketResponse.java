/*
 * Reply that Gson builds for locking a basket, extending CommonResponse and holding one
 * LockBasketResult read from "lockBasketResult".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.LockBasketResult;

public class LockPosBasketResponse extends CommonResponse {

	/**
	 * Null when the key is missing; callers must check before reading the lock result.
	 */
	@Expose
	@SerializedName("lockBasketResult")
	private LockBasketResult lockBasketResult;

	public LockBasketResult getLockBasketResult() {
		return lockBasketResult;
	}

	public void setLockBasketResult(LockBasketResult lockBasketResult) {
		this.lockBasketResult = lockBasketResult;
	}

	/**
	 * Returns null for a null or empty string; callers cast the Object to LockPosBasketResponse.
	 */
	public static Object parse(String response) {
		LockPosBasketResponse lockPosBasketResponse = new Gson().fromJson(response,
				LockPosBasketResponse.class);
		return lockPosBasketResponse;
	}
}
