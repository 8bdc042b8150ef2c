/*
 * Chooses the algorithm KeyInfoProvider gives a key: AES, otherwise DESede.
 */
package com.telvovex.cardreading.enums;

public enum EnumKeyType {
    AES_KEY,
    DES_KEY
}
