/*
 * Collects a digital wallet card number in one of three ways: typed by hand, read from a barcode
 * or QR code by the camera with ZBar, or read from an NFC card. It then looks the wallet up in the
 * background and shows its balance, credit limit, linked cards and mode. Background tasks post
 * their results to apiHandler, which passes wallet responses to DigitalWalletPresenter; the
 * presenter gets this activity as its DigitalWalletView. State shared across these paths is
 * currentSelection, walletCardNumber, isValidCard, digitalWallet and currentRequestCount.
 * Finishing returns result 109 with the wallet when opened from checkout, 1023 from the continue
 * button otherwise, and 1003 on back.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.CustomerSelectionAdapter;
import com.renvanor.mpos.asynctasks.DigitalWalletAsync;
import com.renvanor.mpos.asynctasks.GetFullCardTask;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomKeyListener;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.DigitalWallet;
import com.renvanor.mpos.entities.DigitalWalletCriteria;
import com.renvanor.mpos.entities.GetDigitalWalletInclude;
import com.renvanor.mpos.entities.LinkedCards;
import com.renvanor.mpos.entities.PersonCard;
import com.renvanor.mpos.entities.reqres.GetDigitalWalletRequest;
import com.renvanor.mpos.entities.reqres.GetDigitalWalletResponse;
import com.renvanor.mpos.entities.reqres.GetFullCardResponse;
import com.renvanor.mpos.interfaces.CustomerSelectionListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class DigitalWalletActivity extends BaseNfcActionbarActivity implements DigitalWalletView,
        BaseNfcActionbarActivity.NFCReaderCallBack, CustomerSelectionListener {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;
    @BindView(R.id.rlNfc)
    View rlNfc;
    @BindView(R.id.viewBarcodeBottom)
    View viewBarcodeBottom;
    @BindView(R.id.viewManualBottom)
    View viewManualBottom;
    @BindView(R.id.viewNfcBottom)
    View viewNfcBottom;
    @BindView(R.id.llCodeHolder)
    View llCodeHolder;
    @BindView(R.id.tvBarcode)
    TextView tvBarcode;
    @BindView(R.id.tvManual)
    TextView tvManual;
    @BindView(R.id.edtCardNumber)
    EditText edtCardNumber;
    @BindView(R.id.okBtn)
    CustomButton btnContinue;
    @BindView(R.id.cancelBtn)
    CustomButton btnCancel;
    @BindView(R.id.txtNfcError)
    TextView txtNfcError;
    @BindView(R.id.txtNfcMessage)
    TextView txtNfcMessage;
    @BindView(R.id.chkCreditLimitActive)
    CheckBox chkCreditLimitActive;
    @BindView(R.id.rvCustomers)
    RecyclerView rvCustomers;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.txtCreditLimit)
    TextView txtCreditLimit;
    @BindView(R.id.imgCreditLimitActive)
    ImageView imgCreditLimitActive;
    @BindView(R.id.llLinkedCards)
    LinearLayout llLinkedCards;
    @BindView(R.id.llWalletInformation)
    LinearLayout llWalletInformation;
    @BindView(R.id.txtCardNumber)
    TextView txtCardNumber;
    @BindView(R.id.llDwMode)
    LinearLayout llDwMode;
    @BindView(R.id.txtDwMode)
    TextView txtDwMode;

    /**
     * The input mode that is active. It decides whether getWalletCardNumber reads the edit field
     * or the scanned walletCardNumber.
     */
    private enum CurrentSelection {MANUAL, BARCODE, NFC};
    private CurrentSelection currentSelection;

    private DigitalWalletPresenter digitalWalletPresenter;

    private Handler apiHandler;

    /**
     * The number from the last scan, NFC read, customer pick or lookup. In manual mode it is
     * overwritten from the edit field when continue is pressed.
     */
    private String walletCardNumber;
    private boolean isFromCheckout = false;

    // camera
    private Camera mCamera;
    private ImageScanner mScanner;
    private CameraPreview mPreview;
    private boolean previewing;

    /**
     * Set true when processWalletCardNumber sends a lookup. Set false by showWalletCardError, or
     * when continue sees a number different from the last one looked up.
     */
    private boolean isValidCard;

    /**
     * "CSN" means the NFC serial number is looked up; any other value means the tag number is
     * used. tryOtherParamForDigitalWallet switches between the two.
     */
    private String currentNFCScanType = "RCX_CardNR";
    // last read card number and card serial number
    private String cardNumber, cardSerialNumber;

    private RecyclerView.Adapter recyclerAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DigitalWallet digitalWallet;
    private Handler mAutoFocusHandler;
    // current call count
    private int currentRequestCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window flags are set before the content view is
        // attached.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_digital_wallet);
        // Binding must come before every init step below, because they all touch the bound views.
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "CouponCodeActivity");
        initToolbar();
        // Runs before initViews so that an NFC mode chosen as the default uses the configured scan
        // type.
        setNFCScanType();
        initViews();
        setHandler();
        setListener();
    }

    /**
     * Takes the first entry of a semicolon-separated config value, e.g. "CSN;RCX_CardNR" gives
     * "CSN". An empty or null value keeps the default "RCX_CardNR".
     */
    private void setNFCScanType() {
        // nfc scan type
        String nfcScanType = UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
        if (!TextUtils.isEmpty(nfcScanType))
            currentNFCScanType = nfcScanType.split(";")[0];
    }

    private void initToolbar() {
        txtTitle.setText(getString(R.string.digital_wallet_info));
        // Measuring with unspecified specs fills in getMeasuredWidth before layout, which
        // updateTitle reads to center the title.
        txtTitle.measure(0, 0);

        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));

        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initViews() {

        currentSelection = CurrentSelection.MANUAL;
        // True only when the "from" extra is present and equals "checkout". That switches continue
        // from simply closing to returning the looked-up wallet.
        isFromCheckout = (getIntent().hasExtra("from")) && (getIntent().getStringExtra("from")).equals("checkout");
        tvBarcode.setText(LanguageManager.getInstance().getScanCode());
        tvManual.setText(LanguageManager.getInstance().getManual());

        // text and locations
        btnContinue.setText(isFromCheckout ? LanguageManager.getInstance().getContinue(): LanguageManager.getInstance().getOk());
        btnCancel.setVisibility(View.GONE);

        edtCardNumber.setHint(getResources().getString(R.string.digital_wallet_card));
        edtCardNumber.addTextChangedListener(new CustomKeyListener());

        rvCustomers.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvCustomers.setLayoutManager(layoutManager);
        // buttons
        NfcManager nfcManager = (NfcManager) getSystemService(NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        // A device without an NFC adapter hides the NFC option. This activity is registered as the
        // reader callback only when an adapter exists.
        if (nfcAdapter == null) {
            rlNfc.setVisibility(View.GONE);
        } else {
            rlNfc.setVisibility(View.VISIBLE);
            setCallbackListener(this);
        }
        edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field collapses the done and clear icons. Expansion runs only while
                // imgDone is gone, so typing more characters does not expand the icons again.
                final int length = s.length();
                if (length == 0) {
                    Utils.collapseWidth(imgDone);
                    Utils.collapseWidth(imgClear);
                } else if (imgDone.getVisibility() == View.GONE) {
                    Utils.expandWidth(imgDone);
                    Utils.expandWidth(imgClear);
                }
            }
        });

        // Delayed by 100 ms so the keyboard is requested after the field is laid out and can take
        // focus.
        edtCardNumber.postDelayed(() -> Utils.showSoftKeyBoard(edtCardNumber), 100);

        // check if the device has camera if it has than show the scan code option
        if (!isCameraAvailable()) {
            rlBarcode.setVisibility(View.GONE);
        } else {
            rlBarcode.setVisibility(View.VISIBLE);
        }


        // default selected method
        String method = Prefs.getKey("DEFAULT_CARD_METHOD");
        // An empty preference or the manual key selects manual mode. Any other unknown value
        // leaves currentSelection at MANUAL without running selectManual.
        if (method.equalsIgnoreCase("") || method.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            currentSelection = CurrentSelection.MANUAL;
            selectManual();
        } else if (method.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            currentSelection = CurrentSelection.BARCODE;
            selectBarcode();
        } else if (method.equalsIgnoreCase("NFC_CARD_METHOD")) {
            currentSelection = CurrentSelection.NFC;
            selectNFC();
        }

        // Created after the select calls above, which do not use the presenter.
        digitalWalletPresenter = new DigitalWalletPresenter(this);
    }

    private void setListener() {
        rlBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while already in barcode mode, so the camera is not engaged twice.
                // Manual and NFC clicks always re-run setSelection, which clears the edit field.
                if (currentSelection != CurrentSelection.BARCODE) {
                    selectBarcode();
                }
            }
        });
        rlManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectManual();
            }
        });
        rlNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectNFC();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "1234" was looked up, then the user edits it to "1235". The numbers
                // differ, so isValidCard becomes false and checkout continue is refused.
                String enteredCardNumber = getWalletCardNumber();
                // A number that differs from the last looked-up one has no wallet yet.
                if ((walletCardNumber == null) || (enteredCardNumber == null)
                        || !walletCardNumber.trim().equals(enteredCardNumber.trim())) {
                    isValidCard = false;
                }
                walletCardNumber = enteredCardNumber;

                if ((walletCardNumber == null) || (walletCardNumber.trim().isEmpty())) {
                    showEmptyWalletCardNumberError();
                } else {

                    // A number shorter than the configured minimum length goes through a full-card
                    // search first. With a minimum of 10, "12345" calls processFullCard, and its
                    // result arrives in apiHandler case 70.
                    int cardLength = UserManager.getInstance().getAppConfig().getConfig().getCardMinLength();

                    if (walletCardNumber.length() < cardLength) {
                        processFullCard(walletCardNumber);
                    } else {
                        if (isFromCheckout) {
                            // isValidCard turns true when processWalletCardNumber sends a lookup
                            // and false on showWalletCardError or when the number differs from
                            // the one looked up. A full-length number typed
                            // but never looked up is rejected here.
                            if (!isValidCard) {
                                showInvalidWalletCardNumberError();
                            } else {

                                // The wallet is returned only when the presenter's balance is
                                // positive. Otherwise the button stays active and a balance toast
                                // is shown.
                                if (validateDigitalWallet()) {
                                    Intent intent = new Intent();
                                    intent.putExtra(Global.DIGITAL_WALLET, digitalWallet);
                                    // Result 109 carries the wallet under Global.DIGITAL_WALLET.
                                    // The caller tells this apart from 1023 (plain close) and 1003
                                    // (back).
                                    setResult(109, intent);
                                    finish();
                                    Global.activityFinishAnimationLeftToRight(DigitalWalletActivity.this);
                                } else {
                                    showDigitalWalletBalanceError();
                                }
                            }
                        } else {
                            returnToCallingActivity();
                        }
                    }
                }

            }
        });
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the presenter validate whatever getWalletCardNumber currently reports.
                digitalWalletPresenter.onCouponCodeValidateClicked();
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtCardNumber.setText("");
                // Clearing the number also hides the wallet shown for it, so stale details are not
                // left next to an empty field.
                llWalletInformation.setVisibility(View.GONE);
            }
        });
    }

    private void setHandler() {
        // Built with no explicit Looper, so it handles messages on the thread that runs onCreate.
        // Returning false leaves no further handling claimed.
        apiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {

                    // Shows the service error dialog for a failed full-card search.
                    case 71:

                        new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;

                    case 70:

                        // Zero matches shows the empty-number error, one match looks up that
                        // card's number once the network is up, and several matches open the
                        // customer list for the user to choose.
                        GetFullCardResponse getFullCardResponse = (GetFullCardResponse) msg.obj;
                        ArrayList<PersonCard> personCardList = getFullCardResponse.getFullCard();
                        final int fullCardSize = personCardList.size();
                        if (fullCardSize > 0) {
                            if (fullCardSize == 1) {
                                if (!NetworkManager.getInstance().isNetworkConnected()) {
                                    new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getNetworkError(), null).show();

                                } else {
                                    walletCardNumber = personCardList.get(0).getCard().getCardNumber();
                                    processWalletCardNumber(walletCardNumber);

                                }
                            } else {
                                // show the list to choose the correct person
                                onMultiCustomerFound(personCardList);
                            }
                        } else {
                            showEmptyWalletCardNumberError();

                        }
                        break;

                    // The status local is not used after this block, so this case has no visible
                    // effect.
                    case 120: {
                        CouponStatus status = CouponStatus.FAIL;
                    }
                        break;

                    case 119: {
                        GetDigitalWalletResponse value = (GetDigitalWalletResponse) msg.obj;
                        // The presenter decides from the response whether to call
                        // showDigitalWalletInformation, showWalletCardError or
                        // tryOtherParamForDigitalWallet.
                        digitalWalletPresenter.processWalletCardResponse(value);
                    }
                    break;

                }
                return false;
            }
        });
    }

    @Override
    public void selectBarcode() {
        // Skipped while a preview is running, so a second camera open is not attempted.
        if (!previewing) {
            currentSelection = CurrentSelection.BARCODE;
            setSelection();
            onBarcodeSelected();
        }

    }

    @Override
    public void selectManual() {
        currentSelection = CurrentSelection.MANUAL;
        setSelection();
        // The camera is released so it is not held while another input mode is active.
        releaseCamera();

        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_dark_red));
        btnContinue.setEnabled(true);
    }

    @Override
    public void selectNFC() {
        currentSelection = CurrentSelection.NFC;
        setSelection();
        releaseCamera();
        // In NFC mode continue stays disabled until onCardRead re-enables it after a read.
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    private void setSelection() {
        // Hidden on every mode switch, so details from an earlier lookup are never shown for a new
        // input.
        llWalletInformation.setVisibility(View.GONE);

        switch (currentSelection) {
            case BARCODE: {
                // Barcode and NFC clear walletCardNumber because the new value must come from a
                // scan. Manual mode keeps it, because in that mode getWalletCardNumber reads the
                // edit field instead.
                walletCardNumber = null;
                llCodeHolder.setVisibility(View.GONE);
                viewBarcodeBottom.setVisibility(View.VISIBLE);
                viewManualBottom.setVisibility(View.GONE);
                viewNfcBottom.setVisibility(View.GONE);
                txtNfcError.setVisibility(View.GONE);
                txtNfcMessage.setVisibility(View.GONE);
                edtCardNumber.setText("");
                Utils.hideSoftKeyBoard(txtNfcMessage);
                stopNFCScanning();

            }

            break;

            case MANUAL: {
                llCodeHolder.setVisibility(View.VISIBLE);
                viewBarcodeBottom.setVisibility(View.GONE);
                viewManualBottom.setVisibility(View.VISIBLE);
                viewNfcBottom.setVisibility(View.GONE);
                txtNfcError.setVisibility(View.GONE);
                txtNfcMessage.setVisibility(View.GONE);
                edtCardNumber.setText("");
                Utils.showSoftKeyBoard(edtCardNumber);
                stopNFCScanning();
            }
            break;

            case NFC: {
                walletCardNumber = null;
                llCodeHolder.setVisibility(View.GONE);
                viewBarcodeBottom.setVisibility(View.GONE);
                viewManualBottom.setVisibility(View.GONE);
                viewNfcBottom.setVisibility(View.VISIBLE);
                txtNfcMessage.setVisibility(View.VISIBLE);
                Utils.hideSoftKeyBoard(txtNfcMessage);
                // Starts listening for cards. In the other modes stopNFCScanning is called so a
                // stray tap does not start a lookup.
                startNFCScanning(true);
            }
            break;
        }
    }

    @Override
    public void showEmptyWalletCardNumberError() {
        // Continue is disabled until a new scan or read, or a switch to manual mode, enables it
        // again.
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
        Utils.showToast(getString(R.string.error_empty_wallet_card_number));
    }

    public void showInvalidWalletCardNumberError() {
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);

        Utils.showToast(getString(R.string.error_invalid_wallet_card_number));

    }

    @Override
    public void onCardRead(String tagNumber, String serialNumber) {
        // Both values are stored so tryOtherParamForDigitalWallet can repeat the lookup with the
        // other one without a second tap.
        cardNumber = tagNumber;
        cardSerialNumber = serialNumber;
        currentRequestCount++;

        // With scan type "CSN" the serial number is sent; any other non-empty type sends the tag
        // number. An empty type, e.g. from a config starting with ";", prefers the tag number when
        // one was read.
        if (!TextUtils.isEmpty(currentNFCScanType)) {
            if (currentNFCScanType.equals("CSN"))
                processWalletCardNumber(serialNumber);
            else
                processWalletCardNumber(tagNumber);
        } else {
            if (tagNumber.length() > 0)
                processWalletCardNumber(tagNumber);
            else
                processWalletCardNumber(serialNumber);
        }

        btnContinue.setEnabled(true);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_dark_red));
    }

    @Override
    public void processWalletCardNumber(String number) {
        this.walletCardNumber = number;
        // Marked valid when the request is sent, not when it succeeds. showWalletCardError turns
        // it back to false if the lookup fails.
        isValidCard = true;

        DigitalWalletCriteria criteria = new DigitalWalletCriteria();
        criteria.setCardNumber(number);
        criteria.setInclude(new GetDigitalWalletInclude(false, true));

        GetDigitalWalletRequest request = new GetDigitalWalletRequest(WaiterPadApplication.getServiceContext(), criteria);

        final DigitalWalletAsync digitalWalletAsync = new DigitalWalletAsync(this, apiHandler);
        // The task gets apiHandler, whose case 119 passes the GetDigitalWalletResponse on to the
        // presenter.
        digitalWalletAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public boolean triedBothParam() {
        // Two onCardRead calls since the last reset means both the tag number and the serial
        // number have been tried.
        return currentRequestCount >= 2;
    }

    @Override
    public void tryOtherParamForDigitalWallet() {
        // switch to the other scan type and read the card again
        if (currentNFCScanType.equals("CSN"))
            currentNFCScanType = "RCX_CardNR";
        else
            currentNFCScanType = "CSN";

        onCardRead(cardNumber, cardSerialNumber);
    }

    @Override
    public void resetRequestCount() {
        currentRequestCount = 0;
    }

    @Override
    public void returnToCallingActivity() {
        setResult(1023);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    private void onBarcodeSelected() {

        frameCamera.setVisibility(View.VISIBLE);
        if (!previewing) {
            // A fresh start opens the camera and then blocks the calling thread for one second. A
            // running preview is released instead and reopened after one second.
            engageCamera();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            releaseCamera();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    engageCamera();
                }
            }, 1000);
        }

        Utils.hideSoftKeyBoard(rlBarcode);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        // Continue stays disabled in barcode mode until a scan fills walletCardNumber.
        btnContinue.setEnabled(false);
    }


    @Override
    public String getWalletCardNumber() {

        String wallerCardNo;

        // Manual mode returns the trimmed text of the edit field. The other modes return the
        // stored scan or read value, which may be null if nothing was read.
        if (currentSelection != CurrentSelection.MANUAL) {
            wallerCardNo = walletCardNumber;
        } else {
            wallerCardNo = edtCardNumber.getText().toString().trim();
        }
        return wallerCardNo;
    }

    @Override
    public void showDigitalWalletInformation(DigitalWallet digitalWallet) {

        // The click switches to manual mode, which clears the edit field and hides the wallet
        // panel. That is why the number is written back and the panel shown after it.
        rlManual.performClick();
        edtCardNumber.setText(walletCardNumber);
        Utils.hideSoftKeyBoard(edtCardNumber);

        this.digitalWallet = digitalWallet;
        llWalletInformation.setVisibility(View.VISIBLE);
        txtCardNumber.setText(digitalWallet.getCardNumber());
        // The balance comes from the presenter rather than straight from the wallet, rounded to
        // two decimals.
        txtBalance.setText(String.valueOf(Utils.roundValue(digitalWalletPresenter.getDigitalWalletAlledBalance(), 2)));
        txtCreditLimit.setText(String.valueOf(digitalWallet.getCreditLimit()));

        imgCreditLimitActive.setImageResource(digitalWallet.isCreditLimitActivated() ? R.drawable.ic_credit_lmt_active :
                R.drawable.ic_credit_lmt_inactive);

        addLinkedCards();

        if (VersionManager.isAfterRCXVersion770()) {
            llDwMode.setVisibility(View.VISIBLE);
            // Mode 0 is shown as immediate and any other value as temporary. The row appears only
            // when the version check passes.
            txtDwMode.setText(getString((digitalWallet.getSalesRegistrationMode() == 0 ? R.string.immediate : R.string.temporary)));
        }
    }

    @Override
    public void showWalletCardError(String error) {
        // Clearing the flag makes checkout continue reject this number until a new lookup
        // succeeds.
        isValidCard = false;
        btnContinue.setEnabled(false);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        Utils.showToast(getString(R.string.error_wallet_card_issue));
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public boolean isCameraAvailable() {
        // Uses the application context, so the answer does not depend on this activity's
        // lifecycle. FEATURE_CAMERA refers to a back-facing camera.
        return WaiterPadApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void engageCamera() {
        // The work is posted, so it runs after the current message, once the frame made visible by
        // the caller can take the preview.
        final Handler hand = new Handler();
        hand.post(new Runnable() {
            @Override
            public void run() {
                if (isCameraAvailable()) {
                    // Set before opening so selectBarcode ignores repeat clicks. It is reset if
                    // Camera.open fails and returns null.
                    previewing = true;
                    mAutoFocusHandler = new Handler();
                    mCamera = getCameraInstance();

                    if (mCamera == null) {
                        previewing = false;
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }

                    mScanner = new ImageScanner();
                    // Symbol 0 applies the scan density of 3 in both axes to every symbology, and
                    // QR decoding is turned on explicitly.
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);

                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb, autoFocusCB);
                    frameCamera.addView(mPreview);
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                } else {
                    Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                }
                hand.removeCallbacks(this);
            }

        });
    }

    private void releaseCamera() {
        // The preview callback is cleared before release so no frame reaches a released camera.
        // The frame is emptied and hidden even when no camera was open.
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        frameCamera.removeAllViews();
        frameCamera.setVisibility(View.GONE);
    }


    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null) return;

            Camera.Parameters parameters;

            try {

                // getParameters throws once the camera is released. In that case the camera is
                // reset and reopened 200 ms later instead of scanning this frame.
                parameters = camera.getParameters();
            } catch (Exception e) {
                releaseCamera();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        engageCamera();
                    }
                }, 200);
                return;

            }

            Camera.Size size = parameters.getPreviewSize();

            // Y800 tells ZBar to read the first width times height bytes of the frame as 8-bit
            // luminance.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // Returns the number of symbols found. Zero means keep scanning the next frames.
            int result = mScanner.scanImage(barcode);

            if (result != 0) {
                // The preview is stopped at the first hit so no further frames are decoded.
                previewing = false;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }

                SymbolSet syms = mScanner.getResults();
                // Only the first decoded symbol is used; the loop stops after one.
                for (Symbol sym : syms) {
                    walletCardNumber = sym.getData();
                    break;
                }
                if (currentSelection != CurrentSelection.BARCODE) {
                    releaseCamera();
                }
                digitalWalletPresenter.onCouponCodeValidateClicked();
                // Switching to manual mode releases the camera and clears the field. The scanned
                // number is then written into the field so continue and validation read it.
                rlManual.performClick();
                edtCardNumber.setText(walletCardNumber);
            }
        }
    };


    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // After each focus completes, the next one is scheduled a second later. This gives a
            // repeating loop that stops once doAutoFocus sees previewing false or no camera.
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing && mCamera != null) {
                try {
                    mCamera.autoFocus(autoFocusCB);
                } catch (Exception e) {
                    Utils.logd(e.getMessage());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts the NFC retry count from zero.
        currentRequestCount = 0;
        // onPause hides the camera frame through releaseCamera, so barcode mode reopens the camera
        // here when the frame is hidden.
        if (currentSelection == CurrentSelection.BARCODE && frameCamera.getVisibility() != View.VISIBLE) {
            frameCamera.setVisibility(View.VISIBLE);
            engageCamera();
        }
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is free while this screen is not in the
        // foreground.
        releaseCamera();
        super.onPause();
    }

    private void updateTitle() {

        int titleWidth = txtTitle.getMeasuredWidth();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // Example: a 1080 px screen and a 300 px title give centerLeft 390. With txtHome at window
        // x 40, the margin becomes 350, because the margin is measured from txtHome's position.
        int centerLeft = (screenWidth / 2) - (titleWidth / 2);

        int leftPos[] = new int[2];

        txtHome.getLocationInWindow(leftPos);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
        params.leftMargin = centerLeft - leftPos[0];
        txtTitle.setLayoutParams(params);
    }

    private int getResIdFromAttribute(final Activity activity, final int attr) {
        // An attribute of 0 returns 0 without resolving anything. An attribute that does not
        // resolve to a resource also yields a resourceId of 0.
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open customer list, and only a second press leaves the screen with
        // result 1003.
        if (rvCustomers.getVisibility() == View.VISIBLE) {
            rvCustomers.setVisibility(View.GONE);
        } else {
            Utils.hideSoftKeyBoard(toolbar);
            setResult(1003, null);
            finish();
            Global.activityFinishAnimationLeftToRight(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "CouponCodeActivity");
    }

    @Override
    public void processFullCard(String serialCardNumber) {
        // Without a network only the dialog is shown. Otherwise the task's result arrives in
        // apiHandler case 70 or, on failure, case 71.
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
        } else {
            (new GetFullCardTask(this, apiHandler)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    UserManager.getInstance().buildFullCardRequest(serialCardNumber));
        }

    }

    public void onMultiCustomerFound(ArrayList<PersonCard> personList) {
        // This activity is passed as the listener, so a tapped row arrives in onCustomerSelected.
        recyclerAdapter = new CustomerSelectionAdapter(personList, this);
        rvCustomers.setAdapter(recyclerAdapter);
        rvCustomers.setVisibility(View.VISIBLE);
    }

    @Override
    public void customerWithNoCard() {
    }

    private void addLinkedCards() {
        // Old rows are removed first so repeated lookups do not add to the previous wallet's list.
        if (llLinkedCards.getChildCount() > 0) {
            llLinkedCards.removeAllViews();
        }

        if ((digitalWallet.getLinkedCards() != null) && (digitalWallet.getLinkedCards().size() > 0)) {

            llLinkedCards.setVisibility(View.VISIBLE);

            for (LinkedCards card : digitalWallet.getLinkedCards()) {
                llLinkedCards.addView(getLinkedCardView(card.getCardNumber()));
            }

        } else {
            llLinkedCards.setVisibility(View.GONE);
        }
    }

    private CustomTextView getLinkedCardView(String value) {
        final CustomTextView textView = new CustomTextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // Each linked card number is shown as a bullet line with 4 dp padding on all sides and 15
        // sp text.
        textView.setText("\u2022 " + value);
        textView.setPadding(Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4));
        textView.setTextColor(getResources().getColor(R.color.background_material_dark));
        textView.setTextSize(15f);
        return textView;
    }

    @Override
    public void onCustomerSelected(String value1, String value2, String value3, String value4,
                                   String value5) {
        if (rvCustomers.getVisibility() == View.VISIBLE) {
            rvCustomers.setVisibility(View.GONE);
        }
        // The third value is taken as the card number and is looked up right away, after the list
        // is hidden.
        walletCardNumber = value3;
        processWalletCardNumber(walletCardNumber);
    }

    private boolean validateDigitalWallet() {
        double balance = digitalWalletPresenter.getDigitalWalletAlledBalance();
        String errorMsg = String.format(LanguageManager.getInstance().getInsufficientWalletBalance(), String.valueOf(balance));

        // Zero or negative balances fail, so a wallet is returned to checkout only with money on
        // it.
        return balance > 0;
    }

    @Override
    public DigitalWallet getDigitalWallet() {

        // Null until showDigitalWalletInformation has stored a wallet.
        return digitalWallet;
    }

    private void showDigitalWalletBalanceError() {
        // The button stays enabled after this toast, so the user can try again.
        Utils.showToast(getString(R.string.insufficient_wallet_balance));
    }


}
