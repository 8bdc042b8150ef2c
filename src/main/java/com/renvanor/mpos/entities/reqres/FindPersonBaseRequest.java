/*
 * Request body that sends the shared context from CommonRequest together with the person search
 * criteria under the key Criteria; the criteria object is passed in at construction and never
 * changed.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.FindPersonBaseCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class FindPersonBaseRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private FindPersonBaseCriteria criteria;

    public FindPersonBaseRequest(ServiceContext context, FindPersonBaseCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
