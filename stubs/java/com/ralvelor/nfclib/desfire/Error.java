// Stand-in for the NFC library's status word check (com.ralvelor.nfclib.desfire.Error): turns a card's failure status into an exception.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

final class Error {
    private Error() {
    }

    /**
     * 0x9000 (ISO 7816 success) and 0x9100 (success of a wrapped native command) pass; any other
     * status throws with the status in hex.
     */
    static void checkForISO7816Error(int responseCode) {
        if (responseCode != 0x9000 && responseCode != 0x9100) {
            throw new NxpNfcLibException(String.format("Card returned status %04X", responseCode & 0xFFFF));
        }
    }
}
