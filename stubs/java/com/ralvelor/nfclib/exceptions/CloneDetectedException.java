// Stand-in for the NFC library's cloned-card failure (com.ralvelor.nfclib.exceptions).
package com.ralvelor.nfclib.exceptions;

public class CloneDetectedException extends Exception {
}
