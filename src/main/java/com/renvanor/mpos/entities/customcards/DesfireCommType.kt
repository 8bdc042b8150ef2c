/*
 * Maps communication mode names to entries, ignoring case.
 */
package com.renvanor.mpos.entities.customcards

enum class DesfireCommType(val type: String) {
    PLAIN("Plain"),
    MACED("MACed"),
    ENCIPHERED("Enciphered");

    companion object {
        fun getEnumByType(type: String): DesfireCommType {
            for (desfireCommType in values()) {
                if (type.equals(desfireCommType.type, ignoreCase = true)) {
                    return desfireCommType
                }
            }
            // Any unrecognized name, e.g. "encrypted", falls back to ENCIPHERED.
            return ENCIPHERED
        }
    }
}
