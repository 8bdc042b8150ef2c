/*
 * Lists the operations a table options row can trigger, each with an integer code; findByAbbr
 * scans every constant for that code and returns null when none matches.
 */
package com.quavarel.dashboard;

public enum TableOperationType {

    SPLIT_TABLE(0),
    DELETE_TABLE(1),
    REQUEST_BILL(2),
    MOVE_TABLE(3),
    JOIN_TABLES(4),
    DISJOIN_TABLES(5),
    SEND_MESSAGE(6),
    SPLIT_BILL(7),
    CHECKOUT(8);

    private int value;

    TableOperationType(int value) {
        this.value = value;
    }

    public static TableOperationType findByAbbr(int value) {
        for(TableOperationType v : values()){
            if( v.value == value){
                return v;
            }
        }
        return null;
    }

}
