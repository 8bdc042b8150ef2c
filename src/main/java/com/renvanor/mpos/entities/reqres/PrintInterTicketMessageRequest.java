/*
 * Puts the given Criteria under the key Criteria beside the CommonRequest context; the criteria
 * object is fixed at construction, and getCriteria returns that same reference so callers can
 * inspect what will be sent.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the print data of a kitchen message ticket.
 */
public class PrintInterTicketMessageRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private Criteria criteria;

    public PrintInterTicketMessageRequest(ServiceContext context, Criteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    public Criteria getCriteria() {
        return criteria;
    }
}
