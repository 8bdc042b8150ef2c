// Stand-in for the NFC library's log helper (com.ralvelor.nfclib.utils): writes to the Android log.
package com.ralvelor.nfclib.utils;

import android.util.Log;

public class NxpLogUtils {
    private NxpLogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}
