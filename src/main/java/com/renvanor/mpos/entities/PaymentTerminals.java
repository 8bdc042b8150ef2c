package com.renvanor.mpos.entities;

/**
 * Card payment terminals; the value is stored in Prefs as "setting_payment_terminal".
 */
public enum PaymentTerminals {

    INGENICO(0),
    ADYEN(1);

    private final int value;

    PaymentTerminals(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
