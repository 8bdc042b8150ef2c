package com.renvanor.mpos.entities;

import java.io.Serializable;

/**
 * Each constant has its own numeric value, which findByAbbr matches on.
 */
public enum PrintingType implements Serializable {

    ETICKET(0),
    DISPATCHER(1),
    DIRECT(2),
    NO_PRINTER(3),
    ADYEN(4);

    private final int value;
    PrintingType(int value) {
       this.value=value;
    }
    public int getValue(){
        return value;
    }
    /**
     * Returns the constant whose value matches; null when none match.
     */
    public  static PrintingType findByAbbr(int val_){
        for (PrintingType type : PrintingType.values()) {
                if (type.value == val_) return type;
            }
        return null;
    }
}
