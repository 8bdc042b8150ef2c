// Stand-in for the NFC library's licence check (com.ralvelor.nfclib.license): no licence is held on this machine.
package com.ralvelor.nfclib.license;

public class LicenseManager {
    private LicenseManager() {
    }

    public static boolean isLicenseValid() {
        return false;
    }
}
