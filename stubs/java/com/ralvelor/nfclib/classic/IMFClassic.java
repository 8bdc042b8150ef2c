// Stand-in for the NFC library's MIFARE Classic card interface (com.ralvelor.nfclib.classic): the calls the app's code makes.
package com.ralvelor.nfclib.classic;

import com.ralvelor.nfclib.interfaces.IReader;

public interface IMFClassic {
    class CardDetails {
    }

    IReader getReader();

    byte[] getUID();

    byte[] getManufacturerUID();

    byte[] getManufacturerData();

    byte[] getATQA();

    short getSAK();

    boolean isNXP();

    boolean isFNUID(byte[] uid);

    boolean isRandomUID(byte[] uid);

    String getDeliveryType();

    CardDetails getCardDetails();

    int getTotalMemory();

    int getSectorCount();

    int getBlockCount();

    int getBlockCountInSector(int sectorIndex);

    int blockToSector(int blockIndex);

    int sectorToBlock(int sectorIndex);

    void authenticateSectorWithKeyA(int sectorIndex, byte[] key);

    void authenticateSectorWithKeyB(int sectorIndex, byte[] key);

    byte[] readBlock(int blockIndex);

    void writeBlock(int blockIndex, byte[] data);

    void increment(int blockIndex, int value);

    void decrement(int blockIndex, int value);

    void transfer(int blockIndex);

    void restore(int blockIndex);

    byte[] transceive(byte[] command);

    int getMaxTransceiveLength();

    void setAuthConfig(int mode, byte[] param1, byte[] param2, byte[] param3);

    void personalizedUid(byte option);
}
