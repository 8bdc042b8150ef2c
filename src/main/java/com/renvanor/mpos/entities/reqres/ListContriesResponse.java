/*
 * Reply that Gson builds for a country list, reading the "result" array into Countries objects and
 * keeping the "$type" marker.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListContriesResponse {

	/**
	 * Public and starting as an empty list, so a missing key gives no countries; a JSON null sets
	 * it to null.
	 */
	@Expose
	@SerializedName("result")
	public List<Countries> countryList = new ArrayList<Countries>();
	
	public List<Countries> getCountryList() {
		return countryList;
	}

	/**
	 * Swaps the whole list; setter name is spelled setCountruList.
	 */
	public void setCountruList(List<Countries> countryList) {
		this.countryList = countryList;
	}

	@Expose
	@SerializedName("$type")
	public String $type;
	
	public static Object parse(String response) {
		ListContriesResponse contries = new Gson().fromJson(response, ListContriesResponse.class);
		return contries;
	}

}
