/*
 * Carries the body for switching the employee on a sales shift: the device id, the shift id and
 * the employee id. All three are set only through the constructor, which also passes the context
 * on to CommonRequest. The class has no getters, so these values cannot be read through its
 * methods.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class SwitchShiftEmployeeRequest extends CommonRequest implements Serializable {

    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("salesShiftId")
    private String salesShiftId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;

    public SwitchShiftEmployeeRequest(ServiceContext dc, String macId, String salesShiftId, String employeeId) {
        super(dc);

        this.macId = macId;
        this.salesShiftId = salesShiftId;
        this.employeeId = employeeId;
    }
}
