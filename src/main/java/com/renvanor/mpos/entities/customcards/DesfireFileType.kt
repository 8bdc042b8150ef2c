/*
 * Maps the text names of DESFire file types to enum constants.
 */
package com.renvanor.mpos.entities.customcards

enum class DesfireFileType(val type: String) {
    BACKUP("Backup"),
    STANDARD("Standard");

    companion object {
        fun getEnumByType(type: String): DesfireFileType {
            for (fileType: DesfireFileType in values()) {
                if (type.equals(fileType.type, true)) return fileType
            }
            // Matching ignores case, so "STANDARD" yields STANDARD, and any unmatched text yields
            // BACKUP.
            return BACKUP
        }
    }
}
