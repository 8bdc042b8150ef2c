// Stand-in for the NFC library's key types (com.ralvelor.nfclib): the kinds of card key the app's code names.
package com.ralvelor.nfclib;

public enum KeyType {
    THREEDES,
    TWO_KEY_THREEDES,
    THREE_KEY_THREEDES,
    AES128
}
