/*
 * What ICardReadingLib.parseIntent reports after handling an NFC intent.
 */
package com.telvovex.cardreading.enums;

public enum ErrorCode {
    SUCCESSFUL,
    LIBRARY_NOT_INITIALIZED,
    UNKNOWN_CARD,
    UNKNOWN_ERROR
}
