package com.telvovex.cardreading;

public class Utility {

    /**
     * {0xA1, 0xB2} becomes "A1B2". Null gives null.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "A1B2" becomes {0xA1, 0xB2}. Odd length throws.
     */
    public static byte[] hexStringToByteArray(String str) {
        int len = str.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even length");
        }

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Each hex pair becomes one char, so "4142" becomes "AB". Zero bytes are skipped.
     */
    public static String hexToAscii(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int decimal = Integer.parseInt(hex.substring(i, i + 2), 16);
            if (decimal != 0) {
                sb.append((char) decimal);
            }
        }
        return sb.toString();
    }
}
