/*
 * Request body pairing the CommonRequest context with a generic Criteria object under the key
 * Criteria; both are set once in the constructor and cannot be read back.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.ServiceContext;

public class ListPaymentMethodRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private Criteria criteria;

    public ListPaymentMethodRequest(ServiceContext context, Criteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
