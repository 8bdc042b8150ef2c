/*
 * Carries a single sales shift identifier through a plain getter and setter.
 */
package com.renvanor.mpos.entities.cashreportadyen;

public class Criteria {

    private String salesShiftId;

    public String getSalesShiftId() {
        return salesShiftId;
    }

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }

}
