/*
 * Request for a card, carrying the shared context; the criteria go under Criteria but are set
 * after construction through setGetCardCriteria, so a request sent before that call carries no
 * criteria.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetCardCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class GetCardRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private GetCardCriteria getCardCriteria;

    public GetCardRequest(ServiceContext context) {
        super(context);
    }

    public void setGetCardCriteria(GetCardCriteria getCardCriteria) {
        this.getCardCriteria = getCardCriteria;
    }
}
