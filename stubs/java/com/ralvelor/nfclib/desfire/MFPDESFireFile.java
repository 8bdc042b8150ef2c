// Stand-in for the NFC library's file settings (com.ralvelor.nfclib.desfire.MFPDESFireFile): communication mode and access rights of a file.
package com.ralvelor.nfclib.desfire;

class MFPDESFireFile {
    static class FileSettings {
        byte readAccess;
        byte readWriteAccess;
        private MFPCard.CommunicationMode communicationMode;

        MFPCard.CommunicationMode getCommunicationMode() {
            return communicationMode;
        }
    }
}
