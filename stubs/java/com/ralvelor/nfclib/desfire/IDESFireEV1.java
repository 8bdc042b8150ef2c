// Stand-in for the NFC library's DESFire EV1 card interface (com.ralvelor.nfclib.desfire): the calls the app's code makes.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

public interface IDESFireEV1 {
    enum AuthType {
        Native,
        AES
    }

    enum CommunicationType {
        Plain,
        MACed,
        Enciphered
    }

    IReader getReader();

    byte[] getUID();

    void selectApplication(int applicationId);

    void selectApplication(byte[] applicationId);

    void authenticate(int keyNumber, AuthType authType, KeyType keyType, IKeyData keyData);

    byte[] readData(int fileNumber, int offset, int length, CommunicationType communicationType, int expectedLength);
}
