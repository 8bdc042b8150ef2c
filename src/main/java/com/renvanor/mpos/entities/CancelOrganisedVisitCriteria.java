/*
 * Builds the request body for cancelling an organised visit. The caller sets the visit, reason and
 * payment method ids, and Gson writes them under the capitalized keys. The class has only setters,
 * so it is filled in Java and read back only as JSON.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrganisedVisitCriteria {

    @SerializedName("OrganisedVisitId")
    @Expose
    private String organisedVisitId;
    @SerializedName("ReasonId")
    @Expose
    private String reasonId;
    @SerializedName("PaymentMethodId")
    @Expose
    private String paymentMethodId;

    public void setOrganisedVisitId(String organisedVisitId) {
        this.organisedVisitId = organisedVisitId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

}
