/*
 * Pairs culture event search criteria with a service context for a request filled through setters.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CultureEventCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class FindCultureEventRequest {

    /**
     * The JSON keys are searchCriteria and context in lower camel case, while CashReportRequest
     * and FindExpositionRequest use capitalised keys.
     */
    @Expose
    @SerializedName("searchCriteria")
    private CultureEventCriteria Criteria;

    @Expose
    @SerializedName("context")
    private ServiceContext Context;

    public CultureEventCriteria getCriteria() {
        return Criteria;
    }

    public void setCriteria(CultureEventCriteria criteria) {
        Criteria = criteria;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }
}
