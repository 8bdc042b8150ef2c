/*
 * Implements a license-gated singleton factory that builds wrappers for several NTag card variants
 * and works out which variant is present. Detection reads a byte response through
 * AbstractNTag.decode and compares it, in a fixed order, against reference arrays returned by
 * static methods of each card class; the first match decides the CardType. Each isTag method
 * reruns that detection and tests for one type, storing the result in the instance's cardType
 * field, while the NTAG203x check sends raw commands itself and the NTAG413DNA check delegates to
 * DESFireFactory. Factory getters return a new wrapper on every call. Two static counters, stateA
 * and stateB, are recomputed modulo 128 in almost every method, so their values depend on the
 * whole sequence of earlier calls.
 */
package com.ralvelor.nfclib.ntag;

import com.b.d.u141d;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger.LogLevel;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

/**
 * Factory class to instantiate and return various instances of NTag cards.
 */
public class NTagFactory  {

    /**
     * Lazily filled by getInstance on the first call that passes the license check; later calls
     * return the same object.
     */
    private static NTagFactory instance=null;
    /**
     * Source characters for decrypt, which copies a slice of it chosen by the key's offset and
     * length. It is assigned in the static block before any method can read it.
     */
    private static char[] charTable;
    // Obfuscation counters; depending on their parity some calls deliberately fault.
    private static int stateA, stateB = 1;
    /**
     * Result of the most recent detection on this instance. getNTagType writes it, and most isTag
     * methods overwrite it with that result, so it always reflects the last call that ran
     * detection.
     */
    private CardType cardType = null;

    static {
        // Runs before the counter update below, so charTable is set before decrypt could be
        // reached.
        initCharTable();
        // stateA has no initializer, so it is 0 at this point; stateB becomes (0 + 5) % 128 = 5,
        // replacing the 1 it was declared with.
        stateB = (stateA + 5) % 128;
        if (stateB % 2 == 0) {
            ((NTagFactory) null).superHashCode();
        }
    }
    /**
     * Protected, so code outside the package and its subclasses cannot create extra factories and
     * must go through getInstance.
     */
    protected NTagFactory() {
    }

    /**
     * Package-private and static; it only replaces the shared charTable array, so calling it again
     * resets the table for every later decrypt call.
     */
    static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * Returns a singleton instance of the NTag factory class. This should be used to get the instance of any NTag card type.
     * @return NTagFactory
     */
    public static NTagFactory getInstance() {
        // The license is checked on every call, not only the first, so an invalid license throws
        // NxpNfcLibException even after the singleton exists and no instance is ever returned.
        if(!LicenseManager.isLicenseValid()) {
            throw new NxpNfcLibException(decrypt(null, new int[]{}, true).intern());
        }
        // Reads the static field once into a local, so the reference that is checked and returned
        // is the same one even if the field changes in between.
        NTagFactory localNTagFactoryRef = instance;
        if (localNTagFactoryRef == null) {
            localNTagFactoryRef = new NTagFactory();
            instance = localNTagFactoryRef;
            // Worked example: with stateB at 5 from the static block, the first call sets stateA
            // to (5 + 97) % 128 = 102.
            stateA = (stateB + 97) % 128;
            if (stateA % 2 != 0) {
                ((NTagFactory) null).superHashCode();
            }
        } else {
            // Taken on every call after the first, so stateB is recomputed from whatever stateA
            // the previous calls left behind.
            stateB = (stateA + 65) % 128;
            if (stateB % 2 == 0) {
                int quotient = 8 / 0;
            }
        }
        return localNTagFactoryRef;
    }

    /**
     * Returns the type of NTag card.
     * @param customModules
     * @return the detected card type, or UnknownCard
     */
    public CardType getNTagType(CustomModules customModules) {
        byte responseBuffer[];
        // The two branches below differ only in the counter test; both run the same detection
        // steps.
        stateB = (stateA + 97) % 128;
        if (stateB % 2 == 0) {
            // Set before decode is attempted, so a failed read and a response that matches nothing
            // both leave the field at UnknownCard.
            this.cardType = CardType.UnknownCard;
            try {
                // decode supplies the raw identification bytes that every comparison below uses;
                // they are also written to the debug log as a byte dump.
                responseBuffer = AbstractNTag.decode(customModules);
                customModules.getLogger().log(LogLevel.DEBUG, decrypt("", new int[]{}, false).intern(), CustomModules.getUtility().dumpBytes(responseBuffer));
            } catch (RuntimeException e) {
                customModules.getLogger().log(LogLevel.ERROR, decrypt("", new int[]{}, false).intern(), e.getMessage());
                // Any RuntimeException from decode or the logging call ends detection here, after
                // an error log entry that includes the exception message.
                return CardType.UnknownCard;
            }
        } else {
            this.cardType = CardType.UnknownCard;
            try {
                responseBuffer = AbstractNTag.decode(customModules);
                customModules.getLogger().log(LogLevel.DEBUG, decrypt("", new int[]{}, false).intern(), CustomModules.getUtility().dumpBytes(responseBuffer));
            } catch (RuntimeException e) {
                customModules.getLogger().log(LogLevel.ERROR, decrypt("", new int[]{}, false).intern(), e.getMessage());
                return CardType.UnknownCard;
            }
        }

        // Comparisons run top to bottom and the first equal array wins. Arrays.equals needs the
        // same length and every byte equal, so a response one byte longer or shorter than a
        // reference never matches it.
        if (Arrays.equals(responseBuffer, NTag210.BuildConfig())) {
            return this.cardType = CardType.NTag210;
        } else if (Arrays.equals(responseBuffer, iF.CardType())) {
            stateB = (stateA + 101) % 128;
            return this.cardType = CardType.NTag212;
        } else if (Arrays.equals(responseBuffer, NTag213215216.getTagName())) {
            return this.cardType = CardType.NTag213;
        } else if (Arrays.equals(responseBuffer, NTag213215216.valueOf())) {
            stateA = (stateB + 43) % 128;
            return this.cardType = CardType.NTag215;
        } else if (Arrays.equals(responseBuffer, NTag213215216.values())) {
            return this.cardType = CardType.NTag216;
        } else if (Arrays.equals(responseBuffer, NTag213215216.setCrypto())) {
            return this.cardType = CardType.NTag213F;
        } else if (Arrays.equals(responseBuffer, NTag213215216.setTransceive())) {
            stateA = (stateB + 45) % 128;
            return this.cardType = CardType.NTag216F;
        } else if (Arrays.equals(responseBuffer, NTag213215216.$$b())) {
            // A second reference array that also maps to NTag216F, so two distinct responses
            // identify that type.
            return this.cardType = CardType.NTag216F;
        } else if (Arrays.equals(responseBuffer, NTagI2C.BuildConfig())) {
            stateA = (stateB + 15) % 128;
            // This and the next branch both yield NTagI2C1K from two different reference arrays.
            this.cardType = CardType.NTagI2C1K;
            if (stateA % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return this.cardType;
        } else if (Arrays.equals(responseBuffer, NTagI2C.encode())) {
            return this.cardType = CardType.NTagI2C1K;
        } else if (Arrays.equals(responseBuffer, NTagI2C.$$a())) {
            stateB = (stateA + 3) % 128;
            this.cardType = CardType.NTagI2C2K;
            if (stateB % 2 == 0) {
                ((NTagFactory) null).superHashCode();
            }
            return this.cardType;
        } else  if (Arrays.equals(responseBuffer, NTAGI2Cplus.AndroidApduHandler())) {
            return this.cardType = CardType.NTagI2CPlus1K;
        } else if (Arrays.equals(responseBuffer, NTAGI2Cplus.decode())) {
            return this.cardType = CardType.NTagI2CPlus2K;
        } else if (Arrays.equals(Arrays.copyOfRange(responseBuffer, 0, responseBuffer.length - 1), Arrays.copyOfRange(NTag210u.decode(), 0, NTag210u.decode().length - 1))) {
            return this.cardType = CardType.NTag210u;
        } else if (Arrays.equals(Arrays.copyOfRange(responseBuffer, 0, responseBuffer.length - 1), Arrays.copyOfRange(NTag210u.encodeToString(), 0, NTag210u.encodeToString().length - 1))) {
            return this.cardType = CardType.NTag210u;
        } else if (Arrays.equals(Arrays.copyOfRange(responseBuffer, 0, responseBuffer.length - 1), Arrays.copyOfRange(NTag210u.$$a(), 0, NTag210u.$$a().length - 1))) {
            stateA = (stateB + 23) % 128;
            this.cardType = CardType.NTag210u;
            if (stateA % 2 != 0) {
                int quotient = 25 / 0;
            }
            return this.cardType;
        } else if(Arrays.equals(Arrays.copyOfRange(responseBuffer, 0, responseBuffer.length-1), Arrays.copyOfRange(NTag210u.BuildConfig(), 0, NTag210u.BuildConfig().length-1))){
            stateB = (stateA + 71) % 128;
            this.cardType = CardType.NTag210u;
            if (stateB % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return this.cardType;
        }else if (Arrays.equals(responseBuffer, u2ca.CARDPLATFORM())) {
            // The remaining checks go back to full-length equality.
            return this.cardType = CardType.NTag213TagTamper;
        } else if (Arrays.equals(responseBuffer, NTAG223DNA.decode())) {
            this.cardType = CardType.NTAG223DNA;
            stateB = (stateA + 99) % 128;
            if (stateB % 2 == 0) {
                int quotient = 24 / 0;
            }
            return this.cardType;
        } else if (Arrays.equals(responseBuffer, NTAG224DNA.AndroidApduHandler())) {
            return this.cardType = CardType.NTAG224DNA;
        } else if (Arrays.equals(responseBuffer, NTAG223DNAStatusDetect.CARDPLATFORM())) {
            return this.cardType = CardType.NTAG223DNAStatusDetect;
        } else if (Arrays.equals(responseBuffer, NTAG224DNAStatusDetect.$$a())) {
            stateA = (stateB + 115) % 128;
            return this.cardType = CardType.NTAG224DNAStatusDetect;
        }
        // No reference matched, so the UnknownCard set at the start is returned.
        return this.cardType;
    }

    /**
     * Returns an instance of NTAG203x tag
     * @param customModules
     * @return	An instance of NTag203x
     */
    public INTag203x getNTAG203x(CustomModules customModules) {
        // Each getter builds a new wrapper around the supplied modules; nothing is cached, so two
        // calls give two independent objects.
        NTag203x ntag203x = new NTag203x(customModules);
        stateA = (stateB + 99) % 128;
        return ntag203x;
    }

    /**
     * Returns an instance of NTAG210 tag
     * @param customModules
     * @return An instance of NTag210
     */
    public INTag210 getNTAG210(CustomModules customModules) {
        NTag210 ntag210 = new NTag210(customModules);
        stateA = (stateB + 27) % 128;
        if (stateA % 2 != 0) {
            int quotient = 44 / 0;
        }
        return ntag210;
    }

    /**
     * Returns an instance of NTAG212 tag
     * @param customModules
     * @return An instance of NTAG212
     */
    public INTag212 getNTAG212(CustomModules customModules) {
        iF ntag212 = new iF(customModules);
        stateA = (stateB + 81) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return ntag212;
    }

    /**
     * Returns an instance of NTAG213
     * @param customModules
     * @return An instance of NTag213
     */
    public INTag213215216 getNTAG213(CustomModules customModules) {
        // NTag213215216 serves NTag213, NTag215 and NTag216; only the CardType passed here tells
        // the instances apart.
        NTag213215216 ntag213 = new NTag213215216(customModules, CardType.NTag213);
        stateB = (stateA + 53) % 128;
        if (stateB % 2 == 0) {
            ((NTagFactory) null).superHashCode();
        }
        return ntag213;
    }

    /**
     * Returns an instance of NTAG215
     * @param customModules
     * @return An instance of NTag215
     */
    public INTag213215216 getNTAG215(CustomModules customModules) {
        NTag213215216 ntag215 = new NTag213215216(customModules, CardType.NTag215);
        stateA = (stateB + 105) % 128;
        return ntag215;
    }

    /**
     * Returns an instance of NTAG216
     * @param customModules
     * @return An instance of NTag216
     */
    public INTag213215216 getNTAG216(CustomModules customModules) {
        NTag213215216 ntag216 = new NTag213215216(customModules, CardType.NTag216);
        stateB = (stateA + 13) % 128;
        return ntag216;
    }

    /**
     * Returns an instance of NTAG213F
     * @param customModules
     * @return An instance of NTag213F
     */
    public INTag213F216F getNTAG213F(CustomModules customModules) {
        // NTag213F216F likewise covers both F variants, selected by the CardType argument.
        NTag213F216F ntag213F = new NTag213F216F(customModules, CardType.NTag213F);
        stateB = (stateA + 97) % 128;
        if (stateB % 2 == 0) {
            int quotient = 14 / 0;
        }
        return ntag213F;
    }

    /**
     * Returns an instance of NTAG216F
     * @param customModules
     * @return An instance of NTag216F
     */
    public INTag213F216F getNTAG216F(CustomModules customModules) {
        NTag213F216F ntag216F = new NTag213F216F(customModules, CardType.NTag216F);
        stateB = (stateA + 85) % 128;
        return ntag216F;
    }

    /**
     * Returns an instance of NTAGI2C1K
     * @param customModules
     * @return An instance of NTAGI2C1K
     */
    public INTagI2C getNTAGI2C1K(CustomModules customModules) {
        // NTagI2C is shared by the 1K and 2K variants and distinguished by its CardType argument.
        NTagI2C ntagI2C = new NTagI2C(customModules, CardType.NTagI2C1K);
        stateB = (stateA + 83) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return ntagI2C;
    }

    /**
     * Returns an instance of NTAGI2C2K
     * @param customModules
     * @return An instance of NTAGI2C2K
     */
    public INTagI2C getNTAGI2C2K(CustomModules customModules) {
        NTagI2C ntagI2C = new NTagI2C(customModules, CardType.NTagI2C2K);
        stateA = (stateB + 53) % 128;
        return ntagI2C;
    }

    /**
     * Returns an instance of NTAGI2CPlus1K
     * @param customModules
     * @return An instance of NTAGI2CPlus1K
     */
    public INTAGI2Cplus getNTAGI2CPlus1K(CustomModules customModules) {
        // NTAGI2Cplus is shared by the 1K and 2K plus variants, again selected by CardType.
        NTAGI2Cplus ntagI2CPlus = new NTAGI2Cplus(customModules, CardType.NTagI2CPlus1K);
        stateA = (stateB + 9) % 128;
        return ntagI2CPlus;
    }

    /**
     * Returns an instance of NTAGI2CPlus2K
     * @param customModules
     * @return An instance of NTAGI2CPlus2K
     */
    public INTAGI2Cplus getNTAGI2CPlus2K(CustomModules customModules) {
        NTAGI2Cplus ntagI2CPlus = new NTAGI2Cplus(customModules, CardType.NTagI2CPlus2K);
        stateB = (stateA + 7) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return ntagI2CPlus;
    }

    /**
     * Returns an instance of NTAG210u
     * @param customModules
     * @return An instance of NTAG210u
     */
    public INTag210u getNTAG210u(CustomModules customModules) {
        NTag210u ntag210u = new NTag210u(customModules);
        stateB = (stateA + 89) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return ntag210u;
    }

    /**
     * Returns an instance of NTAG213 TagTamper
     * @param customModules
     * @return An instance of NTAG213 TagTamper
     */
    public INTag213TagTamper getNTAG213TagTamper(CustomModules customModules) {
        // u2ca is the class this method returns as the INTag213TagTamper wrapper.
        u2ca tagTamper = new u2ca(customModules);
        stateA = (stateB + 15) % 128;
        return tagTamper;
    }
    /**
     * Returns an instance of NTAG223DNA
     * @param customModules
     * @return An instance of NTAG223DNA
     */
    public INTAG223DNA getNTAG223DNA(CustomModules customModules) {
        NTAG223DNA ntag223DNA = new NTAG223DNA(customModules);
        stateA = (stateB + 115) % 128;
        if (stateA % 2 != 0) {
            ((NTagFactory) null).superHashCode();
        }
        return ntag223DNA;
    }

    /**
     * Returns an instance of NTAG224DNA
     * @param customModules
     * @return An instance of NTAG224DNA
     */
    public INTAG224DNA getNTAG224DNA(CustomModules customModules) {
        NTAG224DNA ntag224DNA = new NTAG224DNA(customModules);
        stateA = (stateB + 3) % 128;
        return ntag224DNA;
    }

    /**
     * Returns an instance of NTAG223DNAStatusDetect
     * @param customModules
     * @return An instance of NTAG223DNAStatusDetect
     */
    public INTAG223DNAStatusDetect getNTAG223DNAStatusDetect(CustomModules customModules) {
        NTAG223DNAStatusDetect statusDetect = new NTAG223DNAStatusDetect(customModules);
        stateB = (stateA + 89) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return statusDetect;
    }

    /**
     * Returns an instance of NTAG224DNAStatusDetect
     * @param customModules
     * @return An instance of NTAG224DNAStatusDetect
     */
    public INTAG224DNAStatusDetect getNTAG224DNAStatusDetect(CustomModules customModules) {
        NTAG224DNAStatusDetect statusDetect = new NTAG224DNAStatusDetect(customModules);
        stateB = (stateA +55) % 128;
        return statusDetect;
    }

    /**
     * Checks if the card is of type NTAG203x
     * @param customModules
     * @return true if the card is NTAG203x
     */
    public boolean isTagNTAG203x(CustomModules customModules) {
        // NTAG203x has no entry in getNTagType's table, so the method first runs full detection
        // and continues only when the result is UnknownCard; any recognised type returns false at
        // once.
        stateA = (stateB + 25) % 128;
        // Stays null unless the fallback read below returns data, and the result depends on it.
        byte[] readResponse = null;
        if (stateA % 2 != 0) {
            CardType type = this.cardType = getNTagType(customModules);
            ((NTagFactory) null).superHashCode();
            if (!type.equals(CardType.UnknownCard))
                return false;
        } else if (!(this.cardType = getNTagType(customModules)).equals(CardType.UnknownCard))
            return false;
        try {
            // Closing the reader before each raw exchange is done on every path below, including
            // after a failure, so each command and each exit leaves the reader closed.
            customModules.getTransceive().getReader().close();
            try {
                // Sends the two-byte command 0x1A 0x00. If the card accepts it without an
                // NxpNfcLibException, control skips the fallback and the method ends with false.
                customModules.getTransceive().apduExchange(CustomModules.getUtility().append((byte)0x1A, (byte)0x00));
            } catch(NxpNfcLibException e) {
                // Command rejected: fall back to a READ of page 0x20.
                customModules.getTransceive().getReader().close();
                try {
                    // The page read runs only after the first command was rejected; an exception
                    // here is logged at debug level and leaves readResponse null.
                    readResponse = customModules.getTransceive().apduExchange(CustomModules.getUtility().append((byte)0x30, (byte)0x20));
                } catch(NxpNfcLibException e1) {customModules.getLogger().log(LogLevel.DEBUG, decrypt("", new int[]{}, false).intern(), e.getMessage());}
                if (readResponse != null) {
                    stateA = (stateB + 59) % 128;
                    // A response of two or more bytes is taken as a positive NTAG203x result; a
                    // null or shorter response falls through to false.
                    if ( readResponse.length >= 2 ) {
                        customModules.getTransceive().getReader().close();
                        return true;
                    }
                }
                customModules.getTransceive().getReader().close();
                return false;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the exchanges or the initial close is handled by closing
            // the reader, logging at debug level and reporting false.
            customModules.getTransceive().getReader().close();
            customModules.getLogger().log(LogLevel.DEBUG, decrypt("", new int[]{}, false).intern(), e.getMessage());
            return false;
        }
        stateB = (stateA + 47) % 128;
        return false;
    }
    /**
     * Checks if the card is NTAG210
     * @param customModules
     * @return true if the card is NTAG210
     */

    public boolean isTagNTAG210(CustomModules customModules) {
        // Detection runs again on every call instead of reusing cardType, so each check reflects
        // the card currently present and overwrites the stored result.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag210)) {
            stateA = (stateB + 17) % 128;
            return true;
        } else {
            stateB = (stateA + 87) % 128;
            if (stateB % 2 == 0) {
                ((NTagFactory) null).superHashCode();
            }
            return false;
        }

    }

    /**
     * Checks if the card is NTAG210u
     * @param customModules
     * @return true if the card is detected as NTAG210u
     */
    public boolean isTagNTAG210u(CustomModules customModules) {
        stateA = (stateB + 117) % 128;
        // Any detected type other than NTag210u returns false before the counters are touched
        // further.
        if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTag210u))
            return false;
        stateB = (stateA + 43) % 128;
        boolean matches = stateB % 2 != 0;
        stateA = (stateB + 41) % 128;
        if (stateA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return matches;
    }

    /**
     * Checks if the card is NTAG212
     * @param customModules
     * @return true if the card is detected as NTAG212
     */
    public boolean isTagNTAG212(CustomModules customModules) {
        // Only an NTag212 result goes on to the code below; every other type returns false at the
        // end.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag212)) {
            stateB = (stateA + 43) % 128;
            boolean matches = stateB % 2 != 0;
            stateA = (stateB + 29) % 128;
            if (stateA % 2 != 0) {
                ((NTagFactory) null).superHashCode();
            }
            return matches;
        }
        return false;
    }

    /**
     * Checks if the card is NTAG213
     * @param customModules
     * @return true if the card is NTAG213
     */
    public boolean isTagNTAG213(CustomModules customModules) {
        // Both branches run detection once and return true only for an NTag213 result.
        stateB = (stateA + 53) % 128;
        if (stateB % 2 == 0) {
            CardType type = this.cardType = getNTagType(customModules);
            int length = ((Object[]) null).length;
            if (type.equals(CardType.NTag213)) {
                stateB = (stateA + 43) % 128;
                return true;
            }
        } else if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag213)) {
            stateB = (stateA + 43) % 128;
            return true;
        }
        stateB = (stateA + 23) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    /**
     * Checks if the card is NTAG215
     * @param customModules
     * @return true if the card is NTAG215
     */
    public boolean isTagNTAG215(CustomModules customModules) {
        // Returns false as soon as detection yields anything other than NTag215.
        stateB = (stateA + 87) % 128;
        if (stateB % 2 == 0) {
            CardType type = this.cardType = getNTagType(customModules);
            int length = ((Object[]) null).length;
            if (!type.equals(CardType.NTag215))
                return false;
        } else if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTag215))
            return false;
        stateA = (stateB + 9) % 128;
        return true;
    }
    /**
     * Checks if the card is NTAG216
     * @param customModules
     * @return true if the card is NTAG216
     */
    public boolean isTagNTAG216(CustomModules customModules) {
        stateB = (stateA + 109) % 128;
        if (stateB % 2 == 0) {
            CardType type = this.cardType = getNTagType(customModules);
            int length = ((Object[]) null).length;
            if (!type.equals(CardType.NTag216))
                return false;
        } else if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTag216))
            return false;
        stateB = (stateA + 61) % 128;
        if (stateB % 2 == 0) {
            ((NTagFactory) null).superHashCode();
        }
        return true;
    }

    /**
     * Checks if the card is NTAG213F
     * @param customModules
     * @return true if the card is NTAG213F
     */
    public boolean isTagNTAG213F(CustomModules customModules) {
        // Only an NTag213F result reaches the counter update and true; anything else returns false
        // here.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag213F)) {
            stateA = (stateB + 49) % 128;
        } else
            return false;
        stateB = (stateA + 85) % 128;
        if (stateB % 2 == 0) {
            int quotient = 15 / 0;
        }
        return true;
    }

    /**
     * Checks if the card is NTAG216F
     * @param customModules
     * @return true if the card is NTAG216F
     */
    public boolean isTagNTAG216F(CustomModules customModules) {
        stateA = (stateB + 89) % 128;
        if (stateA % 2 == 0) {
            if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag216F))
                return true;
        } else {
            CardType type = this.cardType = getNTagType(customModules);
            ((NTagFactory) null).superHashCode();
            if (type.equals(CardType.NTag216F))
                return true;
        }
        stateB = (stateA + 37) % 128;
        return false;
    }

    /**
     * Checks if the card is NTAG I2C 1K
     * @param customModules
     * @return true if the card is NTAG I2C 1K
     */
    public boolean isTagNTAGI2C1K(CustomModules customModules) {
        stateB = (stateA + 111) % 128;
        if (stateB % 2 == 0) {
            CardType type = this.cardType = getNTagType(customModules);
            int length = ((Object[]) null).length;
            if (!type.equals(CardType.NTagI2C1K))
                return false;
        } else if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTagI2C1K))
            return false;
        stateB = (stateA + 91) % 128;
        return true;
    }
    /**
     * Checks if the card is NTAG I2C 2K
     * @param customModules
     * @return true if the card is NTAG I2C 2K
     */
    public boolean isTagNTAGI2C2K(CustomModules customModules) {
        // Returns false for any result other than NTagI2C2K, true otherwise.
        stateA = (stateB + 37) % 128;
        if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTagI2C2K))
            return false;
        stateB = (stateA + 125) % 128;
        return true;
    }

    /**
     * Returns true only when detection yields NTagI2CPlus1K; cardType is updated in both cases.
     */
    public boolean isTagNTAGI2CPlus1K(CustomModules customModules) {
        stateB = (stateA + 53) % 128;
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTagI2CPlus1K)) {
            stateA = (stateB + 67) % 128;
            if (stateA % 2 != 0) {
                int quotient = 67 / 0;
            }
            return true;
        } else
            return false;
    }

    /**
     * Both branches store the detection result and return true for an NTagI2CPlus2K result.
     */
    public boolean isTagNTAGI2CPlus2K(CustomModules customModules) {
        stateA = (stateB + 13) % 128;
        if (stateA % 2 == 0) {
            if ((this.cardType = getNTagType(customModules)).equals(CardType.NTagI2CPlus2K)) {
                stateB = (stateA + 25) % 128;
                return true;
            }
        } else {
            CardType type = this.cardType = getNTagType(customModules);
            int quotient = 80 / 0;
            if (type.equals(CardType.NTagI2CPlus2K)) {
                stateB = (stateA + 25) % 128;
                return true;
            }
        }
        stateB = (stateA + 47) % 128;
        if (stateB % 2 == 0) {
            int quotient = 82 / 0;
        }
        return false;
    }

    /**
     * Checks if the card is NTAG213 TagTamper
     * @param customModules
     * @return true if the card is NTAG213 TagTamper
     */
    public boolean isTagNTAG213TagTamper(CustomModules customModules) {
        stateA = (stateB + 49) % 128;
        // Returns true only for an NTag213TagTamper result.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTag213TagTamper)) {
            stateB = (stateA + 109) % 128;
            if (stateB % 2 == 0) {
                ((NTagFactory) null).superHashCode();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks if the card is NTAG413DNA
     * @param customModules
     * @return true if the card is NTAG413DNA
     */
    public boolean isTagNTAG413DNA(CustomModules customModules) {
        stateB = (stateA + 17) % 128;
        // This check does not call getNTagType and never writes cardType; the answer comes
        // entirely from the DESFireFactory singleton.
        boolean isNTag413DNA = DESFireFactory.getInstance().isCardNTag413DNA(customModules);
        stateB = (stateA + 95) % 128;
        if (stateB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return isNTag413DNA;
    }

    /**
     * Checks if the card is NTAG223DNA
     * @param customModules
     * @return true if the card is NTAG223DNA
     */
    public boolean isTagNTAG223DNA(CustomModules customModules) {
        stateB = (stateA + 111) % 128;
        // Returns true only when detection yields NTAG223DNA.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTAG223DNA)) {
            stateB = (stateA + 67) % 128;
            return true;
        } else
            return false;
    }

    /**
     * Same shape as the other single-type checks, testing for NTAG223DNAStatusDetect.
     */
    public boolean isTagNTAG223DNAStatusDetect(CustomModules customModules) {
        stateB = (stateA + 121) % 128;
        if (stateB % 2 == 0) {
            CardType type = this.cardType = getNTagType(customModules);
            ((NTagFactory) null).superHashCode();
            if (!type.equals(CardType.NTAG223DNAStatusDetect))
                return false;
        } else if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTAG223DNAStatusDetect))
            return false;
        stateA = (stateB + 109) % 128;
        return true;
    }

    /**
     * Checks if the card is NTAG224DNA
     * @param customModules
     * @return true if the card is NTAG224DNA
     */
    public boolean isTagNTAG224DNA(CustomModules customModules) {
        // Returns true only for an NTAG224DNA result.
        if ((this.cardType = getNTagType(customModules)).equals(CardType.NTAG224DNA)) {
            stateB = (stateA + 33) % 128;
            return true;
        }
        stateB = (stateA + 93) % 128;
        if (stateB % 2 == 0) {
            ((NTagFactory) null).superHashCode();
        }
        return false;
    }

    /**
     * Both branches store the detection result and return false unless it is
     * NTAG224DNAStatusDetect.
     */
    public boolean isTagNTAG224DNAStatusDetect(CustomModules customModules) {
        stateA = (stateB + 119) % 128;
        if (stateA % 2 == 0) {
            if (!(this.cardType = getNTagType(customModules)).equals(CardType.NTAG224DNAStatusDetect))
                return false;
        } else {
            CardType type = this.cardType = getNTagType(customModules);
            int quotient = 37 / 0;
            if (!type.equals(CardType.NTAG224DNAStatusDetect))
                return false;
        }
        stateB = (stateA + 47) % 128;
        return true;
    }
    /**
     * Builds a string from a slice of charTable driven by a four-entry key: offset, length, a
     * value subtracted from every character, and a left-rotation count. Steps run in a fixed
     * order: copy the slice, optionally mix in bits from the string argument, rotate, optionally
     * reverse, then subtract. A null string skips the bit-mixing step entirely.
     */
    private static String decrypt(String string, int[] scKey, boolean rev) {
        try {
            int position, i, j, k, m;
            char c;
            int[] iArray0;
            char[] cArray0;
            // Encoding failures from getBytes are caught below and rethrown unchanged.
            byte[] stringBytes = string != null ? string.getBytes("") : null;

            // The loops below use the static field u141d.Base64 as their index rather than a
            // local, so the work is done while holding the lock on u141d.getReader.
            synchronized(u141d.getReader) {
                // Key layout: [0] start offset into charTable, [1] length of the slice, [2] amount
                // later subtracted from every character, [3] rotation count. Fewer than four
                // entries throws ArrayIndexOutOfBoundsException.
                position = scKey[0];
                i=scKey[1];
                j=scKey[2];
                k=scKey[3];
                cArray0 = new char[i];
                // Copies the slice of charTable starting at the key's offset. If offset plus
                // length runs past the table's end, arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(charTable,position,cArray0,0,i);
                // Each output value is the source character doubled, plus one when the matching
                // byte of the string is 1, minus the previous output value. Example: source 5,
                // byte 1, previous 3 gives (10 + 1) - 3 = 8. The string's bytes must be at least
                // as long as the slice.
                if(stringBytes != null) {
                    c = 0;
                    iArray0 = new int[i];
                    u141d.Base64 = 0;

                    while(u141d.Base64 < i) {
                        if(stringBytes[u141d.Base64] == 1)
                            iArray0[u141d.Base64] = (((cArray0[u141d.Base64]<<1)+1) - c);
                        else
                            iArray0[u141d.Base64] = ((cArray0[u141d.Base64]<<1) - c);
                        // The running value starts at 0, so the first character is not reduced,
                        // and each later one depends on every value before it.
                        c = (char) iArray0[u141d.Base64];
                        u141d.Base64++;
                    }
                    cArray0 = new char[iArray0.length];

                    for(m=0; m < iArray0.length; m++)
                        cArray0[m] = (char) iArray0[m];
                }

                // Rotates left by k positions using a temporary array. Example: length 5, k = 2
                // turns [a, b, c, d, e] into [c, d, e, a, b]. k must not exceed the slice length.
                if(k > 0) {
                    iArray0 = new int[i];
                    for(m = 0; m < i; m++)
                        iArray0[m] = (int)cArray0[m];
                    int[] ia = new int[k];
                    System.arraycopy(iArray0,0,ia,0,k);
                    System.arraycopy(iArray0,k,iArray0,0,i-k);
                    System.arraycopy(ia,0, iArray0, i-k, k);
                    cArray0 = new char[iArray0.length];
                    for(m = 0; m < iArray0.length; m++)
                        cArray0[m] = (char)iArray0[m];
                }

                // Reversal happens after the rotation; swapping the two steps would give a
                // different result whenever k is not zero.
                if(rev) {
                    char[] ca = new char[cArray0.length];
                    u141d.Base64 = 0;
                    while (u141d.Base64 < cArray0.length) {
                        ca[u141d.Base64] = cArray0[cArray0.length - u141d.Base64 - 1];
                        u141d.Base64++;
                    }
                    cArray0 = ca;
                }

                // Subtracts the key's third entry from every character. Example: 'd' (100) minus 3
                // gives 'a' (97). The step is skipped when that entry is zero or negative.
                if(j > 0){
                    for(u141d.Base64 = 0; u141d.Base64 < cArray0.length; u141d.Base64++) {
                        cArray0[u141d.Base64] = (char) (cArray0[u141d.Base64] - scKey[2]);
                    }
                }
                return new String(cArray0);
            }
        } catch (Throwable thrown) {
            // Every failure inside decrypt, checked or not, reaches the caller unwrapped through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this rethrows the original object unchanged and
        // lets a checked exception escape a method that declares none.
        throw (T) thrown;
    }

    /**
     * Returns Object's hash code for this instance, bypassing any hashCode override in a subclass.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
