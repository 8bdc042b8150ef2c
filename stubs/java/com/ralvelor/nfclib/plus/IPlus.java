// Stand-in for the NFC library's MIFARE Plus interface (com.ralvelor.nfclib.plus): the sub types the app's code names.
package com.ralvelor.nfclib.plus;

public interface IPlus {
    enum SubType {
        UNKNOWN
    }
}
