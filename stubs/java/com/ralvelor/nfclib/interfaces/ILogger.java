// Stand-in for the NFC library's logger interface (com.ralvelor.nfclib.interfaces).
package com.ralvelor.nfclib.interfaces;

public interface ILogger {
    enum LogLevel {
        DEBUG,
        ERROR
    }

    void log(LogLevel level, String tag, String message);
}
