package com.renvanor.mpos.utils;

import android.util.Base64;

import com.renvanor.mpos.WaiterPadApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app details that leave the device in the diagnostics (shop URL, password and id in
 * the configuration QR image, the PIN in the event trace): AES/ECB/PKCS5 under the key that AES
 * derives from the CipherManager values (SHA-1 of it, first 16 bytes), as Base64 on one line.
 */
public class AESAppDetails {

    /**
     * Null input or a failure gives "".
     */
    public static String encryptData(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] key = AES.generateAesKey(WaiterPadApplication.getAppContext()).getBytes(StandardCharsets.UTF_8);
            key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(key), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Utils.logd("encryptData", e);
            return "";
        }
    }
}
