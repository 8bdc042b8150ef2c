/*
 * Reads data from a MIFARE Classic card through an IMFClassic object that CardReadingLib installs
 * and connects. The no-argument getData() reads block 0 of sector 1 with key A. When that block is
 * all zeros, it falls back to the MAD in sector 0, and in sector 16 on 4K cards, to find the
 * sector holding the configured AID. The parameterized getData() reads one chosen block with key A
 * or B and formats a slice of it as hex, decimal or ASCII. The MAD search passes the sector it
 * finds between methods through the sectorNumber field.
 */
package com.telvovex.cardreading;

import com.telvovex.cardreading.enums.MFClassicKeyType;
import com.telvovex.cardreading.exceptions.MFAuthenticateException;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.utils.Utilities;

import java.math.BigInteger;
import java.util.Arrays;

public class MifareClassic implements Classic {
    private IMFClassic mifareClassic;
    private String authType;
    private String keyA;
    private String sectorKey;
    private String aId;
    /**
     * Set as a side effect by getSectorFromAID and shifted by 16 for the second MAD. readMiFareMAD
     * reads it right after the lookup, so the two calls must stay in that order.
     */
    private int sectorNumber;


    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setKeyA(String keyA) {
        this.keyA = keyA;
    }

    public void setSectorKey(String sectorKey) {
        this.sectorKey = sectorKey;
    }

    /**
     * Connects only when the reader is not already connected, so it can follow parseIntent's
     * connect without reconnecting.
     */
    void connect() {

        if (!mifareClassic.getReader().isConnected()) {
            mifareClassic.getReader().connect();
        }


    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    void setMifareClassic(IMFClassic mifareClassic) {
        this.mifareClassic = mifareClassic;
    }

    @Override
    public CardData getData() throws Exception {
        CardData data = new CardData();

        // Unlike the parameterized read, this does not call connect() and relies on the connection
        // opened by parseIntent.
        byte[] uid = mifareClassic.getUID();

        mifareClassic.getReader().setTimeout(5 * 1000);

        // Sector 1, block 0 resolves to absolute block 4 in readBlockData; null means
        // authentication or the read failed.
        byte[] data1 = readBlockData(1, 0, MFClassicKeyType.KeyA, keyA, null);

        if(data1 == null) {
            mifareClassic.getReader().close();
            throw new MFAuthenticateException();
        }

        // The hex form is decoded byte by byte into characters to become the card number.
        String enumVal = Utilities.byteToHexString(data1);
        String finalEnteredData = null;
        if (enumVal != null) {
            if (enumVal.length() > 0) {
                finalEnteredData = convertHexToString(enumVal);
            } else {
                finalEnteredData = null;
            }
        } else {
            finalEnteredData = null;
        }

        String strData = enumVal;

        // A block of 16 zero bytes gives 32 zero digits, which triggers the MAD lookup, using
        // sectorKey for the MAD sectors and keyA for the application sector.
        if (strData != null && (strData.toLowerCase().contains("00000000000000000000000000000000") || strData.length() <= 0)) {
            //If no data is found in sector 1, look up the application sector through the MAD

            String strMad = readMiFareMAD(aId, sectorKey, keyA);
            if (strMad != null && strMad.length() > 0) {
                // The MAD result covers three blocks, 96 hex digits with 16-byte blocks; decoded
                // to 48 characters, only the first 16 are kept.
                finalEnteredData = convertHexToString(strMad).substring(0, 16);
            } else {
                // An empty result (AID in neither MAD) or null (a read failure or a card that is
                // not 4K) ends the read with an exception after closing.
                mifareClassic.getReader().close();
                throw new Exception("AID Authention Failed");
            }

        }

        data.setCardNumber(finalEnteredData);
        data.setUid(uid);
        // The card-data field carries the UID here, not the block contents.
        data.setCardData(uid);

        mifareClassic.getReader().close();

        return data;
    }

    @Override
    public CardData getData(int sectorNr, int blockNr, MFClassicKeyType keyType, String keyA, String keyB, int offset, int length, String format) {
        // Reconnects if needed, since an earlier read may have closed the reader.
        connect();

        CardData data = new CardData();

        byte[] uid = mifareClassic.getUID();

        mifareClassic.getReader().setTimeout(5 * 1000);
        byte[] dataToReturn = readBlockData(sectorNr, blockNr, keyType, keyA, keyB);

        if (dataToReturn != null) {
            // A slice is taken when offset or length is positive. With a 16-byte block, offset 4
            // and length 8 keep bytes 4 to 11; offset 4 with length 0 gives an empty array; offset
            // 0 with length 0 keeps the whole block.
            if (offset > 0 || length > 0) {
                dataToReturn = Arrays.copyOfRange(dataToReturn, offset, (offset + length));
            }
        } else {
            dataToReturn = null;
        }

        data.setUid(uid);
        data.setCardData(uid);

        String cardNumber = Utility.byteArrayToHexString(dataToReturn);

        try {
            // Formats are compared case-insensitively, and any other format leaves the card number
            // null; for Dec, hex 00FF becomes 255.
            if (format.equalsIgnoreCase("Hex")) {
                data.setCardNumber(cardNumber);
            } else if (format.equalsIgnoreCase("Dec")) {
                // Radix-16 parsing into a BigInteger fits values of any length.
                data.setCardNumber(new BigInteger(cardNumber, 16).toString()); //DecimalNumber
            } else if (format.equalsIgnoreCase("ASCII")) {
                data.setCardNumber(Utility.hexToAscii(cardNumber));
            }
        } finally {
            // Closing in finally also covers a format conversion that throws.
            mifareClassic.getReader().close();
        }

        return data;
    }

    private byte[] readBlockData(int sectorNumber, int blockNumber, MFClassicKeyType keyType, String keyA, String keyB) {
        // Computes the absolute block as sector * 4 + block, which assumes four blocks per sector;
        // sector 2 block 1 reads block 9.
        int sector = sectorNumber * 4;
        int blockToRead = sector + blockNumber; // block to read

        try {
            if (keyType == MFClassicKeyType.KeyA) {
                // Key strings are hex, two digits per key byte.
                mifareClassic.authenticateSectorWithKeyA(sectorNumber, hexStringToByteArray(keyA));
            } else {
                mifareClassic.authenticateSectorWithKeyB(sectorNumber, hexStringToByteArray(keyB));
            }

            byte[] data = mifareClassic.readBlock(blockToRead);

            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the MAD to get the sector and then the Application based on the Key and AID/FileID
     *
     * @param Aid       AID / File ID
     * @param madKey    Master Key
     * @param appKey    Application Key
     * @return the hex data of the application sector, empty if the AID is not found,
     *         null on failure or if the card is not a 4K card
     */
    private String readMiFareMAD(String Aid, String madKey, String appKey) throws Exception {
        // The MAD is read from sector 0, blocks 1 and 2. The lookup continues only when
        // getTotalMemory reports 4096 (a 4K card); otherwise the result is null.
        try {
            mifareClassic.authenticateSectorWithKeyA(0, hexStringToByteArray(madKey));

            byte[] data1 = mifareClassic.readBlock(1);
            byte[] data2 = mifareClassic.readBlock(2);

            int type = mifareClassic.getTotalMemory();

            String hexData1 = Utilities.byteToHexString(data1);
            String hexData2 = Utilities.byteToHexString(data2);
            String hexData = "";


            if (type == 4096) {
                //Read the remaining MAD block
                Boolean isSector = false;

                // Sector 16 starts at block 64 and holds the second MAD. It is read before either
                // MAD is searched, so authenticating sector 16 with madKey must succeed for any
                // lookup on a 4K card to return a result.
                mifareClassic.authenticateSectorWithKeyA(16, hexStringToByteArray(madKey));

                byte[] data3 = mifareClassic.readBlock(64);
                byte[] data4 = mifareClassic.readBlock(65);
                byte[] data5 = mifareClassic.readBlock(66);

                String hexData3 = Utilities.byteToHexString(data3);
                String hexData4 = Utilities.byteToHexString(data4);
                String hexData5 = Utilities.byteToHexString(data5);

                // Searches the first MAD; with 16-byte blocks its 15 entries map to sectors 1 to
                // 15.
                isSector = getSectorFromAID(hexData1 + hexData2, Aid);

                if (isSector) {
                    //First MAD Block
                    mifareClassic.authenticateSectorWithKeyA(sectorNumber, hexStringToByteArray(appKey));

                    // Reads the sector's first three blocks and leaves out the trailer block.
                    int val = sectorNumber * 4;

                    byte[] dataresult = mifareClassic.readBlock(val);
                    hexData += Utilities.byteToHexString(dataresult);
                    dataresult = mifareClassic.readBlock(val + 1);
                    hexData += Utilities.byteToHexString(dataresult);
                    dataresult = mifareClassic.readBlock(val + 2);
                    hexData += Utilities.byteToHexString(dataresult);
                } else {
                    //Second MAD Block
                    isSector = getSectorFromAID(hexData3 + hexData4 + hexData5, Aid);

                    if (isSector) {
                        sectorNumber += 16;
                        mifareClassic.authenticateSectorWithKeyA(sectorNumber, hexStringToByteArray(appKey));

                        int val = sectorNumber * 4;

                        byte[] dataresult = mifareClassic.readBlock(val);
                        hexData += Utilities.byteToHexString(dataresult);
                        dataresult = mifareClassic.readBlock(val + 1);
                        hexData += Utilities.byteToHexString(dataresult);
                        dataresult = mifareClassic.readBlock(val + 2);
                        hexData += Utilities.byteToHexString(dataresult);
                    }
                }
                // Empty when the AID appears in neither MAD.
                return hexData;
            }
        } catch (Exception e) {
            return null;
        }
        // Reached when the card is not 4K.
        return null;
    }

    /**
     * Scans entries of 4 hex digits (2 bytes) starting after the first four digits, numbering them
     * from sector 1, and stops at the first entry ending with Aid, compared case-insensitively.
     * For example, with hexData ABCD00004812 and Aid 4812, the entry at index 4 (0000) is sector 1
     * and the one at index 8 matches as sector 2. A trailing fragment shorter than four digits
     * throws inside substring and yields false.
     */
    private Boolean getSectorFromAID(String hexData, String Aid) {
        int len = 4;

        int sectorNum = 1;

        try {
            for (int i = len; i < hexData.length(); i += 4) {
                String subString = substring(hexData, i, len);

                if (subString.toUpperCase().endsWith(Aid.toUpperCase())) {
                    sectorNumber = sectorNum;
                    return true;
                }

                sectorNum++;
            }

            return false;
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Turns each pair of hex digits into the char with that code, so 4869 gives Hi; an odd length
     * makes the last substring throw.
     */
    private static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder("");

        // 49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length(); i += 2) {
            // grab the hex in pairs
            String ouput = hex.substring(i, (i + 2));

            // convert hex to decimal
            int decimal = Integer.parseInt(ouput, 16);

            // converting that decimal to char
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    /**
     * Packs two hex digits per byte, high digit first, so A0FF gives bytes 0xA0 and 0xFF; an
     * odd-length string throws on the missing final digit.
     */
    private static byte[] hexStringToByteArray(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }

        return data;
    }

    /**
     * Takes length characters from offset; a negative length is rejected before String.substring
     * is called.
     */
    public static String substring(String str, int offset, int length) {
        if (length >= 0)
            return str.substring(offset, offset + length);
        else
            throw new IndexOutOfBoundsException("Parameter length cannot be negative.");
    }

    public byte[] getUID() {
        return mifareClassic.getUID();
    }

}
