/*
 * Declares the single getData() contract that Ultralight readers implement.
 */
package com.telvovex.cardreading;

public abstract class UltraLight {
    public abstract CardData getData() throws Exception;
}
