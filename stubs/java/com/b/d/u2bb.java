// Stand-in for the NFC library's obfuscated holder com.b.d.u2bb: the lock and shared fields the first commit's code uses; its two round functions are not written (no decoder), they throw.
package com.b.d;

public final class u2bb {
    public static final Object Base64 = new Object();
    public static int decode;
    public static int AndroidApduHandler;
    public static int apduExchange;

    private u2bb() {
    }

    public static void AndroidApduHandler(int[] key) {
        throw new UnsupportedOperationException("com.b.d stand-in: no decoder");
    }

    public static int apduExchange(int value) {
        throw new UnsupportedOperationException("com.b.d stand-in: no decoder");
    }
}
