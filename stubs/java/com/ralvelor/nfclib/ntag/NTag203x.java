// Stand-in for the NFC library's NTAG 203x card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;

class NTag203x implements INTag203x {
    private final CustomModules customModules;

    NTag203x(CustomModules customModules) {
        this.customModules = customModules;
    }
}
