// Stand-in for the NFC library's card response (com.ralvelor.nfclib.desfire): the data and the two trailing status bytes.
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

class ResponseAPDU {
    private final byte[] response;

    /**
     * The raw answer of the card: data followed by SW1 SW2.
     */
    ResponseAPDU(byte[] response) {
        if (response == null || response.length < 2) {
            throw new IllegalArgumentException("A response has at least the two status bytes");
        }
        this.response = response;
    }

    /**
     * SW1 SW2 as one number, for example 0x9000.
     */
    int getResponseCode() {
        return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
    }

    byte[] getResponseData() {
        return Arrays.copyOfRange(response, 0, response.length - 2);
    }
}
