/*
 * Builds the ReadData command (INS 0xAD) for one file, decides from the file's access rights
 * whether the exchange goes through secure messaging, and trims the card's reply to the requested
 * length. Either constructor validates its inputs and fixes all parameters; generateAPDU then
 * packs them, and the caller hands the card reply to handleResponse and collects the bytes from
 * returnResponse.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

import java.util.Arrays;

class MFPReadDataCommand extends AbstractMIFAREPrimeCommand {
    private final int offset;
    private final int length;
    private final byte fileNumber;
    /**
     * Configured mode of the file; used for both directions only when authentication is required,
     * otherwise Plain is used.
     */
    private final MFPCard.CommunicationMode commMode;
    private final byte readAccess;
    private final byte readWriteAccess;
    /**
     * Null until handleResponse runs; afterwards null, empty or exactly length bytes.
     */
    private byte[] readDataResponse;

    MFPReadDataCommand(byte fileNumber, int offset, int length, MFPDESFireFile.FileSettings fileSettings) {
        ParameterValidator.validateReadDataParamsWithFileSettings(fileNumber, offset, length, fileSettings);
        this.fileNumber = fileNumber;
        this.offset = offset;
        this.length = length;
        this.commMode = fileSettings.getCommunicationMode();
        this.readAccess = fileSettings.readAccess;
        this.readWriteAccess = fileSettings.readWriteAccess;
    }

    /**
     * commType is only passed to the validator and is not stored.
     */
    MFPReadDataCommand(byte fileNumber, int offset, int length, MFPCard.CommunicationMode commMode, byte readAccess, byte readWriteAccess, int commType) {
        ParameterValidator.validateReadDataParams(commMode, fileNumber, offset, length, commType);
        this.fileNumber = fileNumber;
        this.offset = offset;
        this.length = length;
        this.commMode = commMode;
        this.readAccess = readAccess;
        this.readWriteAccess = readWriteAccess;
    }

    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xAD, (byte) 0x00, (byte) 0x00);
        // Command header is 7 bytes: file number, then offset and length as 3 bytes each.
        byte[] cmdData = CustomModules.getUtility().append(new byte[]{fileNumber}, CustomModules.getUtility().intToBytes(offset, 3));
        cmdData = CustomModules.getUtility().append(cmdData, CustomModules.getUtility().intToBytes(length, 3));
        apdu.setCommandHeader(cmdData);
        return apdu;

    }

    public boolean isAuthenticationRequired() {
        // 0x0E marks free access
        return !(readAccess == 0x0E || readWriteAccess == 0x0E);
    }

    /**
     * wrappedMode is not consulted; the result depends only on the file's access rights.
     */
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean wrappedMode) {
        MFPCard.CommunicationMode commandCommMode = MFPCard.CommunicationMode.Plain;
        if (isAuthenticationRequired()) {
            commandCommMode = commMode;
        }
        return commandCommMode;
    }

    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean wrappedMode) {
        MFPCard.CommunicationMode responseCommMode = MFPCard.CommunicationMode.Plain;
        if (isAuthenticationRequired()) {
            responseCommMode = commMode;
        }
        return responseCommMode;
    }

    public void handleResponse(ResponseAPDU responseApdu) {
        Error.checkForISO7816Error(responseApdu.getResponseCode());

        // The status is checked before any data is kept, so a failing status leaves
        // readDataResponse as it was.
        readDataResponse = responseApdu.getResponseData();
        if (readDataResponse != null && readDataResponse.length != 0) {
            // Forces the result to exactly length bytes: with length 4, a 6-byte reply keeps its
            // first 4 bytes and a 2-byte reply is padded with two zero bytes.
            readDataResponse = Arrays.copyOfRange(readDataResponse, 0, length);
        }

        setExecutionOver(true);
    }

    public Object returnResponse() {
        return readDataResponse;
    }
}
