/*
 * Builds ISO 7816 UPDATE BINARY APDUs (class 0x00, instruction 0xD6) that write data to a card
 * file in plain mode, without authentication. Each generateAPDU call takes at most 248 bytes off
 * the front of data, advances st and keeps the rest for the next call. handleResponse checks the
 * status and reports execution over once the final chunk has been sent, so one instance serves one
 * write, alternating generateAPDU and handleResponse.
 */
package com.ralvelor.nfclib.desfire;

import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.b.d.u2bf;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.util.Arrays;

class MFPUpdateBinaryCommand extends AbstractMIFAREPrimeCommand {
    /**
     * Set by generateAPDU when the chunk it just built is the last one; handleResponse forwards
     * it.
     */
    private boolean isExecutionOver = false;
    private int st;
    private byte[] fileId;
    private static char keyC;
    private static char keyA;
    private static char keyB;
    private static char keyD;

    private byte[] data;

    static {
        keyA = '\ub832';
        keyB = '\ua911';
        keyD = '\ubf9e';
        keyC = '\u5230';
    }

    MFPUpdateBinaryCommand(byte[] fileId, int st, byte[] data) {
        this.fileId = fileId;
        this.st = st;
        this.data = data;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        MIFAREPrimeAPDU apdu = null;
        if (st < 0) throw new UsageException(decryptString("", ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 40)).intern());
        if (data == null || data.length <= 0) throw new UsageException(decryptString("", ((ViewConfiguration.getFadingEdgeLength() >> 16) + 29)).intern());
        byte commandSt = 0;

        // Without a file id, P1-P2 carry a 15-bit offset with bit 8 of P1 cleared, e.g. st =
        // 0x0123 gives P1 0x01 and P2 0x23.
        if (this.fileId == null) {
            commandSt = (byte) ((byte) (st >> 8) & 0x7F);

        } else {
            // With a file id, P1 has bit 8 set and takes the low five bits of byte 1 of the array
            // reverseBytes returns, so only P2 holds the offset and st is cut to its low byte.
            byte[] temp = CustomModules.getUtility().reverseBytes(fileId);
            commandSt = (byte) (0x80 | temp[1] & 0x1F);
        }
        // Example: 600 bytes at st 0 go out as 248 at 0, 248 at 248, then 104 at 496, where the
        // third call sets isExecutionOver.
        if (data.length > 248) {//Max data size accepted by card
            byte[] fullData = data;
            data = Arrays.copyOfRange(fullData, 0, 248);
            apdu = new MIFAREPrimeAPDU((byte) 0x00, (byte) 0xD6, commandSt, (byte) st);
            apdu.setCommandData(data);
            st += 248;
            // The short file id made the file current; later chunks address it with the 15-bit offset.
            fileId = null;
            data = Arrays.copyOfRange(fullData, 248, fullData.length);
        } else {
            //Case for the last command
            isExecutionOver = true;
            apdu = new MIFAREPrimeAPDU((byte) 0x00, (byte) 0xD6, commandSt, (byte) st);
            apdu.setCommandData(data);
        }

        return apdu;
    }

    /**
     * Only plain communication is allowed; a true civ throws UsageException, as in
     * getResponseCommunicationMode.
     */
    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean civ) {
        if (civ)
            throw new UsageException(decryptString("", (45 - Process.getGidForName(""))).intern());
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean civ) {
        if (civ)
            throw new UsageException(decryptString("", (46 - TextUtils.indexOf("", ""))).intern());
        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public Object returnResponse() {
        return null;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        // The status check runs first, so an error status throws before the execution state is
        // updated.
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        setExecutionOver(isExecutionOver);
    }

    /**
     * Transforms val two chars at a time through 16 rounds that mix in the four static key chars
     * and a running sum, then returns the first length chars. The shared index u2bf.c is held
     * under the lock on u2bf.getReader; val must have even length because each step reads c and
     * c+1.
     */
    private static String decryptString(String val, int length) {
        char[] thechars = (val != null) ? val.toCharArray() : null;
        synchronized (u2bf.getReader) {
            char[] result = new char[thechars.length];
            u2bf.c = 0;
            char[] block = new char[2];
            while (u2bf.c < thechars.length) {
                block[0] = thechars[u2bf.c];
                block[1] = thechars[u2bf.c + 1];
                int sum = 58224;
                int i = 0;
                while (i < 16) {
                    block[1] = (char) (block[1] - ((sum + block[0]) ^ (keyA + (block[0] << 4)) ^
                            (keyB + (block[0] >>> 5))));
                    block[0] = (char) (block[0] - ((sum + block[1]) ^ (keyC + (block[1] << 4)) ^
                            (keyD + (block[1] >>> 5))));
                    sum += -40503;
                    i++;
                }
                result[u2bf.c] = block[0];
                result[u2bf.c + 1] = block[1];
                u2bf.c += 2;
            }
            String decrypted = new String(result, 0, length);
            return decrypted;
        }
    }
}
