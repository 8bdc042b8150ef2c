/*
 * Carries the sales header receipt criteria under the key Criteria along with the context from
 * CommonRequest. Both are fixed by the constructor; getCriteria returns the stored criteria object
 * itself, letting the caller read back the criteria the request was built with.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataCriteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the receipt (or access ticket) print data of a sales series.
 */
public class GetSalesHeaderReceiptPrintDataRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private GetSalesHeaderReceiptPrintDataCriteria criteria;

    public GetSalesHeaderReceiptPrintDataRequest(ServiceContext context, GetSalesHeaderReceiptPrintDataCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    public GetSalesHeaderReceiptPrintDataCriteria getCriteria() {
        return criteria;
    }
}
