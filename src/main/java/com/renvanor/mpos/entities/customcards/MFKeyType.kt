/*
 * Maps the text names KeyA and KeyB to MFKeyType constants.
 */
package com.renvanor.mpos.entities.customcards

enum class MFKeyType(val type: String) {
    KeyA("KeyA"),
    KeyB("KeyB");

    companion object {
        fun getEnumByType(type: String): MFKeyType {
            for (keyType: MFKeyType in values()) {
                if (type.equals(keyType.type, true)) return keyType
            }
            // Case is ignored, so "keyb" yields KeyB, and any other text yields KeyA.
            return KeyA
        }
    }
}
