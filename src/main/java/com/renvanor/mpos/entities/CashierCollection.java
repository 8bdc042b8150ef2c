package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

public class CashierCollection {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("showCalculatedShiftAmount")
    private int showCalculatedShiftAmount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Stored by its callers as the boolean "setting_show_closing_balance"; the service sends 0 or 1. */
    public boolean getShowCalculatedShiftAmount() {
        return showCalculatedShiftAmount != 0;
    }
}
