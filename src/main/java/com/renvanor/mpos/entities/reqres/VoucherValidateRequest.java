/*
 * Carries a voucher validation criteria object, serialized under the JSON key "Criteria", together
 * with the service context that the CommonRequest superclass receives in the constructor.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.VoucherValidateCriteria;

import java.io.Serializable;

public class VoucherValidateRequest extends CommonRequest implements Serializable {

	private static final long serialVersionUID = 8249754783906944839L;

	@Expose
	@SerializedName("Criteria")
	VoucherValidateCriteria voucherValidateCriteria;

	public VoucherValidateRequest(ServiceContext serviceContext, VoucherValidateCriteria voucherValidateCriteria) {
		super(serviceContext);
		this.voucherValidateCriteria = voucherValidateCriteria;
	}

}
