// Stand-in for the NFC library's plain (unauthenticated) messaging (com.ralvelor.nfclib.desfire).
package com.ralvelor.nfclib.desfire;

class NoSecureMessaging implements IMFPSecureMessagingType {
}
