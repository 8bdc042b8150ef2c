/*
 * Pairs exposition search criteria with a service context, serialized under the keys
 * SearchCriteria and Context and filled through setters.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.SearchCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class FindExpositionRequest {

    /**
     * The field has the same name as its type; inside the setter, the parameter named criteria is
     * assigned to this field.
     */
    @Expose
    @SerializedName("SearchCriteria")
    private SearchCriteria SearchCriteria;

    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    public SearchCriteria getSearchCriteria() {
        return SearchCriteria;
    }

    public void setSearchCriteria(SearchCriteria criteria) {
        SearchCriteria = criteria;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }
}
