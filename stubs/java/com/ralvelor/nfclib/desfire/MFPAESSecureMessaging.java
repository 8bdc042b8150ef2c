// Stand-in for the NFC library's AES secure messaging (com.ralvelor.nfclib.desfire): the session and ciphers it would use.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ICryptoGram;

class MFPAESSecureMessaging implements IMFPSecureMessagingType {
    private final MFPSecureSessionData sessionData;
    private final ICryptoGram macCrypto;
    private final ICryptoGram encryptionCrypto;

    MFPAESSecureMessaging(MFPSecureSessionData sessionData, ICryptoGram macCrypto, ICryptoGram encryptionCrypto) {
        this.sessionData = sessionData;
        this.macCrypto = macCrypto;
        this.encryptionCrypto = encryptionCrypto;
    }
}
