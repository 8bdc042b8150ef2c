// Stand-in for the NFC library's entry point (com.ralvelor.nfclib): its licence server always refuses, so no activity is ever registered.
package com.ralvelor.nfclib;

import android.app.Activity;
import android.content.Intent;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

public class NxpNfcLib {
    private static NxpNfcLib instance;

    private NxpNfcLib() {
    }

    public static synchronized NxpNfcLib getInstance() {
        if (instance == null) {
            instance = new NxpNfcLib();
        }
        return instance;
    }

    /**
     * The package key is checked against the licence server; this stand-in's server refuses every key.
     */
    public void registerActivity(Activity activity, String packageKey) {
        throw new NxpNfcLibException("Licence refused: the NFC library is not licensed on this machine");
    }

    public CardType getCardType(Intent intent) {
        throw new NxpNfcLibException("NFC library not registered");
    }

    public CustomModules getCustomModules() {
        throw new NxpNfcLibException("NFC library not registered");
    }
}
