/*
 * Holds a sector and block number, key type, both keys, data offset and length.
 */
package com.renvanor.mpos.entities.customcards

data class ClassicConfig(
    var sectorNumber: Int,
    var blockNo: Int,
    var keyType: MFKeyType,
    var keyA: String,
    var keyB: String,
    var dataOffset: Int,
    var dataLength: Int,
    var returnType: String
)
