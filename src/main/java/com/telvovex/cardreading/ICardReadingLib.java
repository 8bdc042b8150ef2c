package com.telvovex.cardreading;

import android.content.Intent;

import com.telvovex.cardreading.enums.CardReadingMode;
import com.telvovex.cardreading.enums.ErrorCode;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Reads a card from an NFC intent: set it up with the initialize* and set* methods, hand the intent
 * to parseIntent, then readData.
 */
public interface ICardReadingLib {
    void setCardReadingMode(CardReadingMode cardReadingMode);

    ErrorCode parseIntent(Intent intent);

    void initializeDesFireCard(String appId, int keyNr);

    void initializeDesFireLightCard(byte[] dfName, int keyNr);

    void initializeMifareClassicCard(String keyA, String sectorKey, String aId);

    void initializeMifareUltraLight();

    void setAuthType(IDESFireEV1.AuthType authType);

    void setCommunicationType(IDESFireEV1.CommunicationType communicationType);

    void setKeyData(IKeyData keyData);

    void setKeyType(KeyType keyType);

    void setFileNr(int fileNr);

    CardType getCardType();

    CardData readData() throws Exception;
}
