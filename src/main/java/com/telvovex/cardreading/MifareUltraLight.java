/*
 * Wraps an IUltralightC object so Ultralight cards expose only their UID. getData() returns a
 * CardData holding just the UID and closes the reader, leaving card data and card number null.
 */
package com.telvovex.cardreading;

import com.ralvelor.nfclib.ultralight.IUltralightC;

public class MifareUltraLight extends UltraLight {
    private IUltralightC ultralight;

    void connect() {

        ultralight.getReader().connect();
    }

    public void setUltralightC(IUltralightC ulc) {
        ultralight = ulc;
    }

    @Override
    public CardData getData() throws Exception {
        CardData data;
        byte[] uid;
        uid = ultralight.getUID();

        data = new CardData();
        data.setUid(uid);

        ultralight.getReader().close();

        return data;
    }

    public byte[] getUID() {
        return ultralight.getUID();
    }
}
