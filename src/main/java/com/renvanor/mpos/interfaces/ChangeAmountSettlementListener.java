/*
 * Single no-argument callback signalling that an amount has been settled.
 */
package com.renvanor.mpos.interfaces;

public interface ChangeAmountSettlementListener {
    void amountSettled();
}
