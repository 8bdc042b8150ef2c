/*
 * Pairs the CommonRequest context with a LogCriteria under the key Criteria; the criteria are set
 * only in the constructor and no getter exposes them.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.LogCriteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Uploads the app's log text.
 */
public class SendLogsRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private LogCriteria criteria;

    public SendLogsRequest(ServiceContext context, LogCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
