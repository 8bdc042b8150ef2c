// Stand-in for the NFC library's command to a card (com.ralvelor.nfclib.desfire): class, instruction, parameters, header and data.
package com.ralvelor.nfclib.desfire;

class MIFAREPrimeAPDU {
    private final byte cla;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private byte[] commandHeader;
    private byte[] commandData;

    MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Returns this command, so the data can follow in the same statement.
     */
    MIFAREPrimeAPDU setCommandHeader(byte[] commandHeader) {
        this.commandHeader = commandHeader;
        return this;
    }

    void setCommandData(byte[] commandData) {
        this.commandData = commandData;
    }
}
