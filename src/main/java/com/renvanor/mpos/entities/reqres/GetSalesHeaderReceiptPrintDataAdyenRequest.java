package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenCriteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the receipt of a sales series as JSON print commands, for the Adyen terminal printer.
 */
public class GetSalesHeaderReceiptPrintDataAdyenRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private GetSalesHeaderReceiptPrintDataAdyenCriteria criteria;

    public GetSalesHeaderReceiptPrintDataAdyenRequest(ServiceContext context, GetSalesHeaderReceiptPrintDataAdyenCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    public GetSalesHeaderReceiptPrintDataAdyenCriteria getCriteria() {
        return criteria;
    }
}
