/*
 * Puts article search criteria under "SearchCriteria", next to the context that CommonRequest
 * holds. The criteria object is stored as given, so any change made to it before serialization
 * shows up in the body.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.FindArticlesSearchCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class FindArticlesRequest extends CommonRequest {

    @Expose
    @SerializedName("SearchCriteria")
    private FindArticlesSearchCriteria searchCriteria;

    public FindArticlesRequest(ServiceContext context, FindArticlesSearchCriteria searchCriteria) {
        super(context);
        this.searchCriteria = searchCriteria;
    }
}
