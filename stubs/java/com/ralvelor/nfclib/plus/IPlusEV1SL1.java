// Stand-in for the NFC library's MIFARE Plus EV1 security level 1 interface (com.ralvelor.nfclib.plus): the Classic calls plus the level switch and layer 4 calls.
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IKeyData;

import java.util.Map;

public interface IPlusEV1SL1 extends IPlus, IMFClassic {
    CardType getType();

    IPlus.SubType getPlusType();

    byte[] getVersion();

    void switchToSL3(IKeyData key);

    void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> sectorKeys);

    void sectorSwitchToSL3(IKeyData key, int sectorIndex, IKeyData sectorKey);

    void sectorSwitchToSL1SL3Mix(IKeyData key, Map<Integer, IKeyData> sectorKeys);

    void sectorSwitchToSL1SL3Mix(IKeyData key, int sectorIndex, IKeyData sectorKey);

    boolean doOriginalityCheck();

    boolean doOriginalityCheck(IKeyData key);

    void enableLayer4Activation();

    void disableLayer4Activation();

    byte[] activateLayer4();

    IPlusEV1SL3 getSL3SectorHelper();

    void proximityCheck(IKeyData key, int count);

    void isoSelect(byte[] dfName, IKeyData key);

    void isoExternalAuthenticate(IKeyData key);
}
