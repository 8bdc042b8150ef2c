/*
 * Bean for listing locked basket items, holding the lock criteria under "Criteria" and the service
 * context under "Context".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ListLockItemCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class ListLockPosBasketItemRequest {

	@Expose
	@SerializedName("Criteria")
	private ListLockItemCriteria Criteria;
	/**
	 * The service context is held here because this class does not extend CommonRequest.
	 */
	@Expose
	@SerializedName("Context")
	private ServiceContext Context;

	public ListLockItemCriteria getCriteria() {
		return Criteria;
	}

	public void setCriteria(ListLockItemCriteria Criteria) {
		this.Criteria = Criteria;
	}

	public ServiceContext getContext() {
		return Context;
	}

	public void setContext(ServiceContext Context) {
		this.Context = Context;
	}
	
	

}
