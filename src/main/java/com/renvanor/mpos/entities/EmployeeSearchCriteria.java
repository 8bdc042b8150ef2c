/*
 * Search request holding an employee id plus the includes to fetch, written to JSON under the keys
 * "id" and "includes"; either may be null.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeSearchCriteria {

	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("includes")
	@Expose
	private FindEmployeeIncludes includes;


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public FindEmployeeIncludes getIncludes() {
		return includes;
	}
	public void setIncludes(FindEmployeeIncludes includes) {
		this.includes = includes;
	}
}
