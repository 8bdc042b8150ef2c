package com.telvovex.cardreading.exceptions;

/**
 * Thrown when a MIFARE Classic sector cannot be authenticated or read.
 */
public class MFAuthenticateException extends Exception {
    public MFAuthenticateException() {
        super("MIFARE Classic authentication failed");
    }
}
