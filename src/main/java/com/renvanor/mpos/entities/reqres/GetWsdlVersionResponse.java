/*
 * Reply that Gson builds when the version is queried, with a "$type" marker, a WsdlResult, a
 * success flag and a message.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.WsdlResult;

public class GetWsdlVersionResponse {

	/**
	 * Reads the "$type" key the server puts in its JSON; the field is named the same way so the
	 * getter reads as get$type.
	 */
	@Expose
	@SerializedName("$type")
	private String $type;

	public String get$type() {
		return $type;
	}

	@Expose
	@SerializedName("result")
	private WsdlResult result;

	public WsdlResult getResult() {
		return result;
	}

	/**
	 * The JSON key is spelled "succes", so the annotation must keep that spelling; a Boolean
	 * object stays null when the key is missing.
	 */
	@Expose
	@SerializedName("succes")
	private Boolean success;

	public static Object parse(String response) {
		GetWsdlVersionResponse getWsdlVersionResponse = new Gson().fromJson(response, GetWsdlVersionResponse.class);
		return getWsdlVersionResponse;
	}

	public Boolean getSuccess() {
		return success;
	}

	@SerializedName("message")
	@Expose
	private String message;

	public String getMessage() {
		return message;
	}
}
