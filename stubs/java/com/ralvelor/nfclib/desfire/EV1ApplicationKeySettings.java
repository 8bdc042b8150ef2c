// Stand-in for the NFC library's DESFire EV1 application key settings (com.ralvelor.nfclib.desfire): the two key setting bytes and their builder.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;

/**
 * Byte 0: bit 0 master key changeable, bit 1 set = configuration data (directory listing) without
 * authentication, bit 2 set = file management (create/delete) without authentication, bit 3 settings changeable, high
 * nibble the key change access right. Byte 1: low nibble the number of keys, bit 5 ISO file
 * identifiers, bits 6-7 the key type (00 DES/2K3DES, 01 3K3DES, 10 AES).
 */
public class EV1ApplicationKeySettings {
    private static final byte ISO_FILE_IDENTIFIER_PRESENT = 0x20;
    private static final int KEY_TYPE_MASK = 0xC0;
    private static final int KEY_TYPE_THREE_KEY_THREEDES = 0x40;
    private static final int KEY_TYPE_AES = 0x80;

    protected byte appKeyChangeAccessRight;
    private boolean appKeySettingsChangeable;
    private boolean appMasterKeyChangeable;
    private boolean authenticationRequiredForFileManagement;
    private boolean authenticationRequiredForFileConfigurationData;
    private int maxNumberOfApplicationKeys;
    private boolean isoFileIdentifierPresent;
    private KeyType keyTypeOfApplicationKeys;

    EV1ApplicationKeySettings() {
    }

    public EV1ApplicationKeySettings(byte appKeySettings, byte numberOfKeys) {
        setAppMasterKeyChangeable((appKeySettings & 0x01) == 0x01);
        setAuthenticationRequiredForFileManagement((appKeySettings & 0x04) != 0x04);
        setAuthenticationRequiredForFileConfigurationData((appKeySettings & 0x02) != 0x02);
        setAppKeySettingsChangeable((appKeySettings & 0x08) == 0x08);
        setAppKeyChangeAccessRight((byte) ((appKeySettings & 0xF0) >> 4));
        setMaxNumberOfApplicationKeys(numberOfKeys & 0x0F);
        setIsoFileIdentifierPresent((numberOfKeys & ISO_FILE_IDENTIFIER_PRESENT) == ISO_FILE_IDENTIFIER_PRESENT);
        setKeyTypeOfApplicationKeys(getKeyTypeBaseOnKeySettingBytes(numberOfKeys));
    }

    /**
     * Reads the first two bytes as the (byte, byte) constructor does.
     */
    public EV1ApplicationKeySettings(byte[] appKeySettings) {
        this(appKeySettings[0], appKeySettings[1]);
    }

    /**
     * DES and two-key 3DES share the bits 00; both give TWO_KEY_THREEDES.
     */
    static KeyType getKeyTypeBaseOnKeySettingBytes(byte numberOfKeys) {
        switch (numberOfKeys & KEY_TYPE_MASK) {
            case KEY_TYPE_THREE_KEY_THREEDES:
                return KeyType.THREE_KEY_THREEDES;
            case KEY_TYPE_AES:
                return KeyType.AES128;
            default:
                return KeyType.TWO_KEY_THREEDES;
        }
    }

    void setAppKeyChangeAccessRight(byte appKeyChangeAccessRight) {
        this.appKeyChangeAccessRight = appKeyChangeAccessRight;
    }

    void setAppKeySettingsChangeable(boolean appKeySettingsChangeable) {
        this.appKeySettingsChangeable = appKeySettingsChangeable;
    }

    void setAppMasterKeyChangeable(boolean appMasterKeyChangeable) {
        this.appMasterKeyChangeable = appMasterKeyChangeable;
    }

    void setAuthenticationRequiredForFileManagement(boolean authenticationRequiredForFileManagement) {
        this.authenticationRequiredForFileManagement = authenticationRequiredForFileManagement;
    }

    void setAuthenticationRequiredForFileConfigurationData(boolean authenticationRequiredForFileConfigurationData) {
        this.authenticationRequiredForFileConfigurationData = authenticationRequiredForFileConfigurationData;
    }

    void setMaxNumberOfApplicationKeys(int maxNumberOfApplicationKeys) {
        this.maxNumberOfApplicationKeys = maxNumberOfApplicationKeys;
    }

    void setIsoFileIdentifierPresent(boolean isoFileIdentifierPresent) {
        this.isoFileIdentifierPresent = isoFileIdentifierPresent;
    }

    void setKeyTypeOfApplicationKeys(KeyType keyTypeOfApplicationKeys) {
        this.keyTypeOfApplicationKeys = keyTypeOfApplicationKeys;
    }

    /**
     * The two key setting bytes; a key type that isn't set counts as DES.
     */
    public byte[] toByteArray() {
        int settings = (appKeyChangeAccessRight & 0x0F) << 4;
        if (appMasterKeyChangeable) {
            settings |= 0x01;
        }
        if (!authenticationRequiredForFileManagement) {
            settings |= 0x04;
        }
        if (!authenticationRequiredForFileConfigurationData) {
            settings |= 0x02;
        }
        if (appKeySettingsChangeable) {
            settings |= 0x08;
        }
        int keys = maxNumberOfApplicationKeys & 0x0F;
        if (isoFileIdentifierPresent) {
            keys |= ISO_FILE_IDENTIFIER_PRESENT;
        }
        if (keyTypeOfApplicationKeys == KeyType.THREE_KEY_THREEDES) {
            keys |= KEY_TYPE_THREE_KEY_THREEDES;
        } else if (keyTypeOfApplicationKeys == KeyType.AES128) {
            keys |= KEY_TYPE_AES;
        }
        return new byte[]{(byte) settings, (byte) keys};
    }

    public static class Builder {
        protected byte appKeyChangeAccessRight;
        protected boolean appKeySettingsChangeable;
        protected boolean appMasterKeyChangeable;
        protected boolean authenticationRequiredForDirectoryConfigurationData;
        protected boolean authenticationRequiredForFileManagement;
        protected boolean isoFileIdentifierPresent;
        protected KeyType keyTypeOfApplicationKeys;
        protected int maxNumberOfApplicationKeys;

        public Builder() {
        }

        public Builder setAppKeyChangeAccessRight(byte val) {
            appKeyChangeAccessRight = val;
            return this;
        }

        public Builder setAppKeySettingsChangeable(boolean val) {
            appKeySettingsChangeable = val;
            return this;
        }

        public Builder setAppMasterKeyChangeable(boolean val) {
            appMasterKeyChangeable = val;
            return this;
        }

        public Builder setAuthenticationRequiredForDirectoryConfigurationData(boolean val) {
            authenticationRequiredForDirectoryConfigurationData = val;
            return this;
        }

        public Builder setAuthenticationRequiredForFileManagement(boolean val) {
            authenticationRequiredForFileManagement = val;
            return this;
        }

        public Builder setIsoFileIdentifierPresent(boolean val) {
            isoFileIdentifierPresent = val;
            return this;
        }

        public Builder setKeyTypeOfApplicationKeys(KeyType val) {
            keyTypeOfApplicationKeys = val;
            return this;
        }

        public Builder setMaxNumberOfApplicationKeys(int val) {
            maxNumberOfApplicationKeys = val;
            return this;
        }

        public EV1ApplicationKeySettings build() {
            EV1ApplicationKeySettings settings = new EV1ApplicationKeySettings();
            settings.setAppKeyChangeAccessRight(appKeyChangeAccessRight);
            settings.setAppKeySettingsChangeable(appKeySettingsChangeable);
            settings.setAppMasterKeyChangeable(appMasterKeyChangeable);
            settings.setAuthenticationRequiredForFileConfigurationData(authenticationRequiredForDirectoryConfigurationData);
            settings.setAuthenticationRequiredForFileManagement(authenticationRequiredForFileManagement);
            settings.setIsoFileIdentifierPresent(isoFileIdentifierPresent);
            settings.setKeyTypeOfApplicationKeys(keyTypeOfApplicationKeys);
            settings.setMaxNumberOfApplicationKeys(maxNumberOfApplicationKeys);
            return settings;
        }
    }
}
