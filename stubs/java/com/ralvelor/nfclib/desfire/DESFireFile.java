// Stand-in for the NFC library's DESFire file description (com.ralvelor.nfclib.desfire): the file kinds the app's code names.
package com.ralvelor.nfclib.desfire;

public class DESFireFile {
    public enum FileType {
        DataStandard,
        DataBackup
    }
}
