/*
 * Parses, holds and re-encodes application key settings: flag bits for key changeability and
 * authentication, the key count and key type, plus an optional keysetting3 byte and key-set fields
 * (active version, key-set count, max key size, roll access right). Instances come from the static
 * factory, the two parsing constructors or the nested Builder. toByteArray writes them back,
 * setting bit 0x10 of the second byte and appending keysetting3 and the four key-set bytes only
 * when the flags call for them. The Builder range-checks the key-set count and max key size. On
 * failure it throws UsageException with a message built by its private decode routine, which works
 * on static fields of u2bb under a lock.
 */
package com.ralvelor.nfclib.desfire;

import android.view.KeyEvent;

import com.b.d.u2bb;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;

public class EV2ApplicationKeySettings extends EV1ApplicationKeySettings {
    /**
     * Reads a layout with no keysetting3 byte: byte 0 holds the flags and access right, byte 1 the
     * key count, and bytes 2 to 5 (each optional) the active version, key-set count, max key size
     * and roll right. That is one index lower than the byte-array constructor. At least two bytes
     * are needed. For example, {0x2F, 0x85} sets both changeable flags, clears both authentication
     * requirements, and gives access right 2 and 5 keys.
     */
    static EV2ApplicationKeySettings createEV2ApplicationKeySettings(
            byte[] appKeySettings) {
        EV2ApplicationKeySettings ak = new EV2ApplicationKeySettings();

        // Only the low nibble carries the four flag bits; the high nibble is read separately as
        // the key change access right.
        byte keySettings = (byte) (appKeySettings[0] & 0x0F);

        if ((keySettings & 0x0008) == 0x08)
            ak.setAppKeySettingsChangeable(true);
        else
            ak.setAppKeySettingsChangeable(false);

        if ((keySettings & 0x01) == 0x01)
            ak.setAppMasterKeyChangeable(true);
        else
            ak.setAppMasterKeyChangeable(false);

        // The two authentication bits are inverted: a set bit means authentication is not
        // required, so 0x04 set gives false.
        if ((keySettings & 0x04) == 0x04) {
            ak.setAuthenticationRequiredForFileManagement(false);
        } else {
            ak.setAuthenticationRequiredForFileManagement(true);
        }
        if ((keySettings & 0x02) == 0x02) {
            ak.setAuthenticationRequiredForFileConfigurationData(false);
        } else {
            ak.setAuthenticationRequiredForFileConfigurationData(true);
        }
        // The & 0xF0 keeps sign extension of a negative byte out of the shift, so 0xF2 yields 0x0F
        // and not a negative value.
        byte value = (byte) ((appKeySettings[0] & 0xF0) >> 4);
        ak.appKeyChangeAccessRight = (byte) (value & 0x0F);
        ak.setMaxNumberOfApplicationKeys((byte) (appKeySettings[1] & 0x0F));
        ak.setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(appKeySettings[1]));
        ak.setIsoFileIdentifierPresent(false);

        if (appKeySettings.length >= 3) {
            ak.setActiveKeySetVersion(appKeySettings[2]);
        }

        // Having a fourth byte is taken to mean key sets are in use, so the flag is set from the
        // length alone and not from any keysetting3 bit.
        if (appKeySettings.length >= 4) {
            ak.setApplicationKeySets(true);
            ak.setNumberOfKeySets(appKeySettings[3]);
        }

        if (appKeySettings.length >= 5) {
            ak.setMaxKeySize(appKeySettings[4]);
        }

        if (appKeySettings.length >= 6) {
            // Only the low three bits are kept for the roll access right.
            ak.setRollKeysetAccessRight((byte) (appKeySettings[5] & 0x07));
        }
        return ak;
    }

    /**
     * Bit in the second (number-of-keys) byte that signals a keysetting3 byte follows; toByteArray
     * sets it and the parsing constructors test it.
     */
    protected static final byte KEYSETTING3_PRESENT = 0x10;//(0x01 << 4)
    protected boolean applicationCapabilityData;        // 0x04 in keysetting3 byte
    protected boolean applicationVCKeys;                // 0x02 in keysetting3 byte
    protected boolean applicationKeySets;                // 0x01 in keysetting3 byte
    /**
     * The four key-set fields below are stored and encoded only when applicationKeySets is true;
     * otherwise they stay at zero in parsed instances.
     */
    protected int activeKeySetVersion;                    //Active key set version

    protected int numberOfKeySets; // Number of key sets
    protected int maxKeySize; // Max key size
    protected byte rollKeysetAccessRight; // Roll key set

    /**
     * Package-private; used by the factory and by Builder.build_2, which fill every field
     * afterwards.
     */
    EV2ApplicationKeySettings() {
        super();
        applicationCapabilityData = false;
        applicationVCKeys = false;
    }

    /**
     * keysetting3 is read only when numberOfKeys carries bit 0x10. The key-set arguments are kept
     * only when its bit 0x01 is set. For example, numberOfKeys 0x15 with keysetting3 0x01 stores
     * all four key-set values, while numberOfKeys 0x05 ignores keysetting3 and the rest.
     */
    public EV2ApplicationKeySettings(byte appKeySettings, byte numberOfKeys,
                                     byte keysetting3, byte activeKeySetVersion, byte numberOfKeySets,
                                     byte maxKeySize, byte rollKeySetAccessRight) {
        super(appKeySettings, numberOfKeys);

        applicationCapabilityData = false;
        applicationVCKeys = false;
        if ((numberOfKeys & KEYSETTING3_PRESENT) == KEYSETTING3_PRESENT) {
            setApplicationKeySets((keysetting3 & 0x01) == 0x01);
            setApplicationVCKeys((keysetting3 & 0x02) == 0x02);
            setApplicationCapabilityData((keysetting3 & 0x04) == 0x04);
        }
        if (isApplicationKeySetsSet()) {
            setActiveKeySetVersion(activeKeySetVersion);
            setNumberOfKeySets(numberOfKeySets);
            setMaxKeySize(maxKeySize);
            setRollKeysetAccessRight(rollKeySetAccessRight);
        }

    }

    /**
     * Expects [settings, numKeys, keysetting3, activeVersion, keySetCount, maxKeySize, roll].
     * Index 1 is always read, so at least two bytes are required. Each later byte is read only if
     * the array is long enough and the key-sets bit was found.
     */
    public EV2ApplicationKeySettings(byte[] appKeySettings) {
        super(appKeySettings);

        applicationCapabilityData = false;
        applicationVCKeys = false;
        if ((appKeySettings[1] & KEYSETTING3_PRESENT) == KEYSETTING3_PRESENT) {
            if (appKeySettings.length >= 3) {
                setApplicationKeySets((appKeySettings[2] & 0x01) == 0x01);
                setApplicationVCKeys((appKeySettings[2] & 0x02) == 0x02);
                setApplicationCapabilityData((appKeySettings[2] & 0x04) == 0x04);
            }
        }
        // Each step re-checks both the key-sets flag and the length, so a short array simply
        // leaves the later fields at zero.
        if (isApplicationKeySetsSet() && appKeySettings.length >= 4) {
            setActiveKeySetVersion(appKeySettings[3]);
        }
        if (isApplicationKeySetsSet() && appKeySettings.length >= 5) {
            setNumberOfKeySets(appKeySettings[4]);
        }
        if (isApplicationKeySetsSet() && appKeySettings.length >= 6) {
            setMaxKeySize(appKeySettings[5]);
        }
        if (isApplicationKeySetsSet() && appKeySettings.length >= 7) {
            setRollKeysetAccessRight((byte) (appKeySettings[6] & 0x07));
        }
    }

    public boolean isApplicationCapabilityDataSet() {
        return applicationCapabilityData;
    }

    void setApplicationCapabilityData(boolean applicationCapabilityData) {
        this.applicationCapabilityData = applicationCapabilityData;
    }

    public boolean isApplicationVCKeysSet() {
        return applicationVCKeys;
    }

    void setApplicationVCKeys(boolean applicationVCKeys) {
        this.applicationVCKeys = applicationVCKeys;
    }

    public boolean isApplicationKeySetsSet() {
        return applicationKeySets;
    }

    void setApplicationKeySets(boolean applicationKeySets) {
        this.applicationKeySets = applicationKeySets;
    }

    public int getActiveKeySetVersion() {
        return activeKeySetVersion;
    }

    /**
     * Same field as getActiveKeySetVersion.
     */
    int getApplicationKeySetVersion() {
        return activeKeySetVersion;
    }

    void setActiveKeySetVersion(int keySetVersion) {
        activeKeySetVersion = keySetVersion;
    }

    public int getNumberOfKeySets() {
        return numberOfKeySets;
    }

    void setNumberOfKeySets(int numberOfKeySets) {
        this.numberOfKeySets = numberOfKeySets;
    }

    public int getMaxKeySize() {
        return maxKeySize;
    }

    void setMaxKeySize(int maxKeySize) {
        this.maxKeySize = maxKeySize;
    }

    public byte getRollKeysetAccessRight() {
        return rollKeysetAccessRight;
    }

    void setRollKeysetAccessRight(byte rollKeysetAccessRight) {
        this.rollKeysetAccessRight = rollKeysetAccessRight;
    }

    /**
     * Returns the parent encoding only, without the keysetting3 marker or any appended bytes.
     */
    public byte[] toByteArrayEV2() {
        return super.toByteArray();
    }

    /**
     * Output is one of three shapes. When no EV2 flag is set, it is the parent bytes alone. When
     * only capability data or VC keys is set, it is the parent bytes plus keysetting3. When key
     * sets are on, it is the parent bytes plus keysetting3 plus version, count, max size and roll.
     */
    @Override
    public byte[] toByteArray() {
        byte[] data = super.toByteArray();
        byte[] keySettings3 = new byte[4];
        byte useKeySettings3 = 0x00;

        if (applicationCapabilityData || applicationVCKeys
                || applicationKeySets) {
            // Marks the parent's second byte so a reader knows keysetting3 follows; this writes
            // into the array super.toByteArray returned.
            data[1] |= KEYSETTING3_PRESENT;
            useKeySettings3 = 0x01;
        }
        // The int fields are cut to their low byte here, so values above 255 wrap.
        keySettings3[0] = (byte) activeKeySetVersion;
        keySettings3[1] = (byte) numberOfKeySets;
        keySettings3[2] = (byte) maxKeySize;
        keySettings3[3] = rollKeysetAccessRight;

        byte key3 = 0x00;
        if (applicationCapabilityData) {
            key3 |= 4;
        }
        if (applicationVCKeys) {
            key3 |= 2;
        }
        // Only the key-sets flag requests the four trailing bytes. For example, key sets on with
        // version 0, count 2, max size 0x18 and roll 0 appends 0x01, 0x00, 0x02, 0x18, 0x00.
        if (applicationKeySets) {
            key3 |= 1;
            useKeySettings3 |= 0x02;
        }

        if (useKeySettings3 != 0x00) {
            if ((useKeySettings3 & 0x02) == 0x02) {
                byte[] data1 = new byte[1];
                data1[0] = key3;
                byte[][] dataArrayofArrays = { data, data1, keySettings3 };

                // The appended order matches the order the byte-array constructor reads from index
                // 2 onward.
                return CustomModules.getUtility().append(dataArrayofArrays);
            } else {
                byte[] data1 = new byte[1];
                data1[0] = key3;
                byte[][] dataArrayofArrays = { data, data1 };

                return CustomModules.getUtility().append(dataArrayofArrays);
            }
        }

        return data;
    }

    /**
     * Inherited setters are overridden to forward to the _2 variants, so calls made through the
     * parent type still reach this builder. build() returns an EV2 instance even when typed as the
     * parent.
     */
    public static class Builder extends EV1ApplicationKeySettings.Builder {
        private boolean applicationCapabilityData = false;        // 0x04 in keysetting3 byte
        private boolean applicationVCKeys = false;                // 0x02 in keysetting3 byte
        private boolean applicationKeySets = false;                // 0x01 in keysetting3 byte
        private int activeKeySetVersion = 0x00;                    //Active key set version

        /**
         * Defaults of two key sets and a max key size of 0x18 both pass the range checks in the
         * setters below.
         */
        private int numberOfKeySets = 0x02; // Number of key sets

        private int maxKeySize = 0x18; // Max key size

        private byte rollKeysetAccessRight = 0x00; // Roll key set

        public Builder() {
            super();
        }

        @Override
        public EV1ApplicationKeySettings build() {
            return build_2();
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAppKeyChangeAccessRight(
                byte val) {
            return setAppKeyChangeAccessRight_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAppKeySettingsChangeable(
                boolean val) {
            return setAppKeySettingsChangeable_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAppMasterKeyChangeable(
                boolean val) {
            return setAppMasterKeyChangeable_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData(
                boolean val) {
            return setAuthenticationRequiredForDirectoryConfigurationData_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement(
                boolean val) {
            return setAuthenticationRequiredForFileManagement_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setIsoFileIdentifierPresent(
                boolean val) {
            return setIsoFileIdentifierPresent_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys(
                KeyType val) {
            return setKeyTypeOfApplicationKeys_2(val);
        }

        @Override
        public EV1ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys(
                int val) {
            return setMaxNumberOfApplicationKeys_2(val);
        }

        // Round keys for decoding the encoded message strings
        private static final int[] STRING_KEYS = { -50240814, 1381115859, -1683175222, 37883807,
                -492362575, 1964537082, 1562395893, 251049264, -1703417046, 790978896,
                -1644899770, -595287964, -1784378193, 736521279, -72195098, 835345449,
                -879352954, 2090211285 };

        /**
         * The _2 setters run the parent setter and return this builder typed as the EV2 Builder,
         * so chained calls keep access to the key-set setters.
         */
        public EV2ApplicationKeySettings.Builder setAppMasterKeyChangeable_2(
                boolean val) {
            super.setAppMasterKeyChangeable(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setAuthenticationRequiredForDirectoryConfigurationData_2(
                boolean val) {
            super.setAuthenticationRequiredForDirectoryConfigurationData(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setAppKeySettingsChangeable_2(
                boolean val) {
            super.setAppKeySettingsChangeable(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setAuthenticationRequiredForFileManagement_2(
                boolean val) {
            super.setAuthenticationRequiredForFileManagement(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setAppKeyChangeAccessRight_2(
                byte val) {
            super.setAppKeyChangeAccessRight(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setMaxNumberOfApplicationKeys_2(
                int val) {
            super.setMaxNumberOfApplicationKeys(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setIsoFileIdentifierPresent_2(
                boolean val) {
            super.setIsoFileIdentifierPresent(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setKeyTypeOfApplicationKeys_2(
                KeyType val) {
            super.setKeyTypeOfApplicationKeys(val);
            return this;
        }

        public EV2ApplicationKeySettings.Builder setApplicationCapabilityData(
                boolean applicationCapabilityData) {
            this.applicationCapabilityData = applicationCapabilityData;
            return this;
        }

        public EV2ApplicationKeySettings.Builder setApplicationVCKeys(
                boolean applicationVCKeys) {
            this.applicationVCKeys = applicationVCKeys;
            return this;
        }

        public EV2ApplicationKeySettings.Builder setApplicationKeySets(
                boolean applicationKeySets) {
            this.applicationKeySets = applicationKeySets;
            return this;
        }

        public EV2ApplicationKeySettings.Builder setActiveKeySetVersion(
                int activeKeySetVersion) {
            this.activeKeySetVersion = activeKeySetVersion;
            return this;
        }

        /**
         * Writes the same field as setActiveKeySetVersion.
         */
        public EV2ApplicationKeySettings.Builder setApplicationKeySetVersion(
                int keySetVersion) {
            this.activeKeySetVersion = keySetVersion;
            return this;
        }

        /**
         * Accepts 2 to 16 inclusive. Anything else throws UsageException before the field changes,
         * so the builder keeps its previous count.
         */
        public EV2ApplicationKeySettings.Builder setNumberOfKeySets(
                int numberOfKeySets) {
            if (numberOfKeySets < 2 || numberOfKeySets > 0x10) {
                int[] encoded = new int[] { -2107885216, 1622989862, 758790432, -951512132,
                        1166858339, 482344887, -1057397924, -1553172739, -835080108, -1086770963,
                        -1887519643, 1097000575, -1016545054, 114304853, -1732974603, 2007222075,
                        -1650498862, -208349728, -1197098313, 813353028, -1089251647, 934914037 };
                // The message length is computed at run time and passed to decode, which trims its
                // output to it.
                int length = 42 - (KeyEvent.getMaxKeyCode() >> 16);
                throw new UsageException(decode(encoded, length).intern());
            }

            this.numberOfKeySets = numberOfKeySets;
            return this;
        }

        /**
         * Only values above 25 are rejected; the field is left unchanged when the exception is
         * thrown.
         */
        public EV2ApplicationKeySettings.Builder setMaxKeySize(int maxKeySize) {
            if (maxKeySize > 25) {
                int[] encoded = new int[] { 596481175, -158930880, 465037191, -1360659788,
                        1451939, 1663759701, 1901157211, 1348627508, -1570878404, -2004391355,
                        1093337727, 1095174283, 1581419149, 1423922959, 1888681108, -1289243162,
                        -1001151546, 407935510 };
                int length = android.os.Process.getGidForName("") + 36;
                throw new UsageException(decode(encoded, length).intern());
            }

            this.maxKeySize = maxKeySize;
            return this;
        }

        /**
         * Stored as given; the three-bit mask applied when parsing is not applied here.
         */
        public EV2ApplicationKeySettings.Builder setRollKeysetAccessRight(
                byte rollKeysetAccessRight) {
            this.rollKeysetAccessRight = rollKeysetAccessRight;
            return this;
        }

        /**
         * Copies every builder field, including those inherited from the parent builder, into a
         * fresh instance. The key-set values are copied even when applicationKeySets is false;
         * toByteArray still omits them in that case.
         */
        public EV2ApplicationKeySettings build_2() {
            EV2ApplicationKeySettings application = new EV2ApplicationKeySettings();

            application.setApplicationVCKeys(applicationVCKeys);
            application.setApplicationKeySets(applicationKeySets);

            application.setApplicationCapabilityData(applicationCapabilityData);
            application.setActiveKeySetVersion(activeKeySetVersion);
            application.setNumberOfKeySets(numberOfKeySets);
            application.setMaxKeySize(maxKeySize);
            application.setRollKeysetAccessRight(rollKeysetAccessRight);
            application.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            // The builder's directory-configuration flag feeds the instance's
            // file-configuration-data setting.
            application.setAuthenticationRequiredForFileConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            application.setAppKeySettingsChangeable(appKeySettingsChangeable);
            application.setAppMasterKeyChangeable(appMasterKeyChangeable);
            application.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            application.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            application.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            application.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);


            return application;
        }

        // Decodes an encoded message string, two ints (four chars) per block
        private static String decode(int[] encoded, int length) {
            // The loop index and the two working halves are static fields of u2bb, so the lock on
            // u2bb.Base64 keeps concurrent callers from overwriting each other's state mid-block.
            synchronized (u2bb.Base64) {
                char[] block = new char[4];
                // Each int yields two chars, so the buffer is twice the input length; the input
                // length must be even because every pass reads two ints.
                char[] chars = new char[encoded.length << 1];
                // Works on a clone, so whatever the u2bb call does to its argument leaves
                // STRING_KEYS as it is.
                int[] keys = (int[]) STRING_KEYS.clone();

                for (u2bb.decode = 0; u2bb.decode < encoded.length; u2bb.decode += 2) {
                    block[0] = (char) (encoded[u2bb.decode] >> 0x10);
                    block[1] = (char) encoded[u2bb.decode];
                    block[2] = (char) (encoded[u2bb.decode + 1] >> 0x10);
                    block[3] = (char) encoded[u2bb.decode + 1];
                    // Recombining the unsigned 16-bit chars rebuilds the original two 32-bit ints
                    // as the left and right halves.
                    u2bb.AndroidApduHandler = (block[0] << 0x10) + block[1];
                    u2bb.apduExchange = (block[2] << 0x10) + block[3];

                    u2bb.AndroidApduHandler(keys);
                    int round = 0;

                    // Sixteen rounds: the left half is XORed with that round's key, the right half
                    // is XORed with a function of the left, then the halves swap.
                    for (; round < 0x10; round += 1) {
                        u2bb.apduExchange = u2bb.apduExchange(u2bb.AndroidApduHandler ^= keys[round]) ^ u2bb.apduExchange;
                        int temp = u2bb.AndroidApduHandler;
                        u2bb.AndroidApduHandler = u2bb.apduExchange;
                        u2bb.apduExchange = temp;
                    }

                    // Undoes the final round's swap, then whitens the halves with the last two of
                    // the 18 keys (indices 16 and 17).
                    int swap = u2bb.AndroidApduHandler;
                    u2bb.AndroidApduHandler = u2bb.apduExchange;
                    u2bb.apduExchange = swap;
                    u2bb.apduExchange ^= keys[0x10];
                    u2bb.AndroidApduHandler ^= keys[0x11];
                    block[0] = (char) (u2bb.AndroidApduHandler >>> 0x10);
                    block[1] = (char) u2bb.AndroidApduHandler;
                    block[2] = (char) (u2bb.apduExchange >>> 0x10);
                    block[3] = (char) u2bb.apduExchange;

                    u2bb.AndroidApduHandler(keys);
                    // Output chars for block i land at positions 2i to 2i+3, in the same order the
                    // input chars were split.
                    chars[u2bb.decode << 1] = block[0];
                    chars[(u2bb.decode << 1) + 1] = block[1];
                    chars[(u2bb.decode << 1) + 2] = block[2];
                    chars[(u2bb.decode << 1) + 3] = block[3];
                }

                // Only the first length chars are kept, dropping any padding from the final block.
                return new String(chars, 0, length);
            }
        }
    }
}
