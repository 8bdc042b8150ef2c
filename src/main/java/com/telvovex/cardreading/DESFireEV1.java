package com.telvovex.cardreading;

/**
 * Subclasses return the read result of a DESFire EV1 (or EV2) card.
 */
public abstract class DESFireEV1 {
    public abstract CardData getData() throws Exception;
}
