package com.renvanor.mpos.entities.cashreportadyen;

import com.renvanor.mpos.entities.ServiceContext;

/**
 * Cash report request for the JSON print data. It is serialized with plain Gson, so the field
 * names are the JSON keys.
 */
public class GetCashReportJsonRequest {

    private ServiceContext context;

    private Criteria criteria;

    public void setContext(ServiceContext context) {
        this.context = context;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }
}
