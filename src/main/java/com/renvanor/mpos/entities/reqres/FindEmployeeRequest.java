/*
 * Puts employee search criteria under "Criteria", beside the context that CommonRequest holds. The
 * constructor stores both, and the class has no setters, so the criteria cannot be replaced after
 * the request is built.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.EmployeeSearchCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class FindEmployeeRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private EmployeeSearchCriteria criteria;

    public FindEmployeeRequest(ServiceContext context, EmployeeSearchCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
