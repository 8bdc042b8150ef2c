// Stand-in for the NFC library's NTAG base (com.ralvelor.nfclib.ntag): the GET_VERSION read that NTagFactory starts with.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

abstract class AbstractNTag {
    private static final byte GET_VERSION = 0x60;

    /**
     * Sends GET_VERSION and returns the tag's answer. NTagFactory reaches it only with a licence,
     * which is never held here.
     */
    static byte[] decode(CustomModules customModules) {
        byte[] response = customModules.getTransceive().apduExchange(new byte[]{GET_VERSION});
        if (response == null) {
            throw new NxpNfcLibException("No answer to GET_VERSION");
        }
        return response;
    }
}
