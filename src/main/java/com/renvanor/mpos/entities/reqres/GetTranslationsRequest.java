/*
 * Bean for a translations request that holds the lookup criteria and the service context. Each is
 * written under a capitalised JSON key, "GetTranslationsCriteria" and "Context".
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.GetTranslationsCriteria;
import com.renvanor.mpos.entities.ServiceContext;

public class GetTranslationsRequest {

    @Expose
    @SerializedName("GetTranslationsCriteria")
    private GetTranslationsCriteria GetTranslationsCriteria;
    /**
     * The service context is held here under "Context", because this class does not extend
     * CommonRequest.
     */
    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    public GetTranslationsCriteria getGetTranslationsCriteria() {
        return GetTranslationsCriteria;
    }

    public void setGetTranslationsCriteria(GetTranslationsCriteria GetTranslationsCriteria) {
        this.GetTranslationsCriteria = GetTranslationsCriteria;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext Context) {
        this.Context = Context;
    }

}
