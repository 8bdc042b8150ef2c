// Stand-in for the NFC library's obfuscated holder com.b.d.u2be: only the lock and the shared fields the first commit's code uses; no decoder.
package com.b.d;

public final class u2be {
    public static final Object AndroidApduHandler = new Object();
    public static int Base64;
    public static int apduExchange;
    public static char decode;
    public static char getReader;

    private u2be() {
    }
}
