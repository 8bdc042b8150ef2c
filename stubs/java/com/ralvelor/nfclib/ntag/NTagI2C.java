// Stand-in for the NFC library's NTAG I2C 1K/2K card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

class NTagI2C implements INTagI2C {
    private final CustomModules customModules;
    private final CardType cardType;

    NTagI2C(CustomModules customModules, CardType cardType) {
        this.customModules = customModules;
        this.cardType = cardType;
    }

    /*
     * The GET_VERSION answers NTagFactory compares a card with. This stand-in has no card data:
     * NTagFactory reaches them only with a licence, which is never held here.
     */

    static byte[] $$a() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] BuildConfig() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] encode() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }
}
