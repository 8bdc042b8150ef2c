package com.renvanor.mpos.entities.reqres;

import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the service version and the application configurations; only the context is sent.
 */
public class LoadConfigurationsRequest extends CommonRequest {

    public LoadConfigurationsRequest(ServiceContext context) {
        super(context);
    }
}
