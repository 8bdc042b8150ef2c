package com.renvanor.mpos.entities;

import java.io.Serializable;

/**
 * Constants share the numeric values that findByAbbr matches on, so the values are not unique
 * keys.
 */
public enum PrintingType implements Serializable {

    ETICKET(0),
    DISPATCHER(1),
    DIRECT(2),
    NO_PRINTER(3),
    ADYEN(3);// ADYEN shares value 3 with NO_PRINTER

    private final int value;
    PrintingType(int value) {
       this.value=value;
    }
    public int getValue(){
        return value;
    }
    /**
     * Returns the first constant in declaration order whose value matches, so 3 yields NO_PRINTER
     * and never ADYEN; null when none match.
     */
    public  static PrintingType findByAbbr(int val_){
        for (PrintingType type : PrintingType.values()) {
                if (type.value == val_) return type;
            }
        return null;
    }
}
