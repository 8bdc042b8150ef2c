// Stand-in for the NFC library's wrong-argument failure (com.ralvelor.nfclib.exceptions).
package com.ralvelor.nfclib.exceptions;

public class UsageException extends RuntimeException {
    public UsageException(String message) {
        super(message);
    }
}
