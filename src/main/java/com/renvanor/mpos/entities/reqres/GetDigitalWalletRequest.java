/*
 * Request that sends a digital-wallet lookup: the shared service context goes to CommonRequest and
 * the criteria object to its own field.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.DigitalWalletCriteria;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class GetDigitalWalletRequest extends CommonRequest implements Serializable {

	private static final long serialVersionUID = 8249754783906944839L;

	/**
	 * Written to JSON under the key "Criteria", not under the field name.
	 */
	@Expose
	@SerializedName("Criteria")
	DigitalWalletCriteria digitalWalletCriteria;

	public GetDigitalWalletRequest(ServiceContext context,
			DigitalWalletCriteria digitalWalletCriteria) {
		super(context);
		this.digitalWalletCriteria = digitalWalletCriteria;
	}

}
