package com.renvanor.mpos.entities;

/**
 * The employee type code of the employee configuration. The code names no type, so the value is
 * kept as the server sends it.
 */
public final class EmployeeType {

    private final int value;

    private EmployeeType(int value) {
        this.value = value;
    }

    public static EmployeeType findByAbbr(int abbr) {
        return new EmployeeType(abbr);
    }
}
