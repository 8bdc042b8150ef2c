// Stand-in for the NFC library's NTAG 213 TagTamper card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

class u2ca implements INTag213TagTamper {
    private final CustomModules customModules;

    u2ca(CustomModules customModules) {
        this.customModules = customModules;
    }

    /*
     * The GET_VERSION answers NTagFactory compares a card with. This stand-in has no card data:
     * NTagFactory reaches them only with a licence, which is never held here.
     */

    static byte[] CARDPLATFORM() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }
}
