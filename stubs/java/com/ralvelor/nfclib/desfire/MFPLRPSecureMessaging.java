// Stand-in for the NFC library's LRP secure messaging (com.ralvelor.nfclib.desfire): the session, cipher and counter it would use.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ICryptoGram;

class MFPLRPSecureMessaging implements IMFPSecureMessagingType {
    private final MFPSecureSessionData sessionData;
    private final ICryptoGram lrpCrypto;
    private int encryptionDecryptionCounter;

    MFPLRPSecureMessaging(MFPSecureSessionData sessionData, ICryptoGram lrpCrypto) {
        this.sessionData = sessionData;
        this.lrpCrypto = lrpCrypto;
    }

    /**
     * Returns this object, with the counter set.
     */
    IMFPSecureMessagingType initializeEncryptionDecryptionCounterBy(int counter) {
        this.encryptionDecryptionCounter = counter;
        return this;
    }
}
