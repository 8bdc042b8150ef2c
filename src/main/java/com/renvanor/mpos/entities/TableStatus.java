/*
 * Maps the integers 0–3 to table status values. findByAbbr returns the first constant with an
 * equal value, or null for any other integer.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public enum  TableStatus implements Serializable {

    AVAILABLE(0),
    OCCUPIED(1),
    CONFLICT(2),
    REQUEST_BILL(3);

    private int value;

    TableStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TableStatus findByAbbr(int abbr){
        for(TableStatus v : values()){
            if( v.value == (abbr)){
                return v;
            }
        }
        return null;
    }
}
