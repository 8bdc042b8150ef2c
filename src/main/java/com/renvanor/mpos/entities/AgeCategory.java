/*
 * Describes an age band read from JSON by Gson: an id, a name and a description, lower and upper
 * bounds in years and in months, birth-date bounds as raw strings, and a numeric type. It only
 * stores values, and nothing here checks one bound against another.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgeCategory implements Serializable{

	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("name")
	private String name;
	/**
	 * Primitive, so a JSON object without this key leaves 0, which cannot be told apart from an
	 * explicit 0. The same holds for every long field here.
	 */
	@Expose
	@SerializedName("fromAge")
	private long fromAge;
	@Expose
	@SerializedName("untilAge")
	private long untilAge;
	/**
	 * Kept as text and not parsed, so its format is whatever the JSON sender uses.
	 */
	@Expose
	@SerializedName("birthDateFrom")
	private String birthDateFrom;
	@Expose
	@SerializedName("birthDateUntil")
	private String birthDateUntil;
	@Expose
	@SerializedName("type")
	private long type;
	/**
	 * Month bounds are stored apart from the year bounds, and no code here combines them into one
	 * age.
	 */
	@Expose
	@SerializedName("fromAgeMonths")
	private long fromAgeMonths;
	@Expose
	@SerializedName("untilAgeMonths")
	private long untilAgeMonths;
	@Expose
	@SerializedName("description")
	private String description;
	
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

	public long getFromAge() {
		return fromAge;
	}

	public void setFromAge(long fromAge) {
		this.fromAge = fromAge;
	}

	public long getUntilAge() {
		return untilAge;
	}

	public void setUntilAge(long untilAge) {
		this.untilAge = untilAge;
	}

	public String getBirthDateFrom() {
		return birthDateFrom;
	}

	public void setBirthDateFrom(String birthDateFrom) {
		this.birthDateFrom = birthDateFrom;
	}

	public String getBirthDateUntil() {
		return birthDateUntil;
	}

	public void setBirthDateUntil(String birthDateUntil) {
		this.birthDateUntil = birthDateUntil;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public long getFromAgeMonths() {
		return fromAgeMonths;
	}

	public void setFromAgeMonths(long fromAgeMonths) {
		this.fromAgeMonths = fromAgeMonths;
	}

	public long getUntilAgeMonths() {
		return untilAgeMonths;
	}

	public void setUntilAgeMonths(long untilAgeMonths) {
		this.untilAgeMonths = untilAgeMonths;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
