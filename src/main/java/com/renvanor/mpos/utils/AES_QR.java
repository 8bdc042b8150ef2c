package com.renvanor.mpos.utils;

import android.util.Base64;

import com.renvanor.mpos.WaiterPadApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the configuration QR code: Base64 text of AES/ECB/PKCS5 cipher text, under the key
 * that AES derives from the CipherManager values (SHA-1 of it, first 16 bytes).
 */
public class AES_QR {

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey());
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec getKey() throws Exception {
        byte[] key = AES.generateAesKey(WaiterPadApplication.getAppContext()).getBytes(StandardCharsets.UTF_8);
        key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(key), 16);
        return new SecretKeySpec(key, "AES");
    }
}
