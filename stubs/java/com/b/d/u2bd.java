// Stand-in for the NFC library's obfuscated holder com.b.d.u2bd: only the lock and the shared fields the first commit's code uses; no decoder.
package com.b.d;

public final class u2bd {
    public static final Object Base64 = new Object();
    public static int getReader;
    public static char decode;

    private u2bd() {
    }
}
