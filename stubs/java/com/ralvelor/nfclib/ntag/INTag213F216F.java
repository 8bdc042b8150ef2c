// Stand-in for the NFC library's NTAG 213F/216F card interface (com.ralvelor.nfclib.ntag): only returned by NTagFactory, no call is made on it.
package com.ralvelor.nfclib.ntag;

public interface INTag213F216F {
}
