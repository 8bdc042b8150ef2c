// Stand-in for the NFC library's NTAG 213F/216F card (com.ralvelor.nfclib.ntag): made only by NTagFactory after the licence check, so it has no driver.
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

class NTag213F216F implements INTag213F216F {
    private final CustomModules customModules;
    private final CardType cardType;

    NTag213F216F(CustomModules customModules, CardType cardType) {
        this.customModules = customModules;
        this.cardType = cardType;
    }
}
