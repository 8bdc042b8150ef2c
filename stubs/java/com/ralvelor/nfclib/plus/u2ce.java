// Stand-in for the NFC library's MIFARE Plus EV1 security level 3 card (com.ralvelor.nfclib.plus.u2ce): no card driver here, every card call throws.
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Map;

/**
 * Made by PlusEV1SL1Classic, which no factory of this stand-in hands out.
 */
class u2ce implements IPlusEV1SL3 {
    private static final String NO_DRIVER = "No MIFARE Plus driver in this stand-in";

    private final CustomModules customModules;

    u2ce(CustomModules customModules) {
        this.customModules = customModules;
    }

    /**
     * Every method below throws NxpNfcLibException with NO_DRIVER and ignores its arguments, so no
     * card call returns a value; customModules, kept by the constructor, is never read.
     */
    IReader getReader() {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void getReader(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void getReader(IKeyData key, int sectorIndex, IKeyData sectorKey) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void getReader(boolean originality, IKeyData key, int keyNumber, byte[] data) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void AndroidApduHandler(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void AndroidApduHandler(IKeyData key, int sectorIndex, IKeyData sectorKey) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void switchToSL3(IKeyData key) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    byte[] getVersion() {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void encode() {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void CARDPLATFORM() {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    byte[] Base64() {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void proximityCheck(IKeyData key, int count) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void isoSelect(byte[] dfName, IKeyData key) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    void isoExternalAuthenticate(IKeyData key) {
        throw new NxpNfcLibException(NO_DRIVER);
    }

    boolean doOriginalityCheck() {
        throw new NxpNfcLibException(NO_DRIVER);
    }
}
