// Stand-in for the NFC library's NTAG 210u card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

class NTag210u implements INTag210u {
    private final CustomModules customModules;

    NTag210u(CustomModules customModules) {
        this.customModules = customModules;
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

    static byte[] decode() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }

    static byte[] encodeToString() {
        throw new NxpNfcLibException("No NTAG data in this stand-in");
    }
}
