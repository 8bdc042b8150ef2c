package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Criteria;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the print data of the intermediate ticket (the bill) of a table.
 */
public class GetIntermediateSalesTicketPrintData extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private Criteria criteria;

    public GetIntermediateSalesTicketPrintData(ServiceContext context, Criteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
