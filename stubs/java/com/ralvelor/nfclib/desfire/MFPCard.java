// Stand-in for the NFC library's card states and modes (com.ralvelor.nfclib.desfire.MFPCard): the values the app's code names.
package com.ralvelor.nfclib.desfire;

class MFPCard {
    /**
     * Only passed through by the commands in this package; none of its values is named.
     */
    enum APDUFormat {
    }

    enum AuthState {
        NoAuth,
        AESAuthMode,
        LRPAuthMode,
        Unknown
    }

    enum CommunicationMode {
        Plain
    }
}
