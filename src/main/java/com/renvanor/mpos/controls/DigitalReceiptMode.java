package com.renvanor.mpos.controls;

/**
 * When a digital copy of the receipt is sent. The constant name is what is stored under
 * selected_digital_receipt_mode (see the DIGITAL_RECEIPT_* keys in Prefs).
 */
public enum DigitalReceiptMode {
    ALWAYS,
    ASK,
    NEVER
}
