// Stand-in for the NFC library's NTAG 224 DNA StatusDetect card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

class NTAG224DNAStatusDetect implements INTAG224DNAStatusDetect {
    private final CustomModules customModules;

    NTAG224DNAStatusDetect(CustomModules customModules) {
        this.customModules = customModules;
    }

    /*
     * The GET_VERSION answers NTagFactory compares a card with. This stand-in has no card data:
     * NTagFactory reaches them only with a licence, which is never held here.
     */

    static byte[] $$a() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }
}
