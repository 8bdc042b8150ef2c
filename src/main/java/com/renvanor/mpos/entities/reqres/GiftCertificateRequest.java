/*
 * Request that sends gift-certificate criteria, passing the service context to CommonRequest and
 * writing the criteria under the key "Criteria".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GiftCertificateCriteria;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class GiftCertificateRequest extends CommonRequest implements Serializable {

	private static final long serialVersionUID = 8249754783906944839L;

	/**
	 * Package-private, with no getter, so it is set only through the constructor.
	 */
	@Expose
	@SerializedName("Criteria")
	GiftCertificateCriteria giftCertificateCriteria;

	public GiftCertificateRequest(ServiceContext context,
			GiftCertificateCriteria giftCertificateCriteria) {
		super(context);
		this.giftCertificateCriteria = giftCertificateCriteria;
	}

}
