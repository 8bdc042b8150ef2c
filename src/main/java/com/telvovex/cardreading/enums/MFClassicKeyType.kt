/*
 * Maps a key-type string, ignoring case, to KeyA or KeyB, and falls back to KeyA for any other
 * string.
 */
package com.telvovex.cardreading.enums

enum class MFClassicKeyType(val type: String) {
    KeyA("KeyA"),
    KeyB("KeyB");

    companion object {
        fun getEnumByType(type: String): MFClassicKeyType {
            for (mfClassicKeyType in values()) {
                if (type.equals(mfClassicKeyType.type, ignoreCase = true)) return mfClassicKeyType
            }
            return KeyA
        }
    }
}
