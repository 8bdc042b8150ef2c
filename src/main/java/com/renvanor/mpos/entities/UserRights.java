/*
 * Stores the permission flags for one employee and combines three of them into the open-order and
 * edit-order checks. The flags start false, so both checks return false until setters run.
 * setEmployeeType converts an integer code through EmployeeType.findByAbbr.
 */
package com.renvanor.mpos.entities;

public class UserRights {
    private boolean usesStartingBalance;

    private boolean canAssignOrder;

    private boolean canChangeOrder;

    //this boolean value has a result isEmployeeAllowedOpenOrder
    private boolean employeeAllowAllTableSales;

    //this boolean value has a result isEmployeeAllowedOpenOrder
    private boolean employeeAllowTableChanges;

    //this boolean value has a result isEmployeeAllowedOpenOrder
    private boolean parametersAllowTableChanges;

    //the type of the employee
    private EmployeeType employeeType;

    public boolean isUsesStartingBalance() {
        return usesStartingBalance;
    }

    public void setUsesStartingBalance(boolean usesStartingBalance) {
        this.usesStartingBalance = usesStartingBalance;
    }

    public boolean isCanAssignOrder() {
        return canAssignOrder;
    }

    public void setCanAssignOrder(boolean canAssignOrder) {
        this.canAssignOrder = canAssignOrder;
    }

    public boolean isCanChangeOrder() {
        return canChangeOrder;
    }

    public void setCanChangeOrder(boolean canChangeOrder) {
        this.canChangeOrder = canChangeOrder;
    }


    /**
     * Whether the user is allowed to open or create a table sale.
     */
    public boolean isEmployeeAllowedOpenOrder() {
        // The third term can only be true when employeeAllowAllTableSales is already true, so the
        // result is true exactly when either of the first two flags is set. For example, allowAll
        // true, tableChanges false and parameters false gives true.
        return  employeeAllowAllTableSales
                || employeeAllowTableChanges
                ||employeeAllowAllTableSales && parametersAllowTableChanges;

    }


    /**
     * Table changes alone are enough; allowAll needs parametersAllowTableChanges as well. So
     * allowAll true with parameters false can open an order but not edit it.
     */
    public boolean isEmployeeAllowedEditOrder() {
        return  employeeAllowTableChanges
                ||employeeAllowAllTableSales && parametersAllowTableChanges;

    }





    //region getters and setters
    public boolean isEmployeeAllowAllTableSales() {
        return employeeAllowAllTableSales;
    }

    public void setEmployeeAllowAllTableSales(boolean employeeAllowAllTableSales) {
        this.employeeAllowAllTableSales = employeeAllowAllTableSales;
    }

    public boolean isEmployeeAllowTableChanges() {
        return employeeAllowTableChanges;
    }

    public void setEmployeeAllowTableChanges(boolean employeeAllowTableChanges) {
        this.employeeAllowTableChanges = employeeAllowTableChanges;
    }

    public boolean isParametersAllowTableChanges() {
        return parametersAllowTableChanges;
    }

    public void setParametersAllowTableChanges(boolean parametersAllowTableChanges) {
        this.parametersAllowTableChanges = parametersAllowTableChanges;
    }

    /**
     * Whatever EmployeeType.findByAbbr returns for the code is stored as is.
     */
    public void setEmployeeType(int employeeTypeAbb) {
        this.employeeType = EmployeeType.findByAbbr(employeeTypeAbb);
    }

    public EmployeeType getEmployeeType() {
        return employeeType;
    }

    //endregion
}
