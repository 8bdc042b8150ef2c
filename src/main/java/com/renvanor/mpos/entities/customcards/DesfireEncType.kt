/*
 * Maps the text names of DESFire key types to enum constants.
 */
package com.renvanor.mpos.entities.customcards

enum class DesfireEncType(val type: String) {
    THREEDES("3Des"),
    TWO_KEY_THREEDES("2K3Des"),
    THREE_KEY_THREEDES("3K3Des"),
    AES128("AES");

    companion object {
        fun getEnumByType(type: String): DesfireEncType {
            for (encType: DesfireEncType in values()) {
                if (type == encType.type) return encType
            }
            // Matching is case-sensitive, unlike the other lookups, so "3des" falls through to
            // AES128 rather than THREEDES.
            return AES128
        }
    }
}
