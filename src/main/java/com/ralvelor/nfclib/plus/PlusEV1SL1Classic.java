/*
 * Adapts a MIFARE Plus EV1 card in security level 1 to the IPlusEV1SL1 interface by forwarding
 * calls to two backing objects. Classic-style work (sector and block geometry, key A/B
 * authentication, block reads and writes, value operations, raw transceive and card identity) goes
 * to an IMFClassic instance. Plus-specific work (security-level switching, layer-4 activation, ISO
 * select and authenticate, proximity check, version and originality) goes to a u2ce built from the
 * CustomModules. Every method also updates two static counters shared by all instances, reading
 * one and writing the other modulo 128. A static decryptString helper builds the message for the
 * UsageException thrown on a null key.
 */
package com.ralvelor.nfclib.plus;

import android.view.View;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Map;

/**
 * Holds no card state of its own: the result of each interface method comes from either classic or
 * delegate, except getType and getPlusType, which return fixed constants.
 */
class PlusEV1SL1Classic implements IPlusEV1SL1 {
    /**
     * Created in both constructors, so it is never null after construction; it also backs
     * getReader and is returned by getSL3SectorHelper.
     */
    private final u2ce delegate;
    /**
     * Stays null when the one-argument constructor is used, so only the two-argument constructor
     * supports the methods that forward to classic.
     */
    private IMFClassic classic = null;
    // Counters that drive the opaque branch conditions below
    private static int counterB = 0;
    /**
     * Both counters are static, so every instance and thread shares them and nothing locks them;
     * counterA starts at 1 and counterB at 0, and after the first write each holds a value in
     * 0..127.
     */
    private static int counterA = 1;
    // Key parts for decryptString
    private static char keyPart0 = '\u9514';
    private static char keyPart3 = '\u0a6d';
    private static char keyPart1 = '\u163a';
    private static char keyPart2 = '\ued18';

    /**
     * Only delegate is set here; getSectorCount, readBlock and the other classic-backed methods
     * need the instance built by the other constructor.
     */
    public PlusEV1SL1Classic(CustomModules modules) {
        delegate = new u2ce(modules);
    }

    /**
     * The classic instance is stored as given, and the delegate is built from the same modules as
     * in the single-argument constructor.
     */
    public PlusEV1SL1Classic(CustomModules modules, IMFClassic classic) {
        this.classic = classic;
        delegate = new u2ce(modules);
    }

    @Override
    public int getSectorCount() {
        // Worked example with the initial counterA of 1: step is 84, counterB becomes 84, and
        // because 84 is even the else branch runs.
        int step = counterA + 83;
        counterB = step % 128;
        int sectorCount;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            sectorCount = classic.getSectorCount();
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else {
            // The sector count is whatever classic reports; this class neither scales it nor
            // validates it.
            sectorCount = classic.getSectorCount();
        }
        return sectorCount;
    }

    @Override
    public int getBlockCount() {
        int step = counterA + 13;
        counterB = step % 128;
        int blockCount;
        if ((step % 2 != 0 ? 97 : 90) != 90) {
            blockCount = classic.getBlockCount();
            ((PlusEV1SL1Classic) null).superHashCode();
        } else {
            blockCount = classic.getBlockCount();
        }
        // With counterA still 1, next is 98 and counterB ends at 98.
        int next = counterA + 97;
        counterB = next % 128;
        int parity = next % 2;
        return blockCount;
    }

    @Override
    public int getBlockCountInSector(int sectorIndex) {
        int blockCountInSector;
        // The sector index goes to classic unchanged on both paths, so classic alone decides range
        // checks.
        int step = counterA + 81;
        counterB = step % 128;
        if ((step % 2 != 0 ? 37 : 93) != 37) blockCountInSector = classic.getBlockCountInSector(sectorIndex);
        else {
            blockCountInSector = classic.getBlockCountInSector(sectorIndex);
            int trap = 84 / 0;
        }
        int next = counterA + 121;
        counterB = next % 128;
        int parity = next % 2;
        return blockCountInSector;
    }

    @Override
    public int blockToSector(int blockIndex) {
        // Unlike most methods, this one reads counterB and writes counterA first; starting from
        // counterB 0, counterA becomes 49 and then counterB becomes 56.
        int step = counterB + 49;
        counterA = step % 128;
        int parity = step % 2;
        // The mapping from block index to sector comes entirely from classic.
        int blockToSector = classic.blockToSector(blockIndex);
        int next = counterA + 7;
        counterB = next % 128;
        int nextParity = next % 2;
        return blockToSector;
    }

    @Override
    public int sectorToBlock(int sectorIndex) {
        int sectorToBlock;
        int step = counterA + 71;
        counterB = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            sectorToBlock = classic.sectorToBlock(sectorIndex);
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else sectorToBlock = classic.sectorToBlock(sectorIndex);
        return sectorToBlock;
    }

    @Override
    public void authenticateSectorWithKeyA(int sectorIndex, byte[] key) {
        int step = counterB + 89;
        counterA = step % 128;
        int parity = step % 2;
        // Sector index and key bytes are passed unchanged; any authentication failure comes from
        // classic.
        classic.authenticateSectorWithKeyA(sectorIndex, key);
        int next = counterA + 79;
        counterB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void authenticateSectorWithKeyB(int sectorIndex, byte[] key) {
        int step = counterB + 9;
        counterA = step % 128;
        int parity = step % 2;
        // Uses the same classic session as key A authentication, differing only in which classic
        // method is called.
        classic.authenticateSectorWithKeyB(sectorIndex, key);
        int next = counterB + 61;
        counterA = next % 128;
        if ((next % 2 == 0 ? 73 : 41) != 73) {
            return;
        }
        int trap = 31 / 0;
    }

    @Override
    public byte[] readBlock(int blockIndex) {
        byte[] block;
        // Both branches read the same block through classic, so the returned array is exactly what
        // classic returns.
        int step = counterA + 15;
        counterB = step % 128;
        int odd = step % 2 != 0 ? 1 : 0;
        if (odd != 1) block = classic.readBlock(blockIndex);
        else {
            block = classic.readBlock(blockIndex);
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return block;
    }

    @Override
    public void writeBlock(int blockIndex, byte[] data) {
        int step = counterA + 5;
        counterB = step % 128;
        int parity = step % 2;
        // The data array goes to classic as given; this method checks neither its length nor the
        // block index.
        classic.writeBlock(blockIndex, data);
        int next = counterB + 125;
        counterA = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void increment(int blockIndex, int value) {
        int step = counterA + 61;
        counterB = step % 128;
        int parity = step % 2;
        // Value-block arithmetic belongs to classic; this call and the decrement, transfer and
        // restore calls below pass their arguments unchanged.
        classic.increment(blockIndex, value);
        int next = counterA + 1;
        counterB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void decrement(int blockIndex, int value) {
        int step = counterA + 19;
        counterB = step % 128;
        int parity = step % 2;
        // Forwards the amount to classic; the counter update that follows does not depend on the
        // result.
        classic.decrement(blockIndex, value);
        int next = counterA + 105;
        counterB = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
    }

    @Override
    public void transfer(int blockIndex) {
        int step = counterA + 97;
        counterB = step % 128;
        int parity = step % 2;
        // Forwards the block index to classic; the counter update after it reads the counterB
        // value just written.
        classic.transfer(blockIndex);
        int next = counterB + 99;
        counterA = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            int trap = 4 / 0;
        }
    }

    @Override
    public void restore(int blockIndex) {
        int step = counterA + 21;
        counterB = step % 128;
        int parity = step % 2;
        // Like transfer, this takes only a block index and returns nothing from classic.
        classic.restore(blockIndex);
        int next = counterA + 63;
        counterB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public byte[] transceive(byte[] command) {
        byte[] response;
        int step = counterB + 17;
        counterA = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            // Raw commands go to classic rather than delegate, so they use the classic-side
            // connection.
            response = classic.transceive(command);
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else response = classic.transceive(command);
        int next = counterB + 81;
        counterA = next % 128;
        int parity = next % 2;
        return response;
    }

    @Override
    public int getMaxTransceiveLength() {
        int step = counterB + 57;
        counterA = step % 128;
        int parity = step % 2;
        // The limit reported is classic's, which the transceive method above also uses.
        int maxTransceiveLength = classic.getMaxTransceiveLength();
        int next = counterB + 85;
        counterA = next % 128;
        int nextParity = next % 2;
        return maxTransceiveLength;
    }

    @Override
    public void setAuthConfig(int mode, byte[] param1, byte[] param2, byte[] param3) {
        int step = counterB + 83;
        counterA = step % 128;
        int parity = step % 2;
        // The mode and three parameter arrays pass through unchanged to classic.
        classic.setAuthConfig(mode, param1, param2, param3);
        int next = counterB + 119;
        counterA = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        ((PlusEV1SL1Classic) null).superHashCode();
    }

    @Override
    public void personalizedUid(byte option) {
        int step = counterA + 85;
        counterB = step % 128;
        if ((step % 2 != 0 ? 13 : 91) != 91) {
            // The option byte is forwarded unchanged to classic.
            classic.personalizedUid(option);
            ((PlusEV1SL1Classic) null).superHashCode();
        } else {
            classic.personalizedUid(option);
        }
    }

    @Override
    public String getDeliveryType() {
        int step = counterA + 1;
        counterB = step % 128;
        int parity = step % 2;
        // The delivery type string is classic's result, returned without changes.
        String deliveryType = classic.getDeliveryType();
        int next = counterA + 49;
        counterB = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            ((PlusEV1SL1Classic) null).superHashCode();
            return deliveryType;
        }
        return deliveryType;
    }

    @Override
    public CardType getType() {
        int step = counterA + 99;
        counterB = step % 128;
        int parity = step % 2;
        // A fixed constant, independent of the card and of both backing objects.
        CardType cardType = CardType.PlusEV1SL1;
        int next = counterA + 57;
        counterB = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            ((PlusEV1SL1Classic) null).superHashCode();
            return cardType;
        }
        return cardType;
    }

    @Override
    public int getTotalMemory() {
        int step = counterA + 89;
        counterB = step % 128;
        int parity = step % 2;
        // Total memory comes from classic, not delegate.
        int totalMemory = classic.getTotalMemory();
        int next = counterA + 83;
        counterB = next % 128;
        if ((next % 2 != 0 ? 7 : 65) != 7) {
            return totalMemory;
        }
        int trap = 91 / 0;
        return totalMemory;
    }

    @Override
    public byte[] getUID() {
        int step = counterB + 89;
        counterA = step % 128;
        int parity = step % 2;
        // The UID comes from classic; the array is returned as classic gives it.
        byte[] uid = classic.getUID();
        int next = counterA + 35;
        counterB = next % 128;
        int nextParity = next % 2;
        return uid;
    }

    @Override
    public byte[] getManufacturerUID() {
        byte[] manufacturerUID;
        int step = counterA + 5;
        counterB = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            // The manufacturer UID comes from classic on both paths.
            manufacturerUID = classic.getManufacturerUID();
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else manufacturerUID = classic.getManufacturerUID();
        int next = counterB + 103;
        counterA = next % 128;
        if ((next % 2 == 0 ? 77 : 19) != 77) {
            return manufacturerUID;
        }
        int trap = 1 / 0;
        return manufacturerUID;
    }

    @Override
    public boolean isNXP() {
        int step = counterA + 95;
        counterB = step % 128;
        int parity = step % 2;
        // Vendor detection is left to classic.
        boolean isNXP = classic.isNXP();
        int next = counterA + 47;
        counterB = next % 128;
        int nextParity = next % 2;
        return isNXP;
    }

    @Override
    public byte[] getATQA() {
        byte[] atqa;
        int step = counterA + 7;
        counterB = step % 128;
        int parity = step % 2;
        int flag = 1;
        if ((parity != 0 ? 0 : 1) != 1) {
            // The ATQA bytes come from classic on both paths.
            atqa = classic.getATQA();
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else {
            atqa = classic.getATQA();
        }
        int next = counterA + 17;
        counterB = next % 128;
        if ((next % 2 == 0 ? 0 : flag) != 0) {
            int trap = 86 / 0;
        }
        return atqa;
    }

    @Override
    public short getSAK() {
        int step = counterA + 115;
        counterB = step % 128;
        int parity = step % 2;
        // The SAK is classic's value, held in a short.
        short sak = classic.getSAK();
        int next = counterA + 61;
        counterB = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            int trap = 48 / 0;
        }
        return sak;
    }

    @Override
    public byte[] getManufacturerData() {
        int step = counterB + 75;
        counterA = step % 128;
        int parity = step % 2;
        // The manufacturer data array comes from classic unchanged.
        byte[] manufacturerData = classic.getManufacturerData();
        int next = counterB + 111;
        counterA = next % 128;
        if ((next % 2 == 0 ? 47 : 46) != 47) {
            return manufacturerData;
        }
        ((PlusEV1SL1Classic) null).superHashCode();
        return manufacturerData;
    }

    @Override
    public IMFClassic.CardDetails getCardDetails() {
        int step = counterB + 119;
        counterA = step % 128;
        int parity = step % 2;
        // Returns classic's CardDetails object directly.
        IMFClassic.CardDetails cardDetails = classic.getCardDetails();
        int next = counterB + 71;
        counterA = next % 128;
        int nextParity = next % 2;
        return cardDetails;
    }

    @Override
    public IReader getReader() {
        IReader reader;
        int step = counterA + 113;
        counterB = step % 128;
        if ((step % 2 != 0 ? 44 : 37) != 37) {
            // The reader comes from delegate, not classic, even though most card-level queries in
            // this class go to classic.
            reader = delegate.getReader();
            ((PlusEV1SL1Classic) null).superHashCode();
        } else {
            reader = delegate.getReader();
        }
        int next = counterA + 17;
        counterB = next % 128;
        if ((next % 2 != 0 ? 15 : 8) != 15) {
            return reader;
        }
        ((PlusEV1SL1Classic) null).superHashCode();
        return reader;
    }

    @Override
    public boolean isFNUID(byte[] uid) {
        boolean isFNUID;
        int step = counterA + 31;
        counterB = step % 128;
        int parity = step % 2;
        int flag = 1;
        // The UID check is done by classic for the array given.
        if ((parity != 0 ? 1 : 0) != 1) isFNUID = classic.isFNUID(uid);
        else {
            isFNUID = classic.isFNUID(uid);
            ((PlusEV1SL1Classic) null).superHashCode();
        }
        int next = counterB + 23;
        counterA = next % 128;
        if ((next % 2 != 0 ? 0 : flag) != 0) {
            int trap = 99 / 0;
        }
        return isFNUID;
    }

    @Override
    public boolean isRandomUID(byte[] uid) {
        int step = counterB + 29;
        counterA = step % 128;
        boolean isRandomUID;
        if ((step % 2 == 0 ? 89 : 51) != 51) {
            // Random-UID detection is classic's, for the array given.
            isRandomUID = classic.isRandomUID(uid);
            Object obj = null;
            int length = ((Object[]) obj).length;
        } else {
            isRandomUID = classic.isRandomUID(uid);
        }
        int next = counterB + 13;
        counterA = next % 128;
        if ((next % 2 == 0 ? 70 : 12) != 70) {
            return isRandomUID;
        }
        int trap = 66 / 0;
        return isRandomUID;
    }

    @Override
    public void switchToSL3(IKeyData key) {
        int step = counterB + 3;
        counterA = step % 128;
        int parity = step % 2;
        // The whole-card switch to security level 3 is done by delegate with the given key.
        delegate.switchToSL3(key);
        int next = counterB + 47;
        counterA = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            ((PlusEV1SL1Classic) null).superHashCode();
        }
    }

    @Override
    public IPlus.SubType getPlusType() {
        int step = counterB + 109;
        counterA = step % 128;
        int parity = step % 2;
        // Always UNKNOWN; the card is never queried for its subtype.
        IPlus.SubType subType = IPlus.SubType.UNKNOWN;
        int next = counterA + 67;
        counterB = next % 128;
        if ((next % 2 != 0 ? 64 : 9) != 9) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return subType;
    }

    @Override
    public boolean doOriginalityCheck(IKeyData key) {
        int step = counterB + 15;
        counterA = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        if (key != null) {
            // The return value of this call is not used, so the method returns true whenever the
            // call returns normally.
            delegate.getReader(true, key, 36868, new byte[0]);
            int next = counterB + 59;
            counterA = next % 128;
            int parity = next % 2;
            return true;
        }
        // The message text comes from decryptString; the length argument includes the result of
        // View.resolveSize, and intern returns the pooled copy of the string.
        throw new UsageException(decryptString("", 39 - View.resolveSize(0, 0)).intern());
    }

    @Override
    public void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        int step = counterB + 37;
        counterA = step % 128;
        if ((step % 2 == 0 ? 5 : 29) != 5) {
            // Each map entry pairs a sector index with that sector's key; the map and the
            // card-level key go together to delegate.
            delegate.getReader(key, sectorKeys);
        } else {
            delegate.getReader(key, sectorKeys);
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
    }

    @Override
    public void sectorSwitchToSL3(IKeyData key, int sectorIndex, IKeyData sectorKey) {
        int step = counterA + 43;
        counterB = step % 128;
        if ((step % 2 != 0 ? 9 : 47) != 47) {
            // The single-sector overload calls the matching three-argument method on delegate.
            delegate.getReader(key, sectorIndex, sectorKey);
            int trap = 5 / 0;
        } else {
            delegate.getReader(key, sectorIndex, sectorKey);
        }
        int next = counterB + 49;
        counterA = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            int trap = 55 / 0;
        }
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData key, Map<Integer, IKeyData> sectorKeys) {
        int step = counterB + 95;
        counterA = step % 128;
        int parity = step % 2;
        // The mixed SL1/SL3 switch uses delegate's AndroidApduHandler, not the getReader overloads
        // used for the pure SL3 switch.
        delegate.AndroidApduHandler(key, sectorKeys);
        int next = counterB + 47;
        counterA = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void sectorSwitchToSL1SL3Mix(IKeyData key, int sectorIndex, IKeyData sectorKey) {
        int step = counterB + 9;
        counterA = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            // The single-sector mixed switch passes the key, sector index and sector key
            // unchanged.
            delegate.AndroidApduHandler(key, sectorIndex, sectorKey);
        } else {
            delegate.AndroidApduHandler(key, sectorIndex, sectorKey);
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        int next = counterA + 103;
        counterB = next % 128;
        int parity = next % 2;
    }

    @Override
    public byte[] getVersion() {
        int step = counterA + 57;
        counterB = step % 128;
        int parity = step % 2;
        // The version bytes come from delegate, since classic has no such method here.
        byte[] version = delegate.getVersion();
        int next = counterA + 21;
        counterB = next % 128;
        int nextParity = next % 2;
        return version;
    }

    @Override
    public void enableLayer4Activation() {
        int step = counterB + 59;
        counterA = step % 128;
        if ((step % 2 == 0 ? 26 : 63) != 63) {
            // Enabling layer-4 activation is done by delegate's encode method.
            delegate.encode();
            int trap = 48 / 0;
        } else delegate.encode();
    }

    @Override
    public void disableLayer4Activation() {
        int step = counterB + 27;
        counterA = step % 128;
        int parity = step % 2;
        // Disabling layer-4 activation is done by delegate's CARDPLATFORM method.
        delegate.CARDPLATFORM();
        int next = counterB + 89;
        counterA = next % 128;
        if ((next % 2 == 0 ? 88 : 42) != 42) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
    }

    @Override
    public byte[] activateLayer4() {
        byte[] response;
        int step = counterB + 17;
        counterA = step % 128;
        if ((step % 2 == 0 ? 76 : 95) != 76) {
            // The returned bytes are what delegate's Base64 method gives back.
            response = delegate.Base64();
        } else {
            response = delegate.Base64();
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return response;
    }

    @Override
    public IPlusEV1SL3 getSL3SectorHelper() {
        int base = counterB;
        int step = base + 39;
        counterA = step % 128;
        int parity = step % 2;
        // Returns the delegate object itself, so SL3 helper calls and this object's Plus methods
        // act on one shared u2ce.
        u2ce helper = delegate;
        int next = base + 45;
        counterA = next % 128;
        if ((next % 2 == 0 ? 46 : 41) != 41) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        return helper;
    }

    @Override
    public void proximityCheck(IKeyData key, int count) {
        int step = counterB + 79;
        counterA = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            // The key and count are passed unchanged to delegate.
            delegate.proximityCheck(key, count);
            int trap = 81 / 0;
        } else {
            delegate.proximityCheck(key, count);
        }
    }

    @Override
    public void isoSelect(byte[] dfName, IKeyData key) {
        int step = counterB + 21;
        counterA = step % 128;
        int parity = step % 2;
        // The DF name and key are passed unchanged to delegate.
        delegate.isoSelect(dfName, key);
        int next = counterA + 15;
        counterB = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void isoExternalAuthenticate(IKeyData key) {
        int step = counterA + 81;
        counterB = step % 128;
        int parity = step % 2;
        // External authentication is done entirely by delegate.
        delegate.isoExternalAuthenticate(key);
        int next = counterA + 29;
        counterB = next % 128;
        if ((next % 2 != 0 ? 37 : 64) != 64) {
            int trap = 95 / 0;
        }
    }

    @Override
    public boolean doOriginalityCheck() {
        int step = counterB + 91;
        counterA = step % 128;
        int parity = step % 2;
        // The no-argument check is delegate's own, unlike the keyed overload, which always returns
        // true after its delegate call.
        boolean doOriginalityCheck = delegate.doOriginalityCheck();
        int next = counterA + 123;
        counterB = next % 128;
        int nextParity = next % 2;
        return doOriginalityCheck;
    }

    // Decrypts an embedded string with 16 TEA-style rounds per character pair
    private static String decryptString(String encrypted, int length) {
        // The string becomes a char array so pairs can be changed in place; output matches the
        // input length.
        char[] input = (char[]) (encrypted != null ? encrypted.toCharArray() : encrypted);
        String result;
        // The running index c is a static field of u2bf, so holding the lock on u2bf.getReader
        // stops two callers from moving that shared index at the same time.
        synchronized (com.b.d.u2bf.getReader) {
            char[] output = new char[input.length];
            com.b.d.u2bf.c = 0;
            char[] pair = new char[2];
            // Each pass reads positions c and c + 1, so the input length must be even.
            while (com.b.d.u2bf.c < input.length) {
                pair[0] = input[com.b.d.u2bf.c];
                pair[1] = input[com.b.d.u2bf.c + 1];
                // Each pair starts from the same sum; after 16 rounds it has dropped by 16 × 40503
                // = 648048, and char compound assignment keeps each pair value to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // Since + binds tighter than ^, each step subtracts (pair[0] + sum) ^
                    // ((pair[0] << 4) + keyPart0) ^ ((pair[0] >>> 5) + keyPart1), and the new
                    // pair[1] then feeds the pair[0] update.
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + keyPart0 ^ (pair[0] >>> 5) + keyPart1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + keyPart2 ^ (pair[1] >>> 5) + keyPart3;
                    sum -= 40503;
                }
                output[com.b.d.u2bf.c] = pair[0];
                output[com.b.d.u2bf.c + 1] = pair[1];
                com.b.d.u2bf.c += 2;
            }
            // Only the first length characters are kept, so length must not exceed the input
            // length or the String constructor throws.
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * Calls Object's hashCode directly, which gives the identity hash whether or not this class
     * would override hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
