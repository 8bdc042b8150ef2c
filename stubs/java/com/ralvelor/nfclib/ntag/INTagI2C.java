// Stand-in for the NFC library's NTAG I2C card interface (com.ralvelor.nfclib.ntag): only returned by NTagFactory, no call is made on it.
package com.ralvelor.nfclib.ntag;

public interface INTagI2C {
}
