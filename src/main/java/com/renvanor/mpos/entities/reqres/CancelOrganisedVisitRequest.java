/*
 * Builds the request body for cancelling an organised visit. The service context goes to the
 * CommonRequest constructor, and the criteria object is kept for serialization under the key
 * Criteria.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CancelOrganisedVisitCriteria;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class CancelOrganisedVisitRequest extends CommonRequest implements Serializable {

    private static final long serialVersionUID = 8249754783906944839L;
    @Expose
    @SerializedName("Criteria")
    private final CancelOrganisedVisitCriteria cancelOrganisedVisitCriteria;

    public CancelOrganisedVisitRequest(ServiceContext context, CancelOrganisedVisitCriteria cancelOrganisedVisitCriteria) {
        super(context);
        this.cancelOrganisedVisitCriteria = cancelOrganisedVisitCriteria;
    }
}
