// Stand-in for the NFC library's DESFire factory (com.ralvelor.nfclib.desfire): without a licence it is never handed out.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

public class DESFireFactory {
    private static DESFireFactory instance;

    private DESFireFactory() {
    }

    public static synchronized DESFireFactory getInstance() {
        if (!LicenseManager.isLicenseValid()) {
            throw new NxpNfcLibException("NFC library not licensed");
        }
        if (instance == null) {
            instance = new DESFireFactory();
        }
        return instance;
    }

    /**
     * The methods below are reached only with a licence, which this stand-in never holds: it has
     * no card driver.
     */
    public IDESFireEV1 getDESFire(CustomModules customModules) {
        throw new NxpNfcLibException("No DESFire driver in this stand-in");
    }

    public IDESFireLight getDESFireLight(CustomModules customModules) {
        throw new NxpNfcLibException("No DESFire Light driver in this stand-in");
    }

    public boolean isCardNTag413DNA(CustomModules customModules) {
        throw new NxpNfcLibException("No DESFire driver in this stand-in");
    }
}
