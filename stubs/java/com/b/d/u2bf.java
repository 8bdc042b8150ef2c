// Stand-in for the NFC library's obfuscated holder com.b.d.u2bf: only the lock and the shared index the first commit's code uses; no decoder.
package com.b.d;

public final class u2bf {
    public static final Object getReader = new Object();
    public static int c;

    private u2bf() {
    }
}
