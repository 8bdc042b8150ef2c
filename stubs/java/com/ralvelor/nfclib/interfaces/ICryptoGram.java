// Stand-in for the NFC library's cipher interface (com.ralvelor.nfclib.interfaces): only passed along by the app's code.
package com.ralvelor.nfclib.interfaces;

public interface ICryptoGram {
}
