/*
 * Keeps one shared map from each RequestType to its full service URL. The map is rebuilt from the
 * base URL whenever setBaseURL runs, and lookups return null until then.
 */
package com.renvanor.mpos.managers;

import java.util.HashMap;
import java.util.Map;

public class ServiceUrlManager {

    public static final String SEPARATOR = "/";
    private static ServiceUrlManager instance = new ServiceUrlManager();
    public String RESTAURANT_SERVICE_URL = "";
    private Map<RequestType, String> serviceUrls = null;

    private ServiceUrlManager() {
        serviceUrls = new HashMap<>();
    }

    public static ServiceUrlManager getInstance() {
        return instance;
    }

    public void init(){}

    public void setBaseURL(String baseURL){
        RESTAURANT_SERVICE_URL = baseURL;
        setServiceUrlByType();
    }

    public String getServiceUrlByType(RequestType requestType) {
        return serviceUrls.get(requestType);
    }

    public String getServiceUrl() {
        return RESTAURANT_SERVICE_URL;
    }

    /**
     * Returns base + "/" + method name without storing it.
     */
    public String setServiceUrl(RequestType requestType, String baseURL) {
        String methodName = SEPARATOR + requestType.getMethodName();
        return baseURL + methodName;
    }

    /**
     * Overwrites every entry using the current base URL.
     */
    public void setServiceUrlByType() {
        if (serviceUrls == null) return;

        for (RequestType v : RequestType.values()) {
            serviceUrls.put(v, setServiceUrl(v, RESTAURANT_SERVICE_URL));
        }
    }

}
