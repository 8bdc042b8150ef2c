package com.telvovex.cardreading.security;

import android.content.Context;

import com.telvovex.cardreading.enums.EnumKeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the card keys of this process in memory, by alias and key type. A key set again under the
 * same alias replaces the earlier one.
 */
public class KeyInfoProvider {
    private static KeyInfoProvider instance;

    private final Map<String, Key> keys = new HashMap<>();

    private KeyInfoProvider() {
    }

    public static synchronized KeyInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new KeyInfoProvider();
        }
        return instance;
    }

    public synchronized void setKey(String alias, EnumKeyType keyType, byte[] key) {
        String algorithm = keyType == EnumKeyType.AES_KEY ? "AES" : "DESede";
        keys.put(alias + "_" + keyType.name(), new SecretKeySpec(key, algorithm));
    }

    /**
     * Returns null when no key was set under this alias and type.
     */
    public synchronized IKeyData getKey(String alias, EnumKeyType keyType) {
        Key key = keys.get(alias + "_" + keyType.name());
        if (key == null) {
            return null;
        }
        return new KeyData(key);
    }

    private static class KeyData implements IKeyData {
        private final Key key;

        KeyData(Key key) {
            this.key = key;
        }

        public Key getKey() {
            return key;
        }
    }
}
