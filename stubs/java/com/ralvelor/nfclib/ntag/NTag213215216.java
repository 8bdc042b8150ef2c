// Stand-in for the NFC library's NTAG 213/215/216 card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

class NTag213215216 implements INTag213215216 {
    private final CustomModules customModules;
    private final CardType cardType;

    NTag213215216(CustomModules customModules, CardType cardType) {
        this.customModules = customModules;
        this.cardType = cardType;
    }

    /*
     * The GET_VERSION answers NTagFactory compares a card with. This stand-in has no card data:
     * NTagFactory reaches them only with a licence, which is never held here.
     */

    static byte[] $$b() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] getTagName() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] setCrypto() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] setTransceive() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] valueOf() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] values() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }
}
