// Stand-in for Firebase Crashlytics: crash reports go nowhere on this machine, so custom keys pass through.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        // No crash report is sent, so the key has no receiver.
    }
}
