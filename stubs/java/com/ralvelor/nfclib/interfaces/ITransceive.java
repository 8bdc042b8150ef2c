// Stand-in for the NFC library's command channel to a card (CustomModules.getTransceive; com.ralvelor.nfclib.interfaces).
package com.ralvelor.nfclib.interfaces;

public interface ITransceive {
    byte[] apduExchange(byte[] command);

    IReader getReader();
}
