/*
 * Reads NFC cards for the screens built on it and routes each read to the callback that is
 * registered. startNFCScanning sets a flag, and foreground dispatch is turned on whenever the
 * screen is resumed. A tapped tag then comes back through onNewIntent to readCard and
 * onCardScanned, which picks the app-lock login first, then the raw-number callback, then the
 * customer lookup. Logins and card lookups run as async tasks that post to nfcHandler, and its
 * message codes decide which callback method fires. onAppLocked swaps the screen's login callback
 * for the lock dialog's callback and restores the callback and scanning state on unlock.
 */
package com.renvanor.mpos.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.GetCardTask;
import com.renvanor.mpos.asynctasks.GetFullCardTask;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.controls.AppLockDialogActionbar;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.PersonCard;
import com.renvanor.mpos.entities.customcards.CCCards;
import com.renvanor.mpos.entities.customcards.ClassicConfig;
import com.renvanor.mpos.entities.customcards.DesfireConfig;
import com.renvanor.mpos.entities.reqres.GetCardResponse;
import com.renvanor.mpos.entities.reqres.GetFullCardResponse;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.telvovex.cardreading.CardData;
import com.telvovex.cardreading.CardReadingLib;
import com.telvovex.cardreading.Utility;
import com.telvovex.cardreading.enums.CardReadingMode;
import com.telvovex.cardreading.enums.EnumKeyType;
import com.telvovex.cardreading.enums.ErrorCode;
import com.telvovex.cardreading.enums.MFClassicKeyType;
import com.telvovex.cardreading.security.KeyInfoProvider;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.IDESFireEV1;

import java.util.ArrayList;

/**
 * Base of the screens that read NFC cards. A tapped card is read through CardReadingLib and handed
 * to the registered callback: a staff card logs in (BaseNFCReaderAppLockCallback), a customer card
 * is looked up with GET_CARD (BaseNFCReaderCallback), or the raw numbers are passed on
 * (NFCReaderCallBack). It also shows the lock dialog when the app-lock broadcast arrives.
 */
public class BaseNfcActionbarActivity extends BaseActionbarActivity {
    /**
     * Scan type passed to processScanning for a card read by NFC. 0 is a typed or scanner code and
     * 2 a camera code or a card picked from a list.
     */
    private static final int SCAN_TYPE_NFC = 1;

    /**
     * This is null on devices without NFC. In that case nfcPendingIntent and cardReadingLib also
     * stay null, so every NFC path checks one of them first.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent nfcPendingIntent;
    private CardReadingLib cardReadingLib;
    /**
     * This records that the screen wants cards, not that dispatch is active. It survives onPause
     * so that onResume can turn dispatch on again.
     */
    private boolean isNfcScanning;
    private boolean readCardNumber;
    /**
     * Foreground dispatch may only be changed while the activity is resumed, so start and stop
     * check this flag and otherwise leave the work to onResume and onPause.
     */
    private boolean isActivityResumed;
    private BaseNFCReaderCallback baseNFCReaderCallback;
    private NFCReaderCallBack nfcReaderCallBack;
    private BaseNFCReaderAppLockCallback appLockCallback;
    private boolean isAuthenticateOnly;
    private AppLockDialogActionbar appLockDialog;
    /**
     * This is the card value of the last login request, handed back to onLoginSuccessful as the
     * pin.
     */
    private String loginCardValue;
    /**
     * This field and the next two describe the last GET_CARD or GET_FULL_CARD request and are read
     * when its answer reaches nfcHandler. A second request made before the first answer arrives
     * overwrites them.
     */
    private String scannedSerialNumber;
    private int scannedScanType;
    private boolean isSerialNumberTried;
    private String selectedEmployeeId;
    private String selectedPointOfSale;
    private String selectedPointOfSaleDivisionId;
    private String selectedSalesZoneId;
    /**
     * This handler is created in onCreate on the main thread, so the messages posted by the async
     * tasks are handled on the main thread.
     */
    private Handler nfcHandler;

    /**
     * GET_CARD answers go to onCustomerFound, and GET_FULL_CARD answers go to onCustomerSelected
     * or onMultiCustomerFound. onCustomerNotFound covers empty answers and failed requests from
     * both.
     */
    public interface BaseNFCReaderCallback {
        void onCustomerSelected(String personName, String personId, String personCardId, String personEmail);

        void onMultiCustomerFound(ArrayList<PersonCard> cardList);

        void onCustomerFound(GetCardResponse cardResponse, String serialNumber, String cardId);

        void onCustomerNotFound();
    }

    /**
     * Receives both raw values, the card number (empty when not read) and the serial number.
     * resetRequestCount is called on each resume and just before each onCardRead.
     */
    public interface NFCReaderCallBack {
        void onCardRead(String cardNumber, String serialNumber);

        void resetRequestCount();
    }

    /**
     * The pin passed to onLoginSuccessful is the card value that was used for the login.
     */
    public interface BaseNFCReaderAppLockCallback {
        void onLoginSuccessful(LoginCashierResponse loginResponse, String pin);

        void onLoginFail(LoginCashierResponse loginResponse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // The intent targets this same activity class with SINGLE_TOP, so a tapped tag is
            // delivered to onNewIntent of the running screen.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcPendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            cardReadingLib = new CardReadingLib(this, getString(R.string.nfc_package_key));
            // The card families are set up without keys here. DESFire keys are supplied for each
            // read in setDesFireKey.
            cardReadingLib.initializeDesFireCard(null, 0);
            cardReadingLib.initializeDesFireLightCard(null, 0);
            cardReadingLib.initializeMifareClassicCard(null, null, null);
            cardReadingLib.initializeMifareUltraLight();
        }
        // Card logins use the stored selection until the screen sets another one.
        selectedEmployeeId = Prefs.getKey("selected_cashier");
        selectedPointOfSale = Prefs.getKey("selected_point_of_sale");
        selectedPointOfSaleDivisionId = Prefs.getKey("selected_point_of_sale_division_id");
        selectedSalesZoneId = Prefs.getKey("selected_sales_zone");
        // This must run in onCreate, before any scan or login can post a message.
        setHandler();
    }

    public void setContent(int layoutResId) {
        setContentView(layoutResId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed = true;
        // Dispatch is turned back on only if scanning was requested, including a start requested
        // while paused, when only the flag was set.
        if (isNfcScanning) {
            enableForegroundDispatch();
        }
        if (nfcReaderCallBack != null) {
            nfcReaderCallBack.resetRequestCount();
        }
        // isAppLocked is static, so a lock that arrived while another screen was in front is shown
        // when this screen resumes.
        if (isAppLocked) {
            onAppLocked();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityResumed = false;
        if (nfcAdapter != null && isNfcScanning) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    public void startNFCScanning() {
        startNFCScanning(false);
    }

    /**
     * @param readCardNumber also read the card number stored on the card (custom card settings),
     *                       besides the serial number
     */
    public void startNFCScanning(boolean readCardNumber) {
        this.readCardNumber = readCardNumber;
        isNfcScanning = true;
        // Scanning is still marked when NFC is switched off. onResume checks isEnabled again
        // through enableForegroundDispatch, so turning NFC on and coming back starts dispatch.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            Utils.showToast(LanguageManager.getInstance().getNfcDisabled());
        }
        // While paused, only the flag is set and onResume enables dispatch.
        if (isActivityResumed) {
            enableForegroundDispatch();
        }
    }

    public void stopNFCScanning() {
        // While paused, onPause has already disabled dispatch, so this only clears the flag.
        if (nfcAdapter != null && isNfcScanning && isActivityResumed) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        isNfcScanning = false;
    }

    private void enableForegroundDispatch() {
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // With null filters and tech lists, every discovered tag is sent to this activity
            // while it is in front.
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
        }
    }

    public void setCallbackListener(BaseNFCReaderCallback callback) {
        baseNFCReaderCallback = callback;
    }

    /**
     * The two overloads fill separate fields, so a screen may register both. onCardScanned then
     * prefers the raw callback.
     */
    public void setCallbackListener(NFCReaderCallBack callback) {
        nfcReaderCallBack = callback;
    }

    /**
     * @param authenticateOnly true checks the card against the stored cashier (lock, logout); false
     *                         is a full login with the selection made on this screen
     */
    public void setAppLockCallbackListener(BaseNFCReaderAppLockCallback callback, boolean authenticateOnly) {
        appLockCallback = callback;
        isAuthenticateOnly = authenticateOnly;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag, and tags that arrive while not scanning, are ignored.
        if (isNfcScanning && cardReadingLib != null && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            readCard(intent);
        }
    }

    private void readCard(Intent intent) {
        ErrorCode errorCode = cardReadingLib.parseIntent(intent);
        // UNKNOWN_ERROR shows the could-not-be-read message, and any other failure code shows the
        // compatibility message. No callback fires in either case.
        if (errorCode != ErrorCode.SUCCESSFUL) {
            if (errorCode == ErrorCode.UNKNOWN_ERROR) {
                Utils.showToast(LanguageManager.getInstance().getCardCouldNotBeRead());
            } else {
                Utils.showToast(LanguageManager.getInstance().getCardCompatibilityIssue());
            }
            return;
        }
        String serialNumber;
        String cardNumber = "";
        try {
            CardData cardData = cardReadingLib.readData();
            byte[] uid = cardData.getUid();
            // When the START_REVERSED_BYTES preference is set, the UID goes through
            // CardReadingLib.inverseUID before hex conversion. This changes the serial number used
            // for lookups and login.
            if (Prefs.getKeyBoolean("START_REVERSED_BYTES")) {
                uid = CardReadingLib.inverseUID(uid);
            }
            serialNumber = Utils.byteArrayToHexString(uid);
        } catch (Exception e) {
            Utils.showToast(LanguageManager.getInstance().getCardCouldNotBeRead());
            return;
        }
        // The card number is read only when the screen asked for it in startNFCScanning. Otherwise
        // cardNumber stays "" and onCardScanned falls back to the serial number.
        if (readCardNumber) {
            // A card whose number cannot be read is still passed on with its serial number.
            try {
                cardNumber = readConfiguredCardNumber();
            } catch (Exception e) {
                Utils.loge("Card number not read", e);
            }
        }
        onCardScanned(cardNumber, serialNumber);
    }

    /**
     * Reads the card number with the custom card settings of the configuration, trying each setting
     * of the card's family until one gives a number. Returns "" when none does.
     */
    private String readConfiguredCardNumber() throws Exception {
        // This reads the custom card settings from the stored app config. Without them, no number
        // is read.
        CCCards ccCards = UserManager.getInstance().getAppConfig().getConfig().getCcCards();
        if (ccCards == null) {
            return "";
        }
        // Data-reading mode is set only for this read, and the finally block puts UUID reading
        // back even when a read throws, so the next tap reads its UID normally.
        cardReadingLib.setCardReadingMode(CardReadingMode.DATA_READING);
        try {
            CardType cardType = cardReadingLib.getCardType();
            // Only DESFire EV1 and MIFARE Classic cards with matching settings are read. Any other
            // card type returns "".
            if (cardType == CardType.DESFireEV1 && ccCards.getDesfireConfig() != null) {
                // Settings are tried in list order and the first non-empty number wins. For
                // example, if the first gives "" and the second gives "12345", the result is
                // "12345". A setting that throws ends the whole loop, and readCard logs the error
                // and keeps "".
                for (DesfireConfig config : ccCards.getDesfireConfig()) {
                    setDesFireKey(config);
                    CardData data = cardReadingLib.readDesfireDataData(this, config.getAppid(), config.getReadKeyNumber(),
                            config.getReadKey(), config.getKeyType(), config.getCommType(), config.getFileNumber(),
                            config.getDFileType(), config.getDataOffset(), config.getDataLength(), config.getReturnType());
                    if (!TextUtils.isEmpty(data.getCardNumber())) {
                        return data.getCardNumber();
                    }
                }
            } else if (cardType == CardType.MIFAREClassic && ccCards.getClassicConfig() != null) {
                for (ClassicConfig config : ccCards.getClassicConfig()) {
                    // The stored key type code is converted to the library's MIFARE Classic key
                    // type enum before the read.
                    CardData data = cardReadingLib.readClassicData(config.getSectorNumber(), config.getBlockNo(),
                            MFClassicKeyType.Companion.getEnumByType(config.getKeyType().getType()), config.getKeyA(),
                            config.getKeyB(), config.getDataOffset(), config.getDataLength(), config.getReturnType());
                    if (!TextUtils.isEmpty(data.getCardNumber())) {
                        return data.getCardNumber();
                    }
                }
            }
        } finally {
            cardReadingLib.setCardReadingMode(CardReadingMode.UUID_READING);
        }
        return "";
    }

    /**
     * The library checks that an authentication type, key type and key are set before it reads a
     * DESFire file, so the read key of the setting is stored and set first.
     */
    private void setDesFireKey(DesfireConfig config) {
        boolean isAes = config.getKeyType() == KeyType.AES128;
        EnumKeyType enumKeyType = isAes ? EnumKeyType.AES_KEY : EnumKeyType.DES_KEY;
        // The alias combines app id and key number, for example app id 1 with key number 2 gives
        // "1_key_2". A setting for the same pair replaces the stored key.
        String alias = config.getAppid() + "_key_" + config.getReadKeyNumber();
        KeyInfoProvider keyInfoProvider = KeyInfoProvider.getInstance(this);
        keyInfoProvider.setKey(alias, enumKeyType, Utility.hexStringToByteArray(config.getReadKey()));
        cardReadingLib.setAuthType(isAes ? IDESFireEV1.AuthType.AES : IDESFireEV1.AuthType.Native);
        cardReadingLib.setKeyType(config.getKeyType());
        // The key is read back from the provider after storing and handed to the library as key
        // data.
        cardReadingLib.setKeyData(keyInfoProvider.getKey(alias, enumKeyType));
    }

    /**
     * The card number is preferred, unless the configuration scans by serial number ("CSN") or no
     * number was read.
     */
    private void onCardScanned(String cardNumber, String serialNumber) {
        String nfcScanType = UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
        String cardValue = cardNumber;
        // If cardNumber is "", the serial number is used. If the scan type starts with "CSN", the
        // serial number is used even when a number was read. Otherwise the card number is used.
        if (TextUtils.isEmpty(cardNumber) || (nfcScanType != null && nfcScanType.startsWith("CSN"))) {
            cardValue = serialNumber;
        }
        // A registered login callback takes every tap, so the raw and customer callbacks get
        // nothing while it is set, for example while the lock dialog is showing.
        if (appLockCallback != null) {
            loginWithCard(cardValue);
        } else if (nfcReaderCallBack != null) {
            nfcReaderCallBack.resetRequestCount();
            nfcReaderCallBack.onCardRead(cardNumber, serialNumber);
        } else if (baseNFCReaderCallback != null) {
            processScanning(cardValue, serialNumber, SCAN_TYPE_NFC);
        }
    }

    private void loginWithCard(String cardValue) {
        // A full login needs both a sales zone and a point of sale. The zone is checked first, so
        // when both are missing the dialog asks for the zone.
        if (!isAuthenticateOnly && (TextUtils.isEmpty(selectedSalesZoneId) || TextUtils.isEmpty(selectedPointOfSale))) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    TextUtils.isEmpty(selectedSalesZoneId) ? LanguageManager.getInstance().getSelectSalesZone()
                            : LanguageManager.getInstance().getSelectPos(), null).show();
            return;
        }
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        LoginCashierRequest request;
        if (isAuthenticateOnly) {
            // Authenticate-only checks the card against the stored cashier. A full login uses the
            // selection fields, which come from Prefs unless the screen has set them.
            request = UserManager.getInstance().buildLoginCashierFromStoredData(cardValue);
        } else {
            request = UserManager.getInstance().getLoginCashierRequest(cardValue, selectedPointOfSale,
                    selectedEmployeeId, selectedSalesZoneId);
        }
        // The value is kept so the success branch of nfcHandler can return it as the pin.
        loginCardValue = cardValue;
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queueing
        // it on the serial default executor.
        new LoginCashierAsync(this, nfcHandler, isAuthenticateOnly).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Looks the card up with GET_CARD. A card read by NFC that is not found by its number is tried
     * once more by its serial number.
     */
    public void processScanning(String cardNumber, String serialNumber, int scanType) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        scannedSerialNumber = serialNumber;
        scannedScanType = scanType;
        // The retry is skipped when there is no serial number or it equals the number. For
        // example, number "123" with serial "04AB" sets false, and the retry sends "04AB" for
        // both, which sets true.
        isSerialNumberTried = TextUtils.isEmpty(serialNumber) || cardNumber.equals(serialNumber);
        new GetCardTask(this, nfcHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                UserManager.getInstance().buildGetCardsRequest(cardNumber));
    }

    /**
     * Looks a short card number up with GET_FULL_CARD.
     */
    public void processFullCard(String cardNumber, String serialNumber, int scanType) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        scannedSerialNumber = serialNumber;
        scannedScanType = scanType;
        // isSerialNumberTried is left unchanged, but the full-card answers in nfcHandler do not
        // read it.
        new GetFullCardTask(this, nfcHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                UserManager.getInstance().buildFullCardRequest(cardNumber));
    }

    private void setHandler() {
        // A Handler built without a Looper uses the looper of the thread in onCreate, which is the
        // main thread.
        nfcHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: // login answer
                        LoginCashierResponse loginResponse = (LoginCashierResponse) msg.obj;
                        if (appLockCallback == null) {
                            break;
                        }
                        // isResult is a nullable Boolean, so a missing result counts as failure,
                        // and so does a true result without data.
                        if (loginResponse.isResult() != null && loginResponse.isResult() && loginResponse.getData() != null) {
                            appLockCallback.onLoginSuccessful(loginResponse, loginCardValue);
                        } else {
                            appLockCallback.onLoginFail(loginResponse);
                        }
                        break;
                    case 2: // no login answer
                        new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;
                    case 15: // card found
                        GetCardResponse cardResponse = (GetCardResponse) msg.obj;
                        if (baseNFCReaderCallback == null) {
                            break;
                        }
                        if (cardResponse.getCard() != null) {
                            baseNFCReaderCallback.onCustomerFound(cardResponse, scannedSerialNumber,
                                    cardResponse.getCard().getId());
                        } else if (scannedScanType == SCAN_TYPE_NFC && !isSerialNumberTried) {
                            processScanning(scannedSerialNumber, scannedSerialNumber, scannedScanType);
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getCardNotFound());
                            baseNFCReaderCallback.onCustomerNotFound();
                        }
                        break;
                    case 16: // card request failed
                    // Both failure codes show the service error dialog and then report not found.
                    case 71: // full card request failed
                        new CommonDialog(BaseNfcActionbarActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        if (baseNFCReaderCallback != null) {
                            baseNFCReaderCallback.onCustomerNotFound();
                        }
                        break;
                    case 70: // full card answer
                        ArrayList<PersonCard> personCards = ((GetFullCardResponse) msg.obj).getFullCard();
                        if (baseNFCReaderCallback == null) {
                            break;
                        }
                        // Exactly one card selects its person directly, more than one hands the
                        // list on, and none reports not found.
                        if (personCards.size() == 1) {
                            PersonCard personCard = personCards.get(0);
                            String personName = "";
                            String personEmail = "";
                            if (personCard.getPerson() != null) {
                                if (personCard.getPerson().getName().getFirst() != null) {
                                    // The name is the first name followed by " " and the last
                                    // name, for example "A" and "B" give "A B".
                                    personName = personCard.getPerson().getName().getFirst();
                                }
                                if (personCard.getPerson().getName().getLast() != null) {
                                    personName += " " + personCard.getPerson().getName().getLast();
                                }
                                personEmail = personCard.getPerson().getEmail();
                            }
                            // If neither name part was set, or the card has no person, the
                            // anonymous label is used.
                            if (personName.equals("")) {
                                personName = LanguageManager.getInstance().getAnonymous();
                            }
                            baseNFCReaderCallback.onCustomerSelected(personName, personCard.getPersonId(),
                                    personCard.getCard().getId(), personEmail);
                        } else if (personCards.size() > 1) {
                            baseNFCReaderCallback.onMultiCustomerFound(personCards);
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getCardNotFound());
                            baseNFCReaderCallback.onCustomerNotFound();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shows the lock dialog once; card taps go to the dialog until it is unlocked, then the
     * screen's own login callback and scanning state come back.
     */
    @Override
    protected void onAppLocked() {
        // While a lock dialog is already showing, further lock broadcasts and resumes do not open
        // a second one.
        if (appLockDialog != null && appLockDialog.isShowing()) {
            return;
        }
        // These values are the screen's callback and scanning state at lock time, restored in
        // onUnlock.
        final BaseNFCReaderAppLockCallback screenCallback = appLockCallback;
        final boolean screenAuthenticateOnly = isAuthenticateOnly;
        final boolean screenScanning = isNfcScanning;
        final boolean screenReadCardNumber = readCardNumber;
        appLockDialog = new AppLockDialogActionbar(this, new AppLockDialogActionbar.AppLockDialogListener() {
            @Override
            public void onUnlock() {
                // Clearing the shared flag stops other screens from showing the dialog again on
                // their next resume.
                isAppLocked = false;
                appLockDialog = null;
                setAppLockCallbackListener(screenCallback, screenAuthenticateOnly);
                // Scanning is restored to how it was before the lock. Calling start again
                // re-enables dispatch if the screen is resumed.
                if (screenScanning) {
                    startNFCScanning(screenReadCardNumber);
                } else {
                    stopNFCScanning();
                }
                // The idle timer starts again only after unlock.
                WaiterPadApplication.getIntance().startLockAppTimer(BaseNfcActionbarActivity.this.getClass().getSimpleName());
            }
        });
        // The dialog's callback takes over card taps with authenticate-only on, so a tap checks
        // against the stored cashier.
        setAppLockCallbackListener(appLockDialog.getBaseNFCReaderCallbackListener(), true);
        appLockDialog.show();
    }

    /**
     * These setters replace the Prefs values read in onCreate for the next full card login on this
     * screen.
     */
    public void setSelectedEmployeeId(String selectedEmployeeId) {
        this.selectedEmployeeId = selectedEmployeeId;
    }

    public String getSelectedPointOfSale() {
        return selectedPointOfSale;
    }

    public void setSelectedPointOfSale(String selectedPointOfSale) {
        this.selectedPointOfSale = selectedPointOfSale;
    }

    public String getSelectedPointOfSaleDivisionId() {
        return selectedPointOfSaleDivisionId;
    }

    public void setSelectedPointOfSaleDivisionId(String selectedPointOfSaleDivisionId) {
        this.selectedPointOfSaleDivisionId = selectedPointOfSaleDivisionId;
    }

    public String getSelectedSalesZoneId() {
        return selectedSalesZoneId;
    }

    public void setSelectedSalesZoneId(String selectedSalesZoneId) {
        this.selectedSalesZoneId = selectedSalesZoneId;
    }
}
