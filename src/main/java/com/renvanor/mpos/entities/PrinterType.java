package com.renvanor.mpos.entities;

/**
 * Printer roles of the printing agent. The ordinal is what travels, so the order is fixed.
 */
public enum PrinterType {

    KITCHEN_PRINTER,
    BAR_PRINTER,
    COUNTER_PRINTER,
    DOCUMENT_PRINTER;

    /**
     * Returns null for a value with no constant.
     */
    public static PrinterType findByAbbr(int abbr) {
        for (PrinterType v : values()) {
            if (v.ordinal() == abbr) {
                return v;
            }
        }
        return null;
    }
}
