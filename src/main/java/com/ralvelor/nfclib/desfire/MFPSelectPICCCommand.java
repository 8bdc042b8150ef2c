/*
 * Builds the ISO SELECT by name command (00 A4 04 00) whose data is a hex name produced by
 * decodeString and converted to bytes. It needs no authentication and uses Plain mode both ways.
 * When the reply arrives, handleResponse clears the shared secure-messaging state before checking
 * the status, so even a failed select ends any session. returnResponse yields no data.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;

import com.b.d.u37a;
import com.ralvelor.nfclib.CustomModules;

class MFPSelectPICCCommand extends AbstractMIFAREPrimeCommand {
    private static final String PICC_MF_NAME_HEX;
    private static int base64Counter = 1;
    private static int readerCounter;
    private static long Hex;

    static {
        // Must run first: decodeString XORs with Hex, which initKey sets.
        initKey();
        PICC_MF_NAME_HEX = decodeString("", 44351 - TextUtils.getOffsetBefore("", 0)).intern();
        readerCounter = (base64Counter + 21) % 128;
        if (readerCounter % 2 != 0) {
            Object[] none = null;
            int len = none.length;
        }
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00);
        // Both TextUtils calls on an empty string give the same exponent as the static
        // initializer: getOffsetBefore returns 0 and lastIndexOf returns -1.
        apdu.setCommandData(CustomModules.getUtility().hexStringToByte(decodeString("", TextUtils.lastIndexOf("", '0') + 44352).intern()));
        readerCounter = (base64Counter + 51) % 128;
        int res = readerCounter % 2;
        return apdu;
    }

    public boolean isAuthenticationRequired() {
        base64Counter = (readerCounter + 21) % 128;
        int res = base64Counter % 2;
        readerCounter = (base64Counter + 11) % 128;
        int res2 = readerCounter % 2;
        return false;
    }

    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean wrappedMode) {
        base64Counter = (readerCounter + 73) % 128;
        int res = base64Counter % 2;
        MFPCard.CommunicationMode commandCommMode = MFPCard.CommunicationMode.Plain;
        if (res == 0) {
            Object[] none = null;
            int len = none.length;
        }
        base64Counter = (readerCounter + 111) % 128;
        int res2 = base64Counter % 2;
        if (res2 == 0) {
            int zero = 9 / 0;
        }
        return commandCommMode;
    }

    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean wrappedMode) {
        readerCounter = (base64Counter + 89) % 128;
        int res = readerCounter % 2;
        MFPCard.CommunicationMode responseCommMode = MFPCard.CommunicationMode.Plain;
        readerCounter = (base64Counter + 107) % 128;
        int res2 = readerCounter % 2;
        return responseCommMode;
    }

    public void handleResponse(ResponseAPDU responseAPDU) {
        base64Counter = (readerCounter + 97) % 128;
        int res = base64Counter % 2;
        // Reset happens before the status check so that an error thrown from the check still
        // leaves the session cleared.
        MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        setExecutionOver(true);
        readerCounter = (base64Counter + 97) % 128;
        int res2 = readerCounter % 2;
    }

    public Object returnResponse() {
        readerCounter = (base64Counter + 89) % 128;
        if (!((readerCounter % 2  == 0) ? false : true)) {
            return null;
        }
        Object obj = null;
        obj.hashCode();
        return null;
    }

    // XORs each character with its index times the given value and with the static key
    private static String decodeString(String text, int exponent) {
        // Char k becomes text char k XOR (k * exponent XOR Hex), cut to 16 bits, so index 0 is
        // XORed with the low 16 bits of Hex alone.
        char[] modulus = text != null ? text.toCharArray() : null;
        // The lock on u37a.decode guards the shared u37a fields used as exponent holder and loop
        // index.
        synchronized (u37a.decode) {
            u37a.apduExchange = exponent;
            char[] encryptOut = new char[modulus.length];
            u37a.Base64 = 0;
            while (u37a.Base64 < modulus.length) {
                encryptOut[u37a.Base64] = (char) (modulus[u37a.Base64] ^ ((u37a.Base64 * u37a.apduExchange) ^ Hex));
                u37a.Base64++;
            }
            return new String(encryptOut);
        }
    }

    static void initKey() {
        Hex = -814245557227908155L;
    }
}
