// Stand-in for the NFC library's Ultralight factory (com.ralvelor.nfclib.ultralight): without a licence it is never handed out.
package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

public class UltralightFactory {
    private static UltralightFactory instance;

    private UltralightFactory() {
    }

    public static synchronized UltralightFactory getInstance() {
        if (!LicenseManager.isLicenseValid()) {
            throw new NxpNfcLibException("NFC library not licensed");
        }
        if (instance == null) {
            instance = new UltralightFactory();
        }
        return instance;
    }

    /**
     * Reached only with a licence, which this stand-in never holds: it has no card driver.
     */
    public IUltralightC getUltralightC(CustomModules customModules) {
        throw new NxpNfcLibException("No Ultralight C driver in this stand-in");
    }
}
