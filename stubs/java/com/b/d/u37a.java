// Stand-in for the NFC library's obfuscated holder com.b.d.u37a: only the lock and the shared fields the first commit's code uses; no decoder.
package com.b.d;

public final class u37a {
    public static final Object decode = new Object();
    public static int Base64;
    public static int apduExchange;

    private u37a() {
    }
}
