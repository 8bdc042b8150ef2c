// Stand-in for the NFC library's secure messaging kind (com.ralvelor.nfclib.desfire): plain, AES or LRP.
package com.ralvelor.nfclib.desfire;

interface IMFPSecureMessagingType {
}
