package com.telvovex.cardreading.enums;

/**
 * UUID_READING returns the card's UID as its data; DATA_READING reads the data stored on the card.
 */
public enum CardReadingMode {
    UUID_READING,
    DATA_READING
}
