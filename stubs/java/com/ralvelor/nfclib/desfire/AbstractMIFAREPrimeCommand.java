// Stand-in for the NFC library's card command base (com.ralvelor.nfclib.desfire): what each command builds, needs and answers.
package com.ralvelor.nfclib.desfire;

abstract class AbstractMIFAREPrimeCommand {
    private boolean executionOver;

    abstract MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat);

    abstract boolean isAuthenticationRequired();

    abstract MFPCard.CommunicationMode getCommandCommunicationMode(boolean wrappedMode);

    abstract MFPCard.CommunicationMode getResponseCommunicationMode(boolean wrappedMode);

    abstract void handleResponse(ResponseAPDU responseApdu);

    abstract Object returnResponse();

    /**
     * Set by handleResponse once the last frame of the command has been answered.
     */
    void setExecutionOver(boolean executionOver) {
        this.executionOver = executionOver;
    }
}
