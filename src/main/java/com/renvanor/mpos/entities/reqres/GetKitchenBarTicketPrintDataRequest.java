/*
 * Wraps the kitchen and bar ticket criteria under the key Criteria beside the CommonRequest
 * context. The criteria are fixed at construction; getCriteria hands back the same object, so
 * changes made through it alter what the request sends.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetKitchenBarTicketPrintDataCriteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the kitchen and bar tickets of the lines just sent.
 */
public class GetKitchenBarTicketPrintDataRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private GetKitchenBarTicketPrintDataCriteria criteria;

    public GetKitchenBarTicketPrintDataRequest(ServiceContext context, GetKitchenBarTicketPrintDataCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    public GetKitchenBarTicketPrintDataCriteria getCriteria() {
        return criteria;
    }
}
