/*
 * Gson-mapped search request for expositions, sending an exposition id, paging, includes, a
 * from/until range and a period date under capitalised JSON keys.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchCriteria {

	@SerializedName("ExpositionId")
	@Expose
	private String ExpositionId;

	@SerializedName("Paging")
	@Expose
	private Paging Paging;

	@SerializedName("Includes")
	@Expose
	private ExpoIncludes Includes;

	@SerializedName("From")
	@Expose
	private String from;

	@SerializedName("Until")
	@Expose
	private String until;

	@Expose
	@SerializedName("ExpositionPeriodDate")
	private String expositionPeriodDate;

	public String getExpositionId() {
		return ExpositionId;
	}

	/**
	 * The parameter differs from the capitalised field only in case, so the bare name on the left
	 * is the field.
	 */
	public void setExpositionId(String expositionId) {
		ExpositionId = expositionId;
	}

	public Paging getPaging() {
		return Paging;
	}

	public ExpoIncludes getIncludes() {
		return Includes;
	}

	public void setPaging(Paging paging) {
		Paging = paging;
	}

	public void setIncludes(ExpoIncludes includes) {
		Includes = includes;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUntil() {
		return until;
	}

	public void setUntil(String until) {
		this.until = until;
	}

	/**
	 * Write-only: no getter exists, so the period date is only read back through serialization.
	 */
	public void setExpositionPeriodDate(String expositionPeriodDate) {
		this.expositionPeriodDate = expositionPeriodDate;
	}

}
