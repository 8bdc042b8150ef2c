/*
 * Holds the settings for reading one file from a DESFire card application and turns its own enum
 * choices into the nfclib types that reader calls take. The three computed properties are worked
 * out again on each read from the mutable fields, so changing encType, communicationType or
 * fileType changes what they return.
 */
package com.renvanor.mpos.entities.customcards

import com.ralvelor.nfclib.KeyType
import com.ralvelor.nfclib.desfire.DESFireFile
import com.ralvelor.nfclib.desfire.IDESFireEV1

data class DesfireConfig(var appid: String, var readKeyNumber: Int, var readKey: String, var encType: DesfireEncType,
                         var fileNumber: Int, var communicationType: DesfireCommType, var fileType: DesfireFileType,
                         var dataOffset: Int, var dataLength: Int, var returnType: String) {
    /**
     * Each when lists every enum constant with no else branch, so adding a constant to a source
     * enum stops compilation until it is mapped here.
     */
    val keyType: KeyType
        get() {
            return when (encType) {
                DesfireEncType.AES128 -> KeyType.AES128
                DesfireEncType.THREEDES -> KeyType.THREEDES
                DesfireEncType.THREE_KEY_THREEDES -> KeyType.THREE_KEY_THREEDES
                DesfireEncType.TWO_KEY_THREEDES -> KeyType.TWO_KEY_THREEDES
            }
        }

    val commType: IDESFireEV1.CommunicationType
        get() {
            return when (communicationType) {
                DesfireCommType.ENCIPHERED -> IDESFireEV1.CommunicationType.Enciphered
                DesfireCommType.MACED -> IDESFireEV1.CommunicationType.MACed
                DesfireCommType.PLAIN -> IDESFireEV1.CommunicationType.Plain
            }
        }

    val dFileType: DESFireFile.FileType
        get() {
            return when (fileType) {
                DesfireFileType.BACKUP -> DESFireFile.FileType.DataBackup
                DesfireFileType.STANDARD -> DESFireFile.FileType.DataStandard
            }
        }

}
