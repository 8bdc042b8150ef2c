package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ValidateBasketResult;

/**
 * Basket validation response entity.
 */
public class ValidateBasketResponse {

	@Expose
	@SerializedName("success")
	private Boolean success;
	@Expose
	@SerializedName("result")
	private ValidateBasketResult validateBasketResult;

	/**
	 * @return the validateBasketResult
	 */
	public ValidateBasketResult getValidateBasketResult() {
		return validateBasketResult;
	}

	/**
	 * 
	 * @return
	 * 		return success value, if null this method will return true
	 */
	public Boolean getSuccess() {
		// A missing "success" key counts as success, so callers see false only when the server
		// sends false explicitly.
		return success!=null?success:true;
	}

	/**
	 * Declared to return Object, so callers must cast the result to ValidateBasketResponse.
	 */
	public static Object parse(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ValidateBasketResponse.class);
	}

}
