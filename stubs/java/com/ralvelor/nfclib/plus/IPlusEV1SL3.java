// Stand-in for the NFC library's MIFARE Plus EV1 security level 3 interface (com.ralvelor.nfclib.plus): only returned, no call is made on it.
package com.ralvelor.nfclib.plus;

public interface IPlusEV1SL3 {
}
