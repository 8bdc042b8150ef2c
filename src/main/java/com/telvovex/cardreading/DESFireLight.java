package com.telvovex.cardreading;

/**
 * Subclasses return the read result of a DESFire Light card.
 */
public abstract class DESFireLight {
    public abstract CardData getData() throws Exception;
}
