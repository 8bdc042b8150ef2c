package com.renvanor.mpos.entities;

/**
 * Shift state of the employee configuration; NEW_SHIFT means a shift must be started first.
 */
public enum ShiftType {

    NEW_SHIFT(0);

    private final int value;

    ShiftType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value with no constant.
     */
    public static ShiftType findByAbbr(int abbr) {
        for (ShiftType v : values()) {
            if (v.value == abbr) {
                return v;
            }
        }
        return null;
    }
}
