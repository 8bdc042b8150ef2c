// Stand-in for the NFC library's MIFARE Classic factory (com.ralvelor.nfclib.classic): without a licence it is never handed out.
package com.ralvelor.nfclib.classic;

import android.nfc.tech.MifareClassic;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

public class ClassicFactory {
    private static ClassicFactory instance;

    private ClassicFactory() {
    }

    public static synchronized ClassicFactory getInstance() {
        if (!LicenseManager.isLicenseValid()) {
            throw new NxpNfcLibException("NFC library not licensed");
        }
        if (instance == null) {
            instance = new ClassicFactory();
        }
        return instance;
    }

    /**
     * Reached only with a licence, which this stand-in never holds: it has no card driver.
     */
    public IMFClassic getClassic(MifareClassic mifareClassic) {
        throw new NxpNfcLibException("No MIFARE Classic driver in this stand-in");
    }
}
