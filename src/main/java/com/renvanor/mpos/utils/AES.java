/*
 * Encrypts and decrypts strings with AES and Base64 using one process-wide key. On first use,
 * generateAesKey derives a Base64 string via PBKDF2 from values supplied by CipherManager. setKey
 * hashes that string's UTF-8 bytes with SHA-1 and keeps the first 16 bytes as the AES key. encrypt
 * and decrypt store their last result in static fields and return it, so all callers share that
 * state.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.util.Base64;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.CipherManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Built lazily; stays null until the first encrypt or decrypt.
     */
    private static SecretKeySpec secretKey ;
    private static String aesKey ;
    private static byte[] key;

    /**
     * Hold the last results; when encrypt or decrypt catches an exception, it returns whatever
     * value was stored before.
     */
    private static String encryptedString ;
    private static String decryptedString ;

    private static void setKey()
    {
        if (aesKey == null) {
            try {
                aesKey = generateAesKey(WaiterPadApplication.getAppContext());
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        MessageDigest sha = null;
        try {
            key = aesKey.getBytes("UTF-8");
            System.out.println(key.length);
            sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            // SHA-1 yields 20 bytes; copyOf keeps 16, the AES-128 key length.
            key = Arrays.copyOf(key, 16);
            System.out.println(key.length);
            AES.secretKey = new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public static String getDecryptedString() {
        return decryptedString;
    }

    public static void setDecryptedString(String decryptedString) {
        AES.decryptedString = decryptedString;
    }

    public static String getEncryptedString() {
        return encryptedString;
    }

    public static void setEncryptedString(String encryptedString) {
        AES.encryptedString = encryptedString;
    }

    public static String encrypt(String stringToEncrypt ) {


        if (secretKey == null) {
            setKey();
        }


        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Plaintext is UTF-8 encoded, and the ciphertext is Base64 without padding or line
            // breaks, so decrypt must decode with the same flags.
            setEncryptedString(encode(cipher.doFinal(stringToEncrypt.getBytes("UTF-8"))));
        }  catch (Exception e)
        {

            Utils.logd("encrypt",e);


        }

        return AES.encryptedString;
    }

    public static String decrypt(String encodedStringToDecrypt)
    {

        if (secretKey == null) {
            setKey();
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, AES.secretKey);
            // new String without a charset turns the plaintext bytes back into text in the
            // platform default encoding.
            decryptedString =  new String((cipher.doFinal(decode(encodedStringToDecrypt))));
        }
        catch (Exception e)
        {

            Utils.logd("decrypt",e);

        }
        return decryptedString;
    }

    private static String encode(byte[] stringToEncrypt ){
        // NO_PADDING drops trailing '=' characters and NO_WRAP drops line breaks; decode uses the
        // same flags.
        int FLAG = Base64.NO_WRAP | Base64.NO_PADDING;
        String encodedString = Base64.encodeToString(stringToEncrypt, FLAG);
        return encodedString;
    }
    private static byte[] decode(String stringToDecrypt){

        int FLAG = Base64.NO_WRAP | Base64.NO_PADDING;

        // Decoding the BASE64 string
        byte[] decodedString = Base64.decode(stringToDecrypt, FLAG);

        return decodedString;
    }

    public static String generateAesKey(Context context) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Password to derive the AES key from
        char[] password =(CipherManager.getInstance().getPackageName()).toCharArray();

        // The salt bytes use the platform default charset.
        byte[] salt = (CipherManager.getInstance().getCipherSalt()).getBytes();
        // Number of PBKDF2 hardening rounds to use
        int iterations = 1000;
        // Generate a 256-bit key
        int outputKeyLength = 256;

        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(Global.ALGO);
        KeySpec keySpec = new PBEKeySpec(password, salt, iterations, outputKeyLength);
        SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
        byte[] createdKey = secretKey.getEncoded();
        return encode(createdKey);
    }
}
