package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of a successful cashier login. The menu configuration is only sent when the login
 * asked for the configuration.
 */
public class LoginCashierData {

    @SerializedName("employeeConfiguration")
    private EmployeeConfiguration employeeConfiguration;

    @SerializedName("salesShiftId")
    private String salesShiftId;

    @SerializedName("menuConfiguration")
    private List<PosMenuCollection> menuConfiguration;

    public EmployeeConfiguration getEmployeeConfiguration() {
        return employeeConfiguration;
    }

    public String getSalesShiftId() {
        return salesShiftId;
    }

    public List<PosMenuCollection> getMenuConfiguration() {
        return menuConfiguration;
    }
}
