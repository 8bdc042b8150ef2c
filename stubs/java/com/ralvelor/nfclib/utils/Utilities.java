// Stand-in for the NFC library's byte helpers (com.ralvelor.nfclib.utils): hex text and byte array building for card commands.
package com.ralvelor.nfclib.utils;

/**
 * The static hex helper is called on the class; the others through CustomModules.getUtility().
 */
public class Utilities {

    /**
     * {0x0A, 0xFF} becomes "0AFF"; null gives null.
     */
    public static String byteToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Joins the arrays in order; null arrays are skipped.
     */
    public byte[] append(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array != null ? array.length : 0;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }

    public byte[] append(byte first, byte second) {
        return new byte[]{first, second};
    }

    /**
     * Hex pairs separated by spaces, for logs: "0A FF".
     */
    public String dumpBytes(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "0AFF" becomes {0x0A, 0xFF}; an odd length throws.
     */
    public byte[] hexStringToByte(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even length");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The low bytes of value, least significant first, as card commands carry offsets and
     * lengths: intToBytes(0x010203, 3) is {0x03, 0x02, 0x01}.
     */
    public byte[] intToBytes(int value, int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (value >> (8 * i));
        }
        return data;
    }

    /**
     * A new array in reverse order; the input is left as it is.
     */
    public byte[] reverseBytes(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[data.length - 1 - i];
        }
        return result;
    }
}
