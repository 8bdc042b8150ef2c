/*
 * Builds a coupon calculation request: the context goes to CommonRequest and the calculation
 * criteria are serialized under the key Criteria.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CriteriaCouponCalculate;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class CouponCalculateRequest extends CommonRequest implements Serializable {

    private static final long serialVersionUID = 8249754783906944839L;

    /**
     * Package-private and assigned only in the constructor, so code outside this package cannot
     * read it.
     */
    @Expose
    @SerializedName("Criteria")
    CriteriaCouponCalculate criteriaCouponCalculate;

    public CouponCalculateRequest(ServiceContext context, CriteriaCouponCalculate criteriaCouponCalculate) {
        super(context);
        this.criteriaCouponCalculate = criteriaCouponCalculate;

    }

}
