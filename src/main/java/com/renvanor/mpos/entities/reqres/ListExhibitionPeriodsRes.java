/*
 * Reply that Gson builds for exhibition periods, reading the "expositionPeriods" array into a list
 * of ExpositionPeriod.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ExpositionPeriod;

import java.util.ArrayList;
import java.util.List;

public class ListExhibitionPeriodsRes {

	/**
	 * Defaults to an empty list when the key is missing; a JSON null replaces it with null.
	 */
	@Expose
	@SerializedName("expositionPeriods")
	private List<ExpositionPeriod> expositionPeriods = new ArrayList<ExpositionPeriod>();

	public List<ExpositionPeriod> getExpositionPeriods()
	{
		return expositionPeriods;
	}

	public void setExpositionPeriods(List<ExpositionPeriod> expositionPeriods)
	{
		this.expositionPeriods = expositionPeriods;
	}

	/**
	 * Returns null for a null or empty string; callers cast the Object.
	 */
	public static Object parse(String response) {
		return (new Gson()).fromJson(response,
				ListExhibitionPeriodsRes.class);
	}


}
