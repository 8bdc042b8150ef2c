// Stand-in for the NFC library's obfuscated holder com.b.d.u141d: only the lock and the shared index the first commit's code uses; no decoder.
package com.b.d;

public final class u141d {
    public static final Object getReader = new Object();
    public static int Base64;

    private u141d() {
    }
}
