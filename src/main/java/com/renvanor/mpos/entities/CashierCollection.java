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

    public int getShowCalculatedShiftAmount() {
        return showCalculatedShiftAmount;
    }
}
