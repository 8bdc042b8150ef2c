// Stand-in for the NFC library's CustomModules (com.ralvelor.nfclib): the logger, the reader channel and the byte utilities a card object uses.
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.ITransceive;
import com.ralvelor.nfclib.utils.Utilities;

/**
 * Only a registered library hands out an instance (NxpNfcLib.getCustomModules), which this
 * stand-in never is.
 */
public abstract class CustomModules {
    private static final Utilities UTILITY = new Utilities();

    public static Utilities getUtility() {
        return UTILITY;
    }

    public abstract ILogger getLogger();

    public abstract ITransceive getTransceive();
}
