/*
 * Routes an NFC intent to the matching card wrapper and reads from it. The constructor registers
 * the activity with NxpNfcLib. parseIntent then detects the card type, hands the library's card
 * object to the wrapper prepared by the matching initialize method, connects it and records the
 * type in _cardType. readData and the two typed read methods dispatch on that type and on
 * cardReadingMode, which chooses between returning only the UID and reading application data. The
 * initialize methods must therefore run before parseIntent for the card types expected, and the
 * setters act on wrappers those methods created.
 */
package com.telvovex.cardreading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

import com.telvovex.cardreading.enums.CardReadingMode;
import com.telvovex.cardreading.enums.ErrorCode;
import com.telvovex.cardreading.enums.MFClassicKeyType;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.classic.ClassicFactory;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.desfire.DESFireFile;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.ultralight.UltralightFactory;

public class CardReadingLib implements ICardReadingLib {
    /**
     * One wrapper per supported family. Each is null until its initialize method runs, and every
     * later parseIntent reuses it.
     */
    private MifareDESFireEV1 _desFireEV1;
    private MifareDESFireLight _desFireLight;
    private MifareUltraLight _ultraLight;
    private MifareClassic _mifareClassic;
    /**
     * Kept so readData can use the raw NFC tag id for UnknownCard.
     */
    private Intent _callingIntent;
    /**
     * Null when registration failed; parseIntent checks this before touching the library.
     */
    private NxpNfcLib _libInstance = null;
    private String _packageKey;

    /**
     * Set only by a successful parseIntent; a failed parse does not reset it.
     */
    private CardType _cardType = CardType.UnknownCard;

    /**
     * UID-only reading is the default until setCardReadingMode is called.
     */
    private CardReadingMode cardReadingMode = CardReadingMode.UUID_READING;

    public CardReadingLib(Activity mainActivity, String packageKey) {

        _libInstance = NxpNfcLib.getInstance();
        _packageKey = packageKey;

        try {
            // If registration throws, the instance is cleared, so every later parseIntent returns
            // LIBRARY_NOT_INITIALIZED instead of calling into the library.
            _libInstance.registerActivity(mainActivity, _packageKey);
        } catch (NxpNfcLibException e) {
            _libInstance = null;
        }
    }

    @Override
    public void setCardReadingMode(CardReadingMode cardReadingMode) {
        this.cardReadingMode = cardReadingMode;
    }

    @Override
    public ErrorCode parseIntent(Intent intent) {
        if (_libInstance == null) {
            return ErrorCode.LIBRARY_NOT_INITIALIZED;
        }

        // Stored before detection, so readData can fall back to the intent's tag id for
        // UnknownCard.
        _callingIntent = intent;

        CardType cardType;
        try {
            cardType = _libInstance.getCardType(intent);
        } catch (NxpNfcLibException ex) {
            Log.d("CardEmulation", "Nxp exception", ex);
            // A detection failure is reported as UNKNOWN_CARD, distinct from the UNKNOWN_ERROR
            // used when connecting fails.
            return ErrorCode.UNKNOWN_CARD;
        }

        switch (cardType) {
            // EV2 cards go through the EV1 wrapper and are recorded as DESFireEV1, so readData
            // takes the EV1 branch for both.
            case DESFireEV1:
            case DESFireEV2:
                // Requires initializeDesFireCard to have run; the new library object replaces any
                // earlier one in the wrapper.
                _desFireEV1.setDesFireEV1(DESFireFactory.getInstance().getDESFire(_libInstance.getCustomModules()));
                try {
                    _desFireEV1.connect();
                    _cardType = CardType.DESFireEV1;
                    return ErrorCode.SUCCESSFUL;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return ErrorCode.UNKNOWN_ERROR;
                }
            case DESFireLight:

                _desFireLight.setDesFireLight(DESFireFactory.getInstance().getDESFireLight(_libInstance.getCustomModules()));
                try {
                    _desFireLight.connect();
                    _cardType = CardType.DESFireLight;
                    return ErrorCode.SUCCESSFUL;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return ErrorCode.UNKNOWN_ERROR;
                }

            // Both Ultralight variants are recorded as Ultralight.
            case UltralightC:
            case Ultralight:
                _ultraLight.setUltralightC(UltralightFactory.getInstance().getUltralightC(_libInstance.getCustomModules()));
                try {
                    _ultraLight.connect();
                    _cardType = CardType.Ultralight;
                    return ErrorCode.SUCCESSFUL;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return ErrorCode.UNKNOWN_ERROR;
                }

            // Classic, Classic EV1 and cards the library could not classify all try the Android
            // MifareClassic technology on the intent's tag, so an unclassified card is recorded as
            // MIFAREClassic only if this connect succeeds.
            case MIFAREClassic:
            case MIFAREClassicEV1:
            case UnknownCard:
                // Without a tag extra, or with a null tag, control reaches the break and the
                // method returns UNKNOWN_ERROR.
                if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {

                    Tag mytag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    if (mytag != null) {
                        android.nfc.tech.MifareClassic mfc;

                        try {
                            mfc = android.nfc.tech.MifareClassic.get(mytag);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return ErrorCode.UNKNOWN_ERROR;
                        }

                        try {

                            ClassicFactory ftry = ClassicFactory.getInstance();
                            IMFClassic _classic = ftry.getClassic(mfc);

                            // Requires initializeMifareClassicCard to have run, since the keys and
                            // AID used by later reads live in that wrapper.
                            _mifareClassic.setMifareClassic(_classic);
                            _mifareClassic.connect();

                            _cardType = CardType.MIFAREClassic;

                            return ErrorCode.SUCCESSFUL;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return ErrorCode.UNKNOWN_ERROR;
                        }


                    }
                }
                break;
        }

        // Reached for card types not listed above and for the missing-tag case.
        return ErrorCode.UNKNOWN_ERROR;
    }

    @Override
    public void initializeDesFireCard(String appId, int keyNr) {
        // Each call builds a new wrapper and drops any key data, key type, auth type or file
        // number set earlier, so the setters must be called after this.
        _desFireEV1 = new MifareDESFireEV1();
        _desFireEV1.setAppId(appId);
        _desFireEV1.setKeyNr(keyNr);
    }

    @Override
    public void initializeDesFireLightCard(byte[] dfName, int keyNr) {
        // Replacing the wrapper likewise discards key data, key type and file number set before.
        _desFireLight = new MifareDESFireLight();
        _desFireLight.setDfName(dfName);
        _desFireLight.setKeyNr(keyNr);
    }

    @Override
    public void initializeMifareClassicCard(String keyA, String sectorKey, String aId) {
        // Stores the key A, the MAD sector key and the application id that MifareClassic.getData()
        // uses for its sector 1 read and its MAD fallback.
        _mifareClassic = new MifareClassic();
        _mifareClassic.setaId(aId);
        _mifareClassic.setKeyA(keyA);
        _mifareClassic.setSectorKey(sectorKey);
    }

    @Override
    public void initializeMifareUltraLight() {
        _ultraLight = new MifareUltraLight();
    }

    @Override
    public void setAuthType(IDESFireEV1.AuthType authType) {
        // Only the EV1 wrapper takes an auth type; the Light wrapper always authenticates with
        // EV2First.
        _desFireEV1.setAuthType(authType);
    }

    /**
     * This sets the communication type for the card read operation
     *
     * @param communicationType the DESFire communication type
     */
    @Override
    public final void setCommunicationType(IDESFireEV1.CommunicationType communicationType) {
        _desFireEV1.setCommunicationType(communicationType);
    }

    /**
     * Sets the key of an application which has been loaded in the app
     *
     * @param keyData The key to be set to be used for encrypt/decrypt
     */
    @Override
    public final void setKeyData(IKeyData keyData) {
        // Both DESFire wrappers are written, so initializeDesFireCard and
        // initializeDesFireLightCard must both be called before this setter.
        _desFireEV1.setKeyData(keyData);
        _desFireLight.setKeyData(keyData);
    }

    /**
     * This sets the type of the key that is used to encrypt/decrypt the data
     *
     * @param keyType The type of key that is used
     */
    @Override
    public final void setKeyType(KeyType keyType) {
        // Same precondition as setKeyData: both DESFire wrappers must exist.
        _desFireEV1.setKeyType(keyType);
        _desFireLight.setKeyType(keyType);
    }

    /**
     * This is the file nr from which the data is to be read.
     */
    @Override
    public final void setFileNr(int fileNr) {
        // The number becomes the file read by the no-argument getData() on either DESFire wrapper.
        _desFireEV1.setFileId(fileNr);
        _desFireLight.setFileId(fileNr);
    }

    @Override
    public CardType getCardType() {
        return _cardType;
    }

    @Override
    public CardData readData() throws Exception {
        CardData data = new CardData();

        // Dispatches on the type recorded by the last successful parseIntent. In UUID_READING mode
        // the UID also fills the card-data field; otherwise the wrapper's getData() result
        // replaces the fresh CardData and the UID is added afterward.
        switch (_cardType) {
            case DESFireEV1: {

                if (cardReadingMode == CardReadingMode.UUID_READING) {
                    data.setUid(_desFireEV1.getUID());
                    data.setCardData(_desFireEV1.getUID());
                } else {
                    data = _desFireEV1.getData();
                    data.setUid(_desFireEV1.getUID());
                }

                return data;

            }

            case DESFireLight: {
                if (cardReadingMode == CardReadingMode.UUID_READING) {
                    data.setUid(_desFireLight.getUID());
                    data.setCardData(_desFireLight.getUID());
                } else {
                    data = _desFireLight.getData();
                    data.setUid(_desFireLight.getUID());
                }

                return data;

            }
            case Ultralight:
            // Ultralight cards yield only the UID in every mode, and card data stays null.
            case UltralightC: {
                data.setUid(_ultraLight.getUID());
                return data;
            }
            case MIFAREClassic:
            case MIFAREClassicEV1: {
                if (cardReadingMode == CardReadingMode.UUID_READING) {
                    data.setUid(_mifareClassic.getUID());
                    data.setCardData(_mifareClassic.getUID());
                } else {
                    data = _mifareClassic.getData();
                    data.setUid(_mifareClassic.getUID());
                }

                return data;
            }
            // Only UID mode gets data here, taken from the intent's EXTRA_ID; in other modes an
            // empty CardData comes back.
            case UnknownCard: {
                if (cardReadingMode == CardReadingMode.UUID_READING) {
                    data.setUid(_callingIntent.getByteArrayExtra(NfcAdapter.EXTRA_ID));
                    data.setCardData(_callingIntent.getByteArrayExtra(NfcAdapter.EXTRA_ID));
                }

                return data;
            }
        }

        // Reached for any recorded type without a branch.
        return null;
    }

    /**
     * Returns an empty CardData, not null, when the EV1 wrapper was never initialized or the mode
     * is UUID_READING. Otherwise it forwards the arguments to the wrapper's parameterized read,
     * which still checks the auth type, key type and key data set through the setters.
     */
    public CardData readDesfireDataData(Context context, String appId, int keyNr, String key, KeyType keyType, IDESFireEV1.CommunicationType commType, int fileNr, DESFireFile.FileType fileType,
                                        int offset, int length, String format) throws Exception {

        CardData data = new CardData();

        if (_desFireEV1 != null) {
            if (cardReadingMode != CardReadingMode.UUID_READING) {
                data = _desFireEV1.getData(context, appId, keyNr, key, keyType, commType, fileNr, fileType, offset, length, format);
                data.setUid(_desFireEV1.getUID());

                return data;
            }
        }

        return data;
    }

    /**
     * Same shape for Classic: an empty CardData unless the Classic wrapper exists and the mode
     * reads data.
     */
    public CardData readClassicData(int sectorNr, int blockNr, MFClassicKeyType keyType, String keyA, String keyB, int offset, int length, String format) throws Exception {
        CardData data = new CardData();

        if (_mifareClassic != null) {
            if (cardReadingMode != CardReadingMode.UUID_READING) {
                data = _mifareClassic.getData(sectorNr, blockNr, keyType, keyA, keyB, offset, length, format);
                data.setUid(_mifareClassic.getUID());

                return data;
            }
        }

        return data;
    }

    /**
     * Returns the UID in reversed byte order, first padding a 7-byte UID to 8 bytes with a leading
     * zero. For example, 01 02 03 04 05 06 07 becomes 00 01 02 03 04 05 06 07 and is returned as
     * 07 06 05 04 03 02 01 00, while a 4-byte 0A 0B 0C 0D becomes 0D 0C 0B 0A. The input array
     * itself is not modified.
     */
    public static byte[] inverseUID(byte[] UID) {
        byte[] tmp = UID;

        if (UID.length == 7) {
            tmp = new byte[UID.length + 1];

            byte[] zeroByte = new byte[]{0};
            System.arraycopy(zeroByte, 0, tmp, 0, 1);
            System.arraycopy(UID, 0, tmp, 1, UID.length);
        }

        byte[] newUID = new byte[tmp.length];
        //Inverse
        for (int i = 0; i < (tmp.length / 2); i++) {
            byte temp = tmp[i];

            newUID[i] = tmp[tmp.length - i - 1];
            newUID[tmp.length - i - 1] = temp;
        }

        return newUID;
    }


}
