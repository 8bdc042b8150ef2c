// Stand-in for the NFC library's NTAG 212 card interface (com.ralvelor.nfclib.ntag): only returned by NTagFactory, no call is made on it.
package com.ralvelor.nfclib.ntag;

public interface INTag212 {
}
