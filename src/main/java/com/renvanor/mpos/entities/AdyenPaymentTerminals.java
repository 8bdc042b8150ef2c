package com.renvanor.mpos.entities;

import java.util.ArrayList;

/**
 * The Adyen terminals configured for the device. The list starts empty and is never null.
 */
public class AdyenPaymentTerminals {

    private ArrayList<AdyenTerminal> terminals = new ArrayList<>();

    public ArrayList<AdyenTerminal> getTerminals() {
        return terminals;
    }
}
