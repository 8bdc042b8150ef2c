// Stand-in for the NFC library's authenticated session (com.ralvelor.nfclib.desfire): the key number and the session values.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ICryptoGram;

/**
 * Keeps what it is given; no session key is derived (there is no card driver in this stand-in).
 */
class MFPSecureSessionData {
    private final int keyNumber;
    private byte[] sessionKey;
    private final byte[] randomA;
    private ICryptoGram crypto;
    private byte[] randomPcd;
    private byte[] cardResponse;

    MFPSecureSessionData(int keyNumber, byte[] sessionKey) {
        this(keyNumber, sessionKey, null);
    }

    MFPSecureSessionData(int keyNumber, byte[] sessionKey, byte[] randomA) {
        this.keyNumber = keyNumber;
        this.sessionKey = sessionKey;
        this.randomA = randomA;
    }

    int getKeyNumber() {
        return keyNumber;
    }

    void setSecureSessionKeys(ICryptoGram crypto, byte[] randomPcd, byte[] cardResponse) {
        this.crypto = crypto;
        this.randomPcd = randomPcd;
        this.cardResponse = cardResponse;
    }

    void setSecureSessionMasterKeyLRP(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }
}
