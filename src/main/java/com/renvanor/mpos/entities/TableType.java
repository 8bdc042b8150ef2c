/*
 * Maps the integers 0–4 to table type values. findByAbbr searches every constant and returns null
 * when the integer matches none of them.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public enum  TableType implements Serializable {

    ORDINAL(0),
    GROUPED(1),
    VIRTUAL(2),
    SPLIT(3),
    SEPARATOR(4);

    private final int value;

    TableType(int value) {
        this.value = value;
    }

    public static TableType findByAbbr(int abbr){
        for(TableType v : values()){
            if( v.value == (abbr)){
                return v;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
