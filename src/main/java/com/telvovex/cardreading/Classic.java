package com.telvovex.cardreading;

import com.telvovex.cardreading.enums.MFClassicKeyType;

/**
 * A MIFARE Classic card: the default read, or one block read with the given keys.
 */
public interface Classic {
    CardData getData() throws Exception;

    CardData getData(int sectorNr, int blockNr, MFClassicKeyType keyType, String keyA, String keyB, int offset, int length, String format);
}
