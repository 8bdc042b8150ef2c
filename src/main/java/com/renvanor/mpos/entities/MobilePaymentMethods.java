package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method enabled for the mobile device.
 */
public class MobilePaymentMethods {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
