/*
 * Builds the body of an employee sales query. The constructor creates the criteria from the
 * employee id. A shift filter can then be added through
 * getEmployeeOrderCriteria().setEmployeeShiftId before the request is serialized.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Asks for the sales of an employee, optionally only those of one shift.
 */
public class EmployeeOrdersRequest extends CommonRequest {

    @Expose
    @SerializedName("Criteria")
    private EmployeeOrderCriteria employeeOrderCriteria;

    public EmployeeOrdersRequest(ServiceContext context, String employeeId) {
        super(context);
        // The criteria are always created here, so getEmployeeOrderCriteria never returns null.
        employeeOrderCriteria = new EmployeeOrderCriteria(employeeId);
    }

    public EmployeeOrderCriteria getEmployeeOrderCriteria() {
        return employeeOrderCriteria;
    }

    /**
     * Sent under the "Criteria" key, holding the employee id and an optional shift id.
     */
    public static class EmployeeOrderCriteria {

        @Expose
        @SerializedName("EmployeeId")
        private String employeeId;

        /**
         * Left out of the body while null.
         */
        @Expose
        @SerializedName("EmployeeShiftId")
        private String employeeShiftId;

        /**
         * This constructor is package-private, so code outside the package can get criteria only
         * through this request's constructor.
         */
        EmployeeOrderCriteria(String employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * A non-null id limits the sales to that shift, and setting null again removes the key.
         */
        public void setEmployeeShiftId(String employeeShiftId) {
            this.employeeShiftId = employeeShiftId;
        }
    }
}
