/*
 * Holds one user's session data: employee record and configuration, employee and exit PINs,
 * discount and delete permissions, sales shift id, log path and picture. It is plain fields with
 * accessors and contains no logic.
 */
package com.renvanor.mpos.entities;

import android.graphics.Bitmap;

public class UserEntity {

    private Employee employeeInformation;
    private String employeePin;

    private String exitPin;

    private boolean canApplyDiscount;

    private boolean canDeleteArticles;

    private EmployeeConfiguration employeeConfiguration;

    private String salesShiftId;


    private String rootLogPath;

    private Bitmap userPicture;

    public EmployeeConfiguration getEmployeeConfiguration(){
        return this.employeeConfiguration;
    }

    /**
     * Writes to employeePin, the same field that getEmployeePin returns.
     */
    public void setWaiterPin(String password) {
        this.employeePin = password;
    }

    public String getEmployeePin() {
        return this.employeePin;
    }

    public void setEmployeeInformation(Employee employee) {
        this.employeeInformation = employee;
    }

    public void setEmployeeConfiguration(EmployeeConfiguration employeeConfiguration){
        this.employeeConfiguration = employeeConfiguration;
    }

    public String getExitPin() {
        return exitPin;
    }

    public void setExitPin(String exitPin) {
        this.exitPin = exitPin;
    }

    public void setRootLogPath(String rootLogPath) {
        this.rootLogPath = rootLogPath;
    }

    /**
     * Stays false until setCanApplyDiscount is called, since a boolean field defaults to false.
     */
    public boolean getCanApplyDiscount() {
        return canApplyDiscount;
    }


    public void setCanApplyDiscount(boolean canApplyDiscount) {
        this.canApplyDiscount = canApplyDiscount;
    }

    public void setCanDeleteArticles(boolean canDeleteArticles) {
        this.canDeleteArticles = canDeleteArticles;
    }

    public String getSalesShiftId() {
        return salesShiftId;
    }

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }
}
