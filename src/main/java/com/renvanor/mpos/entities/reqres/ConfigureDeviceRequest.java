package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Binds the device, by its MAC address, and asks for its configuration.
 */
public class ConfigureDeviceRequest extends CommonRequest {

    @Expose
    @SerializedName("macId")
    private String macId;

    /**
     * Left out of the body when null.
     */
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;

    public ConfigureDeviceRequest(ServiceContext context, String macId, String pointOfSaleId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
    }
}
