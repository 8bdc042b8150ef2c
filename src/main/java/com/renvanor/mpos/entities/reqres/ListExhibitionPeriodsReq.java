/*
 * Bean for listing exhibition periods, holding the search criteria and the service context under
 * the keys "SearchCriteria" and "Context".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.SearchCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class ListExhibitionPeriodsReq {

	@Expose
	@SerializedName("SearchCriteria")
	private SearchCriteria SearchCriteria;
	/**
	 * The service context is held here because this class does not extend CommonRequest.
	 */
	@Expose
	@SerializedName("Context")
	private ServiceContext Context;

	public SearchCriteria getSearchCriteria()
	{
		return SearchCriteria;
	}

	public void setSearchCriteria(SearchCriteria SearchCriteria)
	{
		this.SearchCriteria = SearchCriteria;
	}

	public ServiceContext getContext()
	{
		return Context;
	}

	public void setContext(ServiceContext Context)
	{
		this.Context = Context;
	}


}
