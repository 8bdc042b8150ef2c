package com.ralvelor.nfclib.desfire;

import com.b.d.u141d;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.UnsupportedEncodingException;

final class MFPSecureMessagingManager {
    private static final MFPSecureMessagingManager INSTANCE;
    /**
     * Starts with no secure messaging, matching the NoAuth starting state.
     */
    private IMFPSecureMessagingType secureMessagingType = new NoSecureMessaging();
    private MFPSecureSessionData mSecureSessionData;
    private MFPCard.AuthState authState = MFPCard.AuthState.NoAuth;
    private static final String TAG;
    private ILogger mLogger;
    private static int base64Counter;
    private static int decodeCounter = 1;
    private static char[] readerChars;

    static {
        // Must run before decrypt123, because decrypt123 copies characters out of readerChars.
        initReader();
        TAG = decrypt123("", new int[]{}, false).intern();
        INSTANCE = new MFPSecureMessagingManager();
        decodeCounter = (base64Counter + 93) % 128;
        int res = decodeCounter % 2;
    }

    public final MFPCard.AuthState getAuthState() {
        base64Counter = (decodeCounter + 29) % 128;
        int res = base64Counter % 2;
        MFPCard.AuthState authState = this.authState;
        if (!(res != 0)) {
            return authState;
        }
        int zero = 10 / 0;
        return authState;
    }

    static MFPSecureMessagingManager getIns() {
        base64Counter = (decodeCounter + 3) % 128;
        int res = base64Counter % 2;
        MFPSecureMessagingManager mfpSecureMessagingManager = INSTANCE;
        decodeCounter = (base64Counter + 107) % 128;
        int res2 = decodeCounter % 2;
        return mfpSecureMessagingManager;
    }

    /**
     * First AES step: stores the key number and session key but leaves authState and the messaging
     * type unchanged until setAESSessionKeysAndCryptoGram runs.
     */
    final void initiateAESSecureMessaging(int keyNo, byte[] sesKey) {
        this.mSecureSessionData = new MFPSecureSessionData(keyNo, sesKey);
        base64Counter = (decodeCounter + 79) % 128;
        int res = base64Counter % 2;
    }

    final void setAESSessionKeysAndCryptoGram(byte[] randPCD2, byte[] responseData, ICryptoGram eeCrypto, ICryptoGram aesCrypto) {
        decodeCounter = (base64Counter + 87) % 128;
        int res = decodeCounter % 2;
        // Without the first step there is no session data, so the call returns and the previous
        // state stays in place.
        if (this.mSecureSessionData == null) {
            return;
        }
        this.authState = MFPCard.AuthState.AESAuthMode;
        // Session keys are derived from randPCD2 and the card's response before the AES messaging
        // object is built on that same session data.
        this.mSecureSessionData.setSecureSessionKeys(aesCrypto, randPCD2, responseData);
        this.secureMessagingType = new MFPAESSecureMessaging(this.mSecureSessionData, eeCrypto, aesCrypto);
        base64Counter = (decodeCounter + 55) % 128;
        int res2 = base64Counter % 2;
        if (res2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * First LRP authentication: creates fresh session data including rndA and sets the state to
     * LRPAuthMode at once, in a single step.
     */
    final void initiateLRPSecureMessaging(int keyNo, byte[] sesKey, byte[] rndA, ICryptoGram lrpCrypto) {
        this.mSecureSessionData = new MFPSecureSessionData(keyNo, sesKey, rndA);
        this.authState = MFPCard.AuthState.LRPAuthMode;
        // The chained call initializes the new object's encryption/decryption counter by 1, which
        // the non-first LRP path does not do.
        this.secureMessagingType = new MFPLRPSecureMessaging(this.mSecureSessionData, lrpCrypto).initializeEncryptionDecryptionCounterBy(1);
        decodeCounter = (base64Counter + 27) % 128;
        int res = decodeCounter % 2;
    }

    /**
     * Reuses the existing session data (key number and rndA) and replaces only the LRP master key;
     * does nothing when no session exists yet.
     */
    final void initializeNonFirstLRPSecureMessaging(byte[] sesKey, ICryptoGram lrpCrypto) {
        base64Counter = (decodeCounter + 57) % 128;
        int res = base64Counter % 2;
        if (this.mSecureSessionData == null) {
            return;
        }
        this.authState = MFPCard.AuthState.LRPAuthMode;
        this.mSecureSessionData.setSecureSessionMasterKeyLRP(sesKey);
        this.secureMessagingType = new MFPLRPSecureMessaging(this.mSecureSessionData, lrpCrypto);
        decodeCounter = (base64Counter + 5) % 128;
        int res2 = decodeCounter % 2;
    }

    final IMFPSecureMessagingType getSecureMessagingType() {
        decodeCounter = (base64Counter + 35) % 128;
        int res = decodeCounter % 2;
        IMFPSecureMessagingType iMFPSecureMessagingType = this.secureMessagingType;
        if (res != 0) {
            return iMFPSecureMessagingType;
        }
        int zero = 87 / 0;
        return iMFPSecureMessagingType;
    }

    /**
     * True only when authState is neither NoAuth nor Unknown; the character comparisons just
     * encode those two checks.
     */
    final boolean isAuthenticated() {
        if ((this.authState != MFPCard.AuthState.NoAuth ? (char) 16 : '-') != '-') {
            base64Counter = (decodeCounter + 95) % 128;
            int res = base64Counter % 2;
            if ((this.authState != MFPCard.AuthState.Unknown ? '\'' : 22) != 22) {
                decodeCounter = (base64Counter + 25) % 128;
                int res2 = decodeCounter % 2;
                base64Counter = (decodeCounter + 37) % 128;
                if (!(base64Counter % 2 != 0)) {
                    return true;
                }
                Object[] none = null;
                int len = none.length;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when no session data exists, otherwise the key number used in the current
     * authentication.
     */
    final int getCurrentAuthenticationKeyIndex() {
        decodeCounter = (base64Counter + 5) % 128;
        int res = decodeCounter % 2;
        MFPSecureSessionData mFPSecureSessionData = this.mSecureSessionData;
        int res2 = mFPSecureSessionData != null ? 0 : 1;
        if (!(res2 == 1)) {
            decodeCounter = (base64Counter + 45) % 128;
            int res3 = decodeCounter % 2;
            return this.mSecureSessionData.getKeyNumber();
        }
        return -1;
    }

    /**
     * After a successful key change the session is dropped only if the changed key is the one the
     * session was authenticated with; without session data the method returns with no change.
     */
    final void onChangeKeySuccessful(int keyNumber) {
        decodeCounter = (base64Counter + 87) % 128;
        int res = decodeCounter % 2;
        if (res == 0) {
            Object obj = null;
            obj.hashCode();
        } else if ((this.mSecureSessionData != null ? (char) 31 : 'X') == 'X') {
            return;
        }
        if (this.mSecureSessionData.getKeyNumber() == keyNumber) {
            resetAuthStateAndClearSecureSessionData();
            base64Counter = (decodeCounter + 103) % 128;
            int res3 = base64Counter % 2;
        }
    }

    /**
     * Clears all three parts together so authState, messaging type and session data cannot
     * disagree.
     */
    final void resetAuthStateAndClearSecureSessionData() {
        this.authState = MFPCard.AuthState.NoAuth;
        this.secureMessagingType = new NoSecureMessaging();
        this.mSecureSessionData = null;
        base64Counter = (decodeCounter + 87) % 128;
        int res = base64Counter % 2;
        if (res == 0) {
            return;
        }
        int zero = 18 / 0;
    }

    // Builds a string from a slice of readerChars, driven by the bit pattern of text and the
    // offset/length/shift/rotation values in magic
    private static String decrypt123(String text, int[] magic, boolean rr) {
        // A 1 in textBytes at position k makes output char k one higher before the previous output
        // char is subtracted, so textBytes must be at least magic[1] long.
        byte[] textBytes;
        try {
            textBytes = text != null ? text.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        String res3;
        // Locks on a shared object because the shared u141d.Base64 counter serves as the loop
        // index.
        synchronized (u141d.getReader) {
            int start = magic[0];
            int curApiVersion = magic[1];
            int shift = magic[2];
            int max = magic[3];
            char[] cArr = readerChars;
            char[] pwArray = new char[curApiVersion];
            System.arraycopy(cArr, start, pwArray, 0, curApiVersion);
            int i = 1;
            if (textBytes != null) {
                char[] chars = new char[curApiVersion];
                u141d.Base64 = 0;
                char pc = 0;
                while (u141d.Base64 < curApiVersion) {
                    if (textBytes[u141d.Base64] == i) {
                        chars[u141d.Base64] = (char) (((pwArray[u141d.Base64] << i) + i) - pc);
                    } else {
                        chars[u141d.Base64] = (char) ((pwArray[u141d.Base64] << i) - pc);
                    }
                    pc = chars[u141d.Base64];
                    u141d.Base64++;
                    i = 1;
                }
                pwArray = chars;
            }
            if (max > 0) {
                char[] resArray = new char[curApiVersion];
                System.arraycopy(pwArray, 0, resArray, 0, curApiVersion);
                // Rotates left by max places: with length 5 and max 2, the chars abcde become
                // cdeab.
                System.arraycopy(resArray, 0, pwArray, curApiVersion - max, max);
                System.arraycopy(resArray, max, pwArray, 0, curApiVersion - max);
            }
            if (rr) {
                char[] reverse = new char[curApiVersion];
                u141d.Base64 = 0;
                while (u141d.Base64 < curApiVersion) {
                    reverse[u141d.Base64] = pwArray[(curApiVersion - u141d.Base64) - 1];
                    u141d.Base64++;
                }
                pwArray = reverse;
            }
            // Applied after the rotation and the optional reversal, so the order of these steps
            // changes the result.
            if (shift > 0) {
                u141d.Base64 = 0;
                while (u141d.Base64 < curApiVersion) {
                    pwArray[u141d.Base64] = (char) (pwArray[u141d.Base64] - magic[2]);
                    u141d.Base64++;
                }
            }
            res3 = new String(pwArray);
        }
        return res3;
    }

    /**
     * Fills readerChars, which decrypt123 reads; the static initializer calls it first.
     */
    static void initReader() {
        readerChars = new char[]{};
    }

    /**
     * Throws any Throwable unchecked by casting to a generic type that erasure never checks; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
