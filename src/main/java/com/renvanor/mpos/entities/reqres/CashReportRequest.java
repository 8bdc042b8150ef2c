/*
 * Pairs cash report criteria with a service context, sent under the keys Criteria and Context.
 * Unlike the constructor-based requests, it extends nothing and is filled through setters.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CashReportCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class CashReportRequest {

    @Expose
    @SerializedName("Criteria")
    private CashReportCriteria Criteria;

    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    public CashReportCriteria getCriteria() {
        return Criteria;
    }

    public void setCriteria(CashReportCriteria criteria) {
        Criteria = criteria;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }
}
