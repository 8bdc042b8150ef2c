// Stand-in for the NFC library's DESFire Light card interface (com.ralvelor.nfclib.desfire): the calls the app's code makes.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

public interface IDESFireLight {
    IReader getReader();

    byte[] getUID();

    void isoSelectApplicationByDFName(byte[] dfName);

    void authenticateEV2First(int keyNumber, IKeyData keyData, byte[] pcdCapabilities);

    byte[] readData(int fileNumber, int offset, int length);
}
