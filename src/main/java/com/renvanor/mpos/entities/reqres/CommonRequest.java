package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

/**
 * Base of the requests that carry the service context; on its own it is the body of a call that
 * needs only the context.
 */
public class CommonRequest implements Serializable {

    @Expose
    @SerializedName("Context")
    public ServiceContext Context;

    public CommonRequest(ServiceContext context) {
        this.Context = context;
    }

    public ServiceContext getContext() {
        return Context;
    }
}
