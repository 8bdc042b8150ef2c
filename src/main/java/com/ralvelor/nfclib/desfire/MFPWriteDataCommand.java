/*
 * Builds write commands with class 0x90 and instruction 0x8D, whose header holds the file number,
 * a 3-byte offset and a 3-byte length, followed by the data. Long data is split across
 * generateAPDU calls: 224-byte frames when MFPSecureMessagingManager reports an authenticated
 * session, and 248-byte frames otherwise. After each non-final frame, mOffset and mData are
 * advanced. The access bytes decide whether authentication is needed and which communication mode
 * applies, and handleResponse reports execution over once the final frame has been answered.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.b.d.u2bb;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.util.Arrays;

class MFPWriteDataCommand extends AbstractMIFAREPrimeCommand {
    private boolean isExecutionOver = false;
    private final byte readWriteAccess;
    private int mOffset;
    private byte[] mData;
    private final byte writeAccess;
    private final int mFileNumber;
    private final MFPCard.CommunicationMode mCommunicationMode;
    private static int[] keyData;

    static {
        keyData = new int[]{};
    }

    MFPWriteDataCommand(
            int fileNumber, int offset, byte[] data, MFPCard.CommunicationMode cmode,
            byte writeAccess, byte readWriteAccess) {
        this.mFileNumber = fileNumber;
        this.mOffset = offset;
        this.mData = data;
        this.mCommunicationMode = cmode;
        this.writeAccess = writeAccess;
        this.readWriteAccess = readWriteAccess;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        if (mData == null) {
            throw new UsageException(decryptString(new int[]{}, (KeyEvent.getDeadChar(0, 0) + 23)).intern());
        }
        if (mData.length == 0) {
            throw new UsageException(decryptString(new int[]{}, (40 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern());
        }
        // The mask drops bit 7, and only 0-31 are accepted afterwards: 0x85 becomes 5 and passes,
        // while 0x40 stays 64 and is rejected.
        int fileNumber = (mFileNumber & 0x7F); //to mask the  msb
        MIFAREPrimeAPDU apdu;
        if (fileNumber > 31) {
            throw new UsageException((decryptString(new int[]{}, (62 - TextUtils.indexOf("", '0', 0))).intern()));
        }
        if (mOffset < 0) {
            throw new UsageException(decryptString(new int[]{}, (40 - Color.argb(0, 0, 0, 0))).intern());
        }
        // Read on every call, so the frame size follows the session state at the moment each frame
        // is built.
        boolean isAuthenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
        byte[] fullData = mData;
        // Example: 500 bytes authenticated at offset 0 go out as 224 at 0, 224 at 224, then 52 at
        // 448; without authentication they go out as 248 at 0, 248 at 248, then 4 at 496.
        if (isAuthenticated && fullData.length > 224) {
            // authenticated transfers are split into 224-byte frames
            mData = Arrays.copyOfRange(fullData, 0, 224);
            apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00);
            // The length field carries this frame's length, not the full data length, because
            // mData was already cut to the frame.
            apdu.setCommandHeader(CustomModules.getUtility().append(
                    new byte[][]{
                            {(byte) fileNumber},
                            CustomModules.getUtility().intToBytes(mOffset, 3),
                            CustomModules.getUtility().intToBytes(mData.length, 3)}
            )).setCommandData(mData);
            mOffset += 224;
            mData = Arrays.copyOfRange(fullData, 224, fullData.length);
        } else if (!isAuthenticated && fullData.length > 248) {// maximum size of IO transfer supported by PICC
            mData = Arrays.copyOfRange(fullData, 0, 248);
            apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00);
            apdu.setCommandHeader(CustomModules.getUtility().append(
                    new byte[][]{
                            {(byte) fileNumber},
                            CustomModules.getUtility().intToBytes(mOffset, 3),
                            CustomModules.getUtility().intToBytes(mData.length, 3)}
            )).setCommandData(mData);
            mOffset += 248;
            mData = Arrays.copyOfRange(fullData, 248, fullData.length);
        } else {
            //case for the last command
            isExecutionOver = true;
            apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x8D, (byte) 0x00, (byte) 0x00);
            apdu.setCommandHeader(CustomModules.getUtility().append(
                    new byte[][]{
                            {(byte) fileNumber},
                            CustomModules.getUtility().intToBytes(mOffset, 3),
                            CustomModules.getUtility().intToBytes(mData.length, 3)}
            )).setCommandData(mData);
        }

        return apdu;
    }

    /**
     * Authentication is skipped when either access byte equals 0x0E. Both mode getters use the
     * same test to force Plain, and otherwise return the mode given to the constructor, ignoring
     * civ.
     */
    @Override
    public boolean isAuthenticationRequired() {
        return writeAccess != (byte) 0x0E && readWriteAccess != (byte) 0x0E;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean civ) {
        if (writeAccess == (byte) 0x0E || readWriteAccess == (byte) 0x0E) {
            return MFPCard.CommunicationMode.Plain;
        }
        return mCommunicationMode;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean civ) {
        if (writeAccess == (byte) 0x0E || readWriteAccess == (byte) 0x0E) {
            return MFPCard.CommunicationMode.Plain;
        }
        return mCommunicationMode;
    }

    @Override
    public Object returnResponse() {
        return null;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        Error.checkForISO7816Error(responseAPDU.getResponseCode()); //throws an exception if error
        // isExecutionOver holds the flag from the latest generateAPDU, so only the response to the
        // final frame ends execution.
        setExecutionOver(isExecutionOver);
    }

    /**
     * Each pair of ints is split into four 16-bit chars and recombined into two 32-bit words kept
     * in u2bb's static fields. The words go through 16 rounds that XOR one word with key[round],
     * pass it to u2bb.apduExchange, XOR the result into the other word and swap them. A final swap
     * and XORs with key[16] and key[17] follow. The result holds val.length*2 chars, of which the
     * first length are returned.
     */
    private static String decryptString(int[] val, int length) {
        char[] block;
        String decrypted = null;
        // Every call rewrites u2bb's static words and index, so the whole loop holds the lock on
        // u2bb.Base64.
        synchronized (u2bb.Base64) {
            block = new char[4];
            char[] result = new char[val.length << 1];
            // Works on a clone, so changes made through key never reach the static keyData.
            int[] key = (int[]) keyData.clone();
            u2bb.decode = 0;
            while (u2bb.decode < val.length) {
                block[0] = (char) (val[u2bb.decode] >> 16);
                block[1] = (char) (val[u2bb.decode]);
                block[2] = (char) (val[u2bb.decode + 1] >> 16);
                block[3] = (char) (val[u2bb.decode + 1]);
                u2bb.AndroidApduHandler = (block[0] << 16) + block[1];
                u2bb.apduExchange = (block[2] << 16) + block[3];
                u2bb.AndroidApduHandler(key);
                int tmp;
                for (int round = 0; round < 16; round++) {
                    tmp = u2bb.apduExchange(u2bb.AndroidApduHandler ^= key[round]);
                    u2bb.apduExchange ^= tmp;
                    tmp = u2bb.AndroidApduHandler;
                    u2bb.AndroidApduHandler = u2bb.apduExchange;
                    u2bb.apduExchange = tmp;
                }

                tmp = u2bb.AndroidApduHandler;
                u2bb.AndroidApduHandler = u2bb.apduExchange;
                u2bb.apduExchange = tmp;
                u2bb.apduExchange ^= key[16];
                u2bb.AndroidApduHandler ^= key[17];
                block[0] = (char) (u2bb.AndroidApduHandler >>> 16);
                block[1] = (char) (u2bb.AndroidApduHandler);
                block[2] = (char) (u2bb.apduExchange >>> 16);
                block[3] = (char) (u2bb.apduExchange);
                u2bb.AndroidApduHandler(key);
                result[u2bb.decode << 1] = block[0];
                result[(u2bb.decode << 1) + 1] = block[1];
                result[(u2bb.decode << 1) + 2] = block[2];
                result[(u2bb.decode << 1) + 3] = block[3];
                u2bb.decode += 2;
            }

            decrypted = new String(result, 0, length);
        }
        return decrypted;
    }
}
