// Stand-in for the NFC library's argument checks (com.ralvelor.nfclib.desfire): rejects a read the card can't carry out.
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.exceptions.UsageException;

final class ParameterValidator {
    private static final int MAX_FILE_NUMBER = 31;
    private static final int MAX_THREE_BYTE_VALUE = 0xFFFFFF;

    private ParameterValidator() {
    }

    /**
     * File numbers run from 0 to 31; offset and length must fit the three bytes of the command.
     * commType is not checked here.
     */
    static void validateReadDataParams(MFPCard.CommunicationMode commMode, byte fileNumber, int offset, int length, int commType) {
        if (commMode == null) {
            throw new UsageException("Communication mode missing");
        }
        validateFileOffsetLength(fileNumber, offset, length);
    }

    static void validateReadDataParamsWithFileSettings(byte fileNumber, int offset, int length, MFPDESFireFile.FileSettings fileSettings) {
        if (fileSettings == null) {
            throw new UsageException("File settings missing");
        }
        validateFileOffsetLength(fileNumber, offset, length);
    }

    private static void validateFileOffsetLength(byte fileNumber, int offset, int length) {
        if (fileNumber < 0 || fileNumber > MAX_FILE_NUMBER) {
            throw new UsageException("File number out of range: " + fileNumber);
        }
        if (offset < 0 || offset > MAX_THREE_BYTE_VALUE) {
            throw new UsageException("Offset out of range: " + offset);
        }
        if (length < 0 || length > MAX_THREE_BYTE_VALUE) {
            throw new UsageException("Length out of range: " + length);
        }
    }
}
