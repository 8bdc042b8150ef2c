/*
 * Lists five print occasions, each tied to a fixed int code from 0 to 4 that getValue returns and
 * findByAbbr maps back.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public enum  PrintingInstanceType implements Serializable {
    SEND_ORDER(0),
    SEND_KITCHEN_MESSAGE(1),
    REQUEST_BILL(2),
    CHECKOUT_ORDER(3),
    ACCESS_TICKET(4);

    private final int value;

    private PrintingInstanceType(int value) {
        this.value = value;
    }

    /**
     * Scans values() in order; a code without a constant, such as 5 or -1, returns null.
     */
    public static PrintingInstanceType findByAbbr(int abbr){
        for(PrintingInstanceType v : values()){
            if( v.getValue() == abbr){
                return v;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
