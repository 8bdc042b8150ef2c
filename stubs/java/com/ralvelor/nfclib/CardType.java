// Stand-in for the NFC library's card types (com.ralvelor.nfclib): the types the app's code names.
package com.ralvelor.nfclib;

public enum CardType {
    UnknownCard,
    MIFAREClassic,
    MIFAREClassicEV1,
    PlusEV1SL1,
    Ultralight,
    UltralightC,
    DESFireEV1,
    DESFireEV2,
    DESFireLight,
    NTag210,
    NTag210u,
    NTag212,
    NTag213,
    NTag215,
    NTag216,
    NTag213F,
    NTag216F,
    NTag213TagTamper,
    NTagI2C1K,
    NTagI2C2K,
    NTagI2CPlus1K,
    NTagI2CPlus2K,
    NTAG223DNA,
    NTAG223DNAStatusDetect,
    NTAG224DNA,
    NTAG224DNAStatusDetect
}
