// Stand-in for the NFC library's reader connection interface (com.ralvelor.nfclib.interfaces).
package com.ralvelor.nfclib.interfaces;

public interface IReader {
    void connect();

    void close();

    boolean isConnected();

    void setTimeout(int timeoutMillis);
}
