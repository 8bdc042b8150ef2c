// Stand-in for the NFC library's NTAG 213 TagTamper card interface (com.ralvelor.nfclib.ntag): only returned by NTagFactory, no call is made on it.
package com.ralvelor.nfclib.ntag;

public interface INTag213TagTamper {
}
