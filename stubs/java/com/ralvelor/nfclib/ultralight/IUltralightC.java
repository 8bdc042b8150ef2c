// Stand-in for the NFC library's MIFARE Ultralight C card interface (com.ralvelor.nfclib.ultralight): the calls the app's code makes.
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.interfaces.IReader;

public interface IUltralightC {
    IReader getReader();

    byte[] getUID();
}
