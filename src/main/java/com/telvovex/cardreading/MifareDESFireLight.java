/*
 * Reads a file from a DESFire Light card through an IDESFireLight object installed by
 * CardReadingLib. getData() selects the application by DF name, authenticates with EV2First using
 * the stored key number and key data, and reads the configured file. It then closes the reader in
 * a finally block whether or not those steps succeed.
 */
package com.telvovex.cardreading;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.IDESFireLight;
import com.ralvelor.nfclib.interfaces.IKeyData;

public class MifareDESFireLight extends DESFireLight {
    private IDESFireLight desFireLight;
    private byte[] _dfName;
    private int _keyNr;
    private IKeyData _keyData;
    private KeyType _keyType;
    private int _fileNr;

    final void setDfName(byte[] dfName) {
        this._dfName = dfName;
    }

    final void setKeyNr(int keyNr) {
        this._keyNr = keyNr;
    }

    final void setKeyData(IKeyData keyData) {
        this._keyData = keyData;
    }

    final void setKeyType(KeyType keyType) {
        this._keyType = keyType;
    }

    void connect() {
        desFireLight.getReader().connect();
    }

    void setDesFireLight(IDESFireLight desFireLight) {
        this.desFireLight = desFireLight;
    }

    final void setFileId(int fileId) {
        this._fileNr = fileId;
    }

    @Override
    public CardData getData() throws Exception {
        CardData cardData;

        byte[] desfirdeUID;

        try {
            desfirdeUID = desFireLight.getUID();

            desFireLight.getReader().setTimeout(5 * 1000);

            byte[] dataResult;

            // Validated after the UID is taken and the timeout set, so a missing name still
            // reaches the close in finally.
            if (_dfName == null) {
                throw new Exception("DF name is missing");
            }

            desFireLight.isoSelectApplicationByDFName(_dfName);

            if (_keyData == null) {
                throw new Exception("Key is missing");
            }

            desFireLight.authenticateEV2First(_keyNr, _keyData, null);
            // Reads 256 bytes from offset 0 of the file.
            dataResult = desFireLight.readData(_fileNr, 0, 256);

            cardData = new CardData();
            cardData.setCardData(dataResult);
            cardData.setUid(desfirdeUID);
        } finally {
            desFireLight.getReader().close();
        }

        return cardData;
    }

    public byte[] getUID() {
        return desFireLight.getUID();
    }
}
