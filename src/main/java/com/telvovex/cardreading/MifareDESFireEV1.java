/*
 * Reads a file from a DESFire EV1 application through an IDESFireEV1 object that CardReadingLib
 * installs. Configuration arrives through package-private setters called by CardReadingLib.
 * getData() uses only that stored configuration, while the parameterized getData takes the
 * application, key and file from its arguments, stores the key with KeyInfoProvider and formats
 * the bytes read. Both select the application, authenticate and read, then close the reader in a
 * finally block.
 */
package com.telvovex.cardreading;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigInteger;

import com.telvovex.cardreading.enums.EnumKeyType;
import com.telvovex.cardreading.security.KeyInfoProvider;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.DESFireFile;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.interfaces.IKeyData;

public class MifareDESFireEV1 extends DESFireEV1 {
    private IDESFireEV1 desFireEV1;

    private String _appId;
    private int _keyNr;
    private IDESFireEV1.CommunicationType _communicationType;
    private IKeyData _keyData;
    private KeyType _keyType;
    private IDESFireEV1.AuthType _authType;
    private int _fileNr;

    final void setAppId(String appId) {
        _appId = appId;
    }

    final void setAuthType(IDESFireEV1.AuthType authType) {
        _authType = authType;
    }

    final void setCommunicationType(IDESFireEV1.CommunicationType communicationType) {
        _communicationType = communicationType;
    }

    final void setKeyData(IKeyData keyData) {
        _keyData = keyData;
    }

    final void setKeyType(KeyType keyType) {
        _keyType = keyType;
    }

    /**
     * Opens the reader; each read closes it again in its finally block.
     */
    void connect() {
        desFireEV1.getReader().connect();
    }

    void setDesFireEV1(IDESFireEV1 desFireEV1) {
        this.desFireEV1 = desFireEV1;
    }

    final void setFileId(int fileId) {
        _fileNr = fileId;
    }

    final void setKeyNr(int keyNr) {
        this._keyNr = keyNr;
    }

    @Override
    public CardData getData() throws Exception {
        CardData cardData;
        try {

        byte[] desfirdeUID;

        desfirdeUID = desFireEV1.getUID();

        desFireEV1.getReader().setTimeout(5 * 1000);

        byte[] dataResult;

        // Checked only after the UID and timeout calls, but before anything is sent for the
        // application.
        if (TextUtils.isEmpty(_appId)) {
            throw new Exception("Application Id is missing");
        }

        // the application id is given LSB first
        desFireEV1.selectApplication(Integer.valueOf(lsbToMSbHex(_appId), 16));

        // The application is selected before these three checks, so a missing auth type, key type
        // or key still fails after the select.
        if (_authType == null) {
            throw new Exception("Authentication type is missing");
        }

        if (_keyType == null) {
            throw new Exception("Key type is missing");
        }

        if (_keyData == null) {
            throw new Exception("Key is missing");
        }

        desFireEV1.authenticate(_keyNr, _authType, _keyType, _keyData);

        // Reads 16 bytes from offset 0 of the configured file in enciphered mode.
        dataResult = desFireEV1.readData(_fileNr, 0, 16, IDESFireEV1.CommunicationType.Enciphered,16);

        cardData = new CardData();
        cardData.setCardData(dataResult);
        cardData.setUid(desfirdeUID);

        return cardData;
        } finally {
            desFireEV1.getReader().close();
        }
    }

    public CardData getData(Context context, String appId, int keyNr, String key, KeyType keyType, IDESFireEV1.CommunicationType commType, int fileNr, DESFireFile.FileType fileType, int offset,
                            int length, String format) throws Exception {
        CardData cardData;
        try {

        byte[] desfirdeUID;

        desfirdeUID = desFireEV1.getUID();

        desFireEV1.getReader().setTimeout(5 * 1000);

        if (TextUtils.isEmpty(appId)) {
            throw new Exception("Application Id is missing");
        }

        // Here the id is used in the given byte order, unlike the no-argument getData(), which
        // reverses it first.
        desFireEV1.selectApplication(Utility.hexStringToByteArray(appId));

        // These checks test the stored configuration even though this method authenticates with
        // its argument key, so the setters must have been called beforehand.
        if (_authType == null) {
            throw new Exception("Authentication type is missing");
        }

        if (_keyType == null) {
            throw new Exception("Key type is missing");
        }

        if (_keyData == null) {
            throw new Exception("Key is missing");
        }

        // The hex key bytes are stored for both AES and DES key types.
        byte[] aesKey = Utility.hexStringToByteArray(key);

        // Builds the alias from the arguments; appId 010203 and keyNr 1 give 010203_key_1.
        String alias = appId + "_key_" + keyNr;

        EnumKeyType enumKeyType;
        IDESFireEV1.AuthType enumAuthType;

        // AES128 selects AES key storage and AES authentication; every other key type becomes a
        // DES key with native authentication.
        if (keyType == KeyType.AES128) {
            enumKeyType = EnumKeyType.AES_KEY;
            enumAuthType = IDESFireEV1.AuthType.AES;

        } else {
            enumKeyType = EnumKeyType.DES_KEY;
            enumAuthType = IDESFireEV1.AuthType.Native;

        }

        KeyInfoProvider provider = KeyInfoProvider.getInstance(context);
        provider.setKey(alias, enumKeyType, aesKey);
        IKeyData keyData = provider.getKey(alias, enumKeyType);

        desFireEV1.authenticate(keyNr, enumAuthType, keyType, keyData);

        // Reads length bytes at offset using the argument communication mode; length is also
        // passed as the final argument.
        byte[] dataResult = desFireEV1.readData(fileNr, offset, length, commType, length);

        cardData = new CardData();
        cardData.setCardData(dataResult);
        cardData.setUid(desfirdeUID);

        String cardNumber = Utility.byteArrayToHexString(dataResult);

        // Unrecognized formats leave the card number null; Dec turns hex 0100 into 256.
        if (format.equalsIgnoreCase("Hex")) {
            cardData.setCardNumber(cardNumber);
        } else if (format.equalsIgnoreCase("Dec")) {
            // Radix-16 parsing into a BigInteger fits values of any read length.
            cardData.setCardNumber(new BigInteger(cardNumber, 16).toString()); //DecimalNumber
        } else if (format.equalsIgnoreCase("ASCII")) {
            cardData.setCardNumber(Utility.hexToAscii(cardNumber));
        }

        return cardData;
        } finally {
            desFireEV1.getReader().close();
        }
    }

    public byte[] getUID() {
        return desFireEV1.getUID();
    }

    /**
     * Reverses the order of two-digit pairs, so 563412 becomes 123456. Because it walks down from
     * the end, an odd-length input loses its first digit: 12345 gives 4523.
     */
    private String lsbToMSbHex(String code) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = code.length(); i >= 2; i = i - 2) {
            stringBuilder.append(code.substring(i - 2, i));
        }

        return stringBuilder.toString();
    }
}
