/*
 * The three ids, macId, employeeId and divisionCardId, are set once in the constructor and written
 * as top-level keys next to whatever CommonRequest contributes; there are no setters or getters,
 * so a new request is built for each query.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the credit sales booked on a division card.
 */
public class GetCreditSalesRequest extends CommonRequest {

    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("divisionCardId")
    private String divisionCardId;

    public GetCreditSalesRequest(ServiceContext context, String macId, String employeeId, String divisionCardId) {
        super(context);
        this.macId = macId;
        this.employeeId = employeeId;
        this.divisionCardId = divisionCardId;
    }
}
