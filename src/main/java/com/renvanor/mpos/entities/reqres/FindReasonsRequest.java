/*
 * Builds a request to look up reasons: the context goes to CommonRequest and the criteria are
 * serialized under the key Criteria.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.FindReasonsCriteria;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class FindReasonsRequest extends CommonRequest implements Serializable {

    private static final long serialVersionUID = 8249754783906944839L;
    /**
     * Final and set only by the constructor; this class offers no getter for it.
     */
    @Expose
    @SerializedName("Criteria")
    private final FindReasonsCriteria findReasonsCriteria;

    public FindReasonsRequest(ServiceContext context, FindReasonsCriteria findReasonsCriteria) {
        super(context);
        this.findReasonsCriteria = findReasonsCriteria;
    }
}
