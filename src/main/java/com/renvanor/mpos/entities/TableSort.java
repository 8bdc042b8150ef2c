/*
 * Maps the integers 0–3 to table sort values. findByAbbr searches the constants one by one and
 * returns null when no value matches.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public enum  TableSort implements Serializable {

    AVAILABLE(0),
    OWN(1),
    OTHER(2),
    REQUEST_BILL(3);

    private int value;

    TableSort(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TableSort findByAbbr(int abbr){
        for(TableSort v : values()){
            if( v.value == (abbr)){
                return v;
            }
        }
        return null;
    }

}
