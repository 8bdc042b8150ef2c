// Stand-in for the NFC library's general failure (com.ralvelor.nfclib.exceptions).
package com.ralvelor.nfclib.exceptions;

public class NxpNfcLibException extends RuntimeException {
    public NxpNfcLibException(String message) {
        super(message);
    }
}
