/*
 * Lets the operator choose the customer for the calling screen and hands the choice back through
 * setResult and finish. A customer can come from a typed or camera-scanned card code, an NFC read,
 * an external scanner broadcast, a name and address search, or a newly saved person. The three
 * input modes (barcode, NFC, manual) are kept mutually exclusive by setSelection, which also opens
 * or releases the camera and starts or stops NFC scanning. Background tasks post their replies to
 * asyncHandler, whose cases either finish with the customer's name, id, card id and e-mail or show
 * a list, dialog or toast. In the e_purse flow the chosen person's wallet balance is fetched
 * through epurseHandler instead, and the screen stays open.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.CustomerSelectionAdapter;
import com.renvanor.mpos.asynctasks.FindPersonBaseAsync;
import com.renvanor.mpos.asynctasks.GetAvailableWalletBalanceAsync;
import com.renvanor.mpos.asynctasks.GetCreditSalesAsync;
import com.renvanor.mpos.asynctasks.SavePersonTask;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomKeyListener;
import com.renvanor.mpos.controls.TextEditorCallback;
import com.renvanor.mpos.controls.TextEditorListener;
import com.renvanor.mpos.entities.FindPersonBaseCriteria;
import com.renvanor.mpos.entities.Paging;
import com.renvanor.mpos.entities.Person;
import com.renvanor.mpos.entities.PersonCard;
import com.renvanor.mpos.entities.SavePersonResponse;
import com.renvanor.mpos.entities.reqres.FindPersonBaseRequest;
import com.renvanor.mpos.entities.reqres.FindPersonBaseResponse;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceRequest;
import com.renvanor.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.renvanor.mpos.entities.reqres.GetCardResponse;
import com.renvanor.mpos.entities.reqres.GetCreditSalesRequest;
import com.renvanor.mpos.entities.reqres.GetCreditSalesResponse;
import com.renvanor.mpos.entities.reqres.GetFullCardResponse;
import com.renvanor.mpos.interfaces.CustomerSelectionListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Implements the base activity's reader callback and CustomerSelectionListener, and registers
 * itself with setCallbackListener in onCreate. Each overridden callback below either finishes with
 * a result or starts a further request: onCustomerFound, onCustomerNotFound, onMultiCustomerFound,
 * customerWithNoCard and both onCustomerSelected variants. The CustomerSelectionAdapter instances
 * built here are also given this activity.
 */
public class CustomerSelectionActivity extends BaseNfcActionbarActivity implements BaseNfcActionbarActivity.BaseNFCReaderCallback, CustomerSelectionListener {

    /**
     * Set in onCreate from the intent extras and read once by initViews, where true hides the
     * guest row. Any "data" extra or an e_purse origin forces it true, and an exhibition origin
     * takes it from the posCustOblig preference.
     */
    private boolean guestNotVisible = false;

    /**
     * Receiver for the external scanner's result broadcasts. It is registered at the end of
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Opt-in state for e-mail, flipped by a tap on either rlAllowEmail or imgAllowEmail and passed
     * to processSavePerson when a new person is saved. The icon drawable is swapped in the same
     * step, so icon and value change together.
     */
    Boolean emailAllowed = false;
    /**
     * Caller's origin, taken from the "from" extra. The empty default keeps the many equals checks
     * from throwing when no "from" extra is given. Values compared in this class are exhibition,
     * e_purse, account_overview, 71, checkout, other and order.
     */
    private String fromWhere = "";
    /**
     * Holds the card code most recently typed into edtCheckoutBarcode or decoded from a camera
     * frame. It is the value passed to processScanning or processFullCard on those paths.
     */
    private String cardNumber;
    private String cardSerialNumber;
    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, which runs right after
     * setContent. Any access before that call finds null.
     */
    @BindView(2131297462)
    Toolbar toolbar;
    @BindView(2131297596)
    TextView txtHome;
    @BindView(2131297684)
    TextView txtTitle;
    @BindView(R.id.textCardNumber)
    TextView txtCardNumber;
    @BindView(R.id.txtGuest)
    TextView txtGuest;
    @BindView(R.id.tvBarcode)
    TextView txtBarcode;
    @BindView(R.id.tvNfc)
    TextView txtNfc;
    @BindView(R.id.tvManual)
    TextView txtManual;
    @BindView(R.id.lblCustomerDetails)
    TextView lblCustomerDetails;
    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.rlNfc)
    RelativeLayout rlNfc;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;

    @BindView(R.id.viewBarcodeBottom)
    View viewBarcodeBottom;
    @BindView(R.id.viewNfcBottom)
    View viewNfcBottom;
    @BindView(R.id.viewManualBottom)
    View viewManualBottom;

    @BindView(R.id.edtStreetName)
    EditText edtStreetName;
    @BindView(R.id.edtZipcode)
    EditText edtZipcode;
    @BindView(R.id.edtPersonName)
    EditText edtPersonName;
    @BindView(R.id.edtNewPersonName)
    EditText edtNewPersonName;
    @BindView(R.id.edtNewPersonFirstName)
    EditText edtNewPersonFirstName;
    @BindView(R.id.edtCheckoutBarcode)
    EditText edtCheckoutBarcode;
    @BindView(R.id.lblNfcError)
    TextView txtNfcError;
    @BindView(R.id.lblNfcMessage)
    TextView lblNfcMessage;
    @BindView(R.id.rlCardNumber)
    View rlCardNumber;
    @BindView(R.id.rlGuest)
    View rlGuest;
    @BindView(R.id.rlPersonSearchHolder)
    View rlPersonSearchHolder;
    @BindView(R.id.rlCardNumberHolder)
    View rlCardNumberHolder;
    @BindView(R.id.rlNewCustomerSearchHolder)
    View rlNewCustomerSearchHolder;
    @BindView(R.id.llNewCustomerDetailsHolder)
    View llNewCustomerDetailsHolder;
    @BindView(R.id.llCustomerDetailsHolder)
    View llCustomerDetailsHolder;
    @BindView(R.id.customerDetailsHolder)
    View customerDetailsHolder;
    @BindView(R.id.svSearchHolder)
    View svSearchHolder;
    @BindView(R.id.llSearchHolder)
    View llSearchHolder;
    @BindView(R.id.okBtn)
    CustomButton btnContinue;
    @BindView(R.id.cancelBtn)
    CustomButton btnCancel;
    @BindView(R.id.llActionButtons)
    View llActionButtons;
    @BindView(R.id.rbNewCustomerDetails)
    RadioButton rbNewCustomerDetails;
    @BindView(R.id.rbCustomerDetails)
    RadioButton rbCustomerDetails;
    @BindView(R.id.rbCardNumber)
    RadioButton rbCardNumber;
    @BindView(R.id.rbGuest)
    RadioButton rbGuest;
    @BindView(R.id.edtNewEmail)
    EditText edtNewEmail;
    @BindView(R.id.edtPersonFirstName)
    EditText edtPersonFirstName;
    @BindView(R.id.imgAllowEmail)
    ImageView imgAllowEmail;
    @BindView(R.id.rlAllowEmail)
    RelativeLayout rlAllowEmail;
    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;
    @BindView(R.id.rvCustomers)
    RecyclerView rvCustomers;

    /**
     * Holds the latest search task. Each manual search replaces it with a fresh
     * FindPersonBaseAsync, since an AsyncTask instance can be executed only once.
     */
    protected FindPersonBaseAsync findPersonBaseTask;
    /**
     * Receives the replies of the search, save-person and credit-sales tasks started here. It is
     * created in setHandler, so it stays null until onCreate has passed that call.
     */
    private Handler asyncHandler;

    /**
     * Input-mode flags. setSelection keeps exactly one of the three true, and it uses the current
     * value to skip re-selecting the mode that is already active.
     */
    private boolean isBarcode = false;
    private boolean isNfc = false;
    /**
     * Starts true, so the setSelection(rlManual) calls in initViews skip their branch. For a
     * manual default the layout's own visibility is kept, and onManualSelected does not run at
     * start.
     */
    private boolean isManual = true;
    /**
     * Open camera or null. It is set by engageCamera and cleared by releaseCamera; releaseCamera
     * has to run before another open, because Camera.open throws while the device is already held.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * True while frames are being decoded. doAutoFocus only calls autoFocus while it is set, so
     * clearing it after a hit or on release ends the focus loop.
     */
    private boolean previewing;
    /**
     * ZBar decoder, rebuilt on each engageCamera and used by previewCb for every frame.
     */
    private ImageScanner mScanner;

    /**
     * Adapter of rvCustomers. It is replaced whenever a multi-match list is shown, whether persons
     * from a search or cards from a lookup.
     */
    private RecyclerView.Adapter recyclerAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Starts as the CUSTOMER_ID extra and is overwritten by a single search hit or a saved person.
     * customerWithNoCard and the single full-card result return this field, not an id taken from
     * the card.
     */
    private String customerId;
    /**
     * Read only by customerWithNoCard. The manual search in btnContinue declares its own local
     * personName, which does not touch this field.
     */
    private String personName = "";
    /**
     * Created in engageCamera before the camera is opened and the preview is built, so autoFocusCB
     * finds a handler when a focus cycle completes.
     */
    private Handler mAutoFocusHandler;
    /**
     * Passed along with the code to processScanning or processFullCard. It is 0 for typed entries
     * and scanner broadcasts, and 2 for camera decodes and for cards picked from the list in
     * onCustomerSelected.
     */
    private int scanType;
    /**
     * Card response kept by onCustomerFound, so that the credit-sales reply handled later in
     * asyncHandler can read the person card. onCustomerNotFound sets it back to null.
     */
    protected GetCardResponse getCardResponse;
    /**
     * Receives wallet-balance replies from GetAvailableWalletBalanceAsync, which only the e_purse
     * flow starts. It is created in setHandler next to asyncHandler.
     */
    private Handler epurseHandler;
    /**
     * Set true at the start of engageCamera's posted runnable, before the open is tried, and set
     * false only by releaseCamera. It can therefore read true even when no camera opened.
     */
    private boolean isCameraEngaged;
    /**
     * Set by onPause when it released a camera in barcode mode. The next onResume consumes it and
     * opens the camera again.
     */
    private boolean restartCameraOnResume;

    /**
     * Order matters here. The window flags go on before super.onCreate, and the layout is set
     * before ButterKnife binds the fields. The extras are read before initViews uses
     * guestNotVisible and fromWhere, and setHandler runs before any click can start a task that
     * posts to asyncHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_customer_selection);
        // Binds all @BindView fields. It must follow setContent so that the views already exist in
        // the hierarchy.
        ButterKnife.bind(this);
        // Paired with the addLog(5, ...) entry written in onDestroy.
        EventLogManager.getInstance(this).addLog(4, "CustomerSelectionActivity");
        setCallbackListener(this);

        // All extras handling hangs off the "from" key. Without it, fromWhere stays empty,
        // customerId stays null and the guest row is left to initViews.
        if (getIntent().getExtras().containsKey("from")) {
            fromWhere = getIntent().getExtras().getString("from");
            customerId = getIntent().getExtras().getString(Global.CUSTOMER_ID);
            // For the exhibition origin the guest option follows the posCustOblig preference: true
            // hides it and false shows it, though the checks below can still hide it.
            if (getIntent().getExtras().getString("from").equalsIgnoreCase("exhibition")) {
                if (Prefs.getKeyBoolean("posCustOblig")) {
                    guestNotVisible = true;
                } else {
                    guestNotVisible = false;
                }
            }
            // Any non-null "data" extra hides the guest choice, whatever the origin.
            if (getIntent().getExtras().getString("data") != null) {
                guestNotVisible = true;
            }
            if (fromWhere.equals("e_purse")) {
                guestNotVisible = true;
            }
            // The account_overview origin cannot create a new customer, so that section's row is
            // removed from the layout.
            if (fromWhere.equals("account_overview")) {
                rlNewCustomerSearchHolder.setVisibility(View.GONE);
            }
        }

        // The title text is set and then measured with unspecified size specs. This fills
        // getMeasuredWidth with the text's natural width, which updateTitle reads later.
        txtTitle.setText(LanguageManager.getInstance().getCustomerSelection());
        txtTitle.measure(0, 0);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        // Resolves the theme's up-arrow drawable through getResIdFromAttribute. Both the arrow and
        // the txtHome label go through onBackPressed, so an open customer list is closed before
        // the screen is left.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initViews needs guestNotVisible and fromWhere from the extras above. It may also switch
        // to barcode or NFC mode from the saved default, before setHandler and setListener have
        // run.
        initViews();

        setHandler();

        setListener();

        // Sends the scanner configuration broadcast. The receiver below listens on a separate
        // result action.
        initNewLandScanner();

        // Handles one result broadcast. The text in SCAN_BARCODE1 is treated like a typed code
        // (scanType 0) and passed to processScanning. SCAN_STATE only chooses which toast appears
        // and does not stop processing.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("TAG", "onReceive: " + intent);
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("SCAN_BARCODE1");
                    intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
                    String status = intent.getStringExtra("SCAN_STATE");

                    if ("ok".equals(status)) {
                        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "failiur", Toast.LENGTH_LONG).show();
                    }
                    scanType = 0;
                    if (stringExtra != null) {
                        // Unlike typed entries, broadcast codes skip the cardMinLength check and
                        // always go to processScanning, whatever their length.
                        processScanning(stringExtra, null, scanType);
                    } else {
                        Toast.makeText(getApplicationContext(), "Barcode Not getting.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Scan Failed", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Listens for this one result action only. Because onDestroy removes the registration, no
        // result reaches a destroyed activity.
        IntentFilter filter = new IntentFilter("nlscan.action.SCANNER_RESULT");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Each resume re-centres the title after a 10 ms delay, so that layout has placed txtHome
     * before updateTitle reads its position.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final Runnable updateTitleRunnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };

        new Handler().postDelayed(updateTitleRunnable, 10);
        // Reopens the camera only if onPause closed it and the screen is still in barcode mode.
        // The flag is cleared first so that a later resume does not open it again.
        if (restartCameraOnResume) {
            restartCameraOnResume = false;
            if (isBarcode) {
                frameCamera.setVisibility(View.VISIBLE);
                engageCamera();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the screen leaves the foreground in barcode mode, the camera is released so other
        // apps can open it. The flag then asks onResume to reopen it.
        if (isBarcode && isCameraEngaged()) {
            releaseCamera();
            restartCameraOnResume = true;
        }
    }

    /**
     * Sends the configuration extras exactly as given. Nothing here checks whether any receiver
     * handles the broadcast, and no reply is awaited.
     */
    private void initNewLandScanner() {
        Intent intentScan = new Intent("ACTION_BAR_SCANCFG");
        intentScan.putExtra("EXTRA_SCAN_MODE", 3);
        intentScan.putExtra("EXTRA_SCAN_POWER", 1);
        intentScan.putExtra("EXTRA_SCAN_NOTY_LED", 1);
        intentScan.putExtra("EXTRA_SCAN_NOTY_VIB", 1);
        intentScan.putExtra("EXTRA_SCAN_NOTY_SND", 1);
        sendBroadcast(intentScan);
    }

    // Needs to be called after the view is displayed.
    private void updateTitle() {
        // Worked example: a window 1080 px wide, a title measured at 300 px and txtHome at x = 40
        // give freeSpace = 540 - 150 = 390 and leftMargin = 390 - 40 = 350. Integer division drops
        // odd halves. The result is only right once txtHome has been laid out.
        int titleViewWidth = txtTitle.getMeasuredWidth();
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int freeSpace = windowWidth / 2 - titleViewWidth / 2;
        int[] location = new int[2];
        txtHome.getLocationInWindow(location);
        int leftMargin = freeSpace - location[0];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
        params.leftMargin = leftMargin;
        txtTitle.setLayoutParams(params);
    }

    /**
     * Returns the resource id that an attribute points to in this activity's theme, after
     * following references. An attr of 0 short-circuits to 0. An attribute the theme does not
     * define leaves a fresh TypedValue's resourceId at 0 as well.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Applies the localized labels and hints and hides the input modes the device cannot use. It
     * also picks the starting mode from the DEFAULT_CARD_METHOD preference and decides whether the
     * guest row stays visible.
     */
    private void initViews() {

        if (guestNotVisible) {
            rlGuest.setVisibility(View.GONE);
        }
        // Every visible text comes from LanguageManager rather than from string resources, so the
        // labels follow the language that manager holds.
        txtBarcode.setText(LanguageManager.getInstance().getScanCode());
        txtManual.setText(LanguageManager.getInstance().getManual());
        txtNfc.setText(LanguageManager.getInstance().getNfc());
        edtPersonName.setHint(LanguageManager.getInstance().getEnterLastName());
        edtPersonFirstName.setHint(LanguageManager.getInstance().getEnterFirstName());
        edtZipcode.setHint(LanguageManager.getInstance().getEnterZipCode());
        edtStreetName.setHint(LanguageManager.getInstance().getEnterStreet());
        edtCheckoutBarcode.setHint(LanguageManager.getInstance().getEnterCodeHere());
        txtNfcError.setText(LanguageManager.getInstance().getNfcError());
        lblNfcMessage.setText(LanguageManager.getInstance().getNfcMessage());
        lblCustomerDetails.setText(LanguageManager.getInstance().getCustomerDetails());
        txtCardNumber.setText(LanguageManager.getInstance().getCardNumber());
        txtGuest.setText(LanguageManager.getInstance().getAnonymous());
        btnContinue.setText(LanguageManager.getInstance().getOk());
        btnCancel.setText(LanguageManager.getInstance().getCancel());


        edtCheckoutBarcode.addTextChangedListener(new CustomKeyListener());

        // Posted with a 100 ms delay, so the keyboard request is made after the field has been
        // attached and laid out rather than during onCreate.
        edtCheckoutBarcode.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtCheckoutBarcode);
            }
        }, 100);

        // getDefaultAdapter returns null on a device without NFC hardware, and then the NFC row is
        // hidden. onNfcSelected repeats the same check before it starts scanning.
        final NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);
        final NfcAdapter adapter = manager.getDefaultAdapter();

        if (adapter == null) {
            rlNfc.setVisibility(View.GONE);
        } else {
            rlNfc.setVisibility(View.VISIBLE);
        }

        // The FEATURE_CAMERA check runs through the application context. Without that feature the
        // barcode row is hidden.
        if (!isCameraAvailable()) {
            rlBarcode.setVisibility(View.GONE);
        } else {
            rlBarcode.setVisibility(View.VISIBLE);
        }

        // For the 71 origin the card number choice is made invisible, which keeps its space, and
        // the customer search section is removed entirely.
        if (fromWhere.equals("71")) {
            rbCardNumber.setVisibility(View.INVISIBLE);
            customerDetailsHolder.setVisibility(View.GONE);
        }

        // Maps the saved default method to a mode. An empty value, MANUAL_CARD_METHOD and unknown
        // values give manual, and BARCODE_CARD_METHOD gives barcode. NFC_CARD_METHOD is honoured
        // only when an adapter exists; otherwise manual is used.
        String defaultCardSearchMethod = Prefs.getKey("DEFAULT_CARD_METHOD");
        if (defaultCardSearchMethod.equalsIgnoreCase("")) {
            setSelection(rlManual);
        } else if (defaultCardSearchMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            setSelection(rlManual);
        } else if (defaultCardSearchMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            setSelection(rlBarcode);
        } else if (defaultCardSearchMethod.equalsIgnoreCase("NFC_CARD_METHOD") && adapter != null) {
            setSelection(rlNfc);
        } else {
            setSelection(rlManual);
        }

        // The layout manager is set once here. Adapters are swapped in later by the search and
        // card-list results.
        rvCustomers.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvCustomers.setLayoutManager(layoutManager);
        // The guest row stays only for the checkout origin, and even then only if guestNotVisible
        // has not already hidden it.
        if (!fromWhere.equals("checkout"))
            rlGuest.setVisibility(View.GONE);
    }

    /**
     * Wires every tap and editor action. No listener starts work at setup; each reads the fields
     * and radio buttons at the moment it fires.
     */
    private void setListener() {
        // The row and its icon carry identical toggles, so a tap on either flips emailAllowed and
        // the icon once. A tap on the icon is consumed by its own listener and does not also reach
        // the row.
        rlAllowEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailAllowed == false) {
                    imgAllowEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_allowed_emable));
                    emailAllowed = true;
                } else {
                    imgAllowEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_allowed));
                    emailAllowed = false;
                }

            }
        });

        imgAllowEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailAllowed == false) {
                    imgAllowEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_allowed_emable));
                    emailAllowed = true;
                } else {
                    imgAllowEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_allowed));
                    emailAllowed = false;
                }
            }
        });

        // The three mode rows share setSelection, which does nothing when the tapped mode is
        // already active.
        rlBarcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(v);
            }
        });
        rlNfc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(v);
            }
        });
        rlManual.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(v);
            }
        });
        // The four radio buttons are kept exclusive by hand: checking one unchecks the others.
        // Each setChecked(false) fires that button's own listener, which collapses its section.
        // Checking card number expands its section and moves focus and the keyboard to the code
        // field.
        rbCardNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Utils.expand(rlCardNumberHolder);
                    if (rbCustomerDetails.isChecked())
                        rbCustomerDetails.setChecked(false);
                    if (rbGuest.isChecked())
                        rbGuest.setChecked(false);
                    if (rbNewCustomerDetails.isChecked())
                        rbNewCustomerDetails.setChecked(false);
                    edtCheckoutBarcode.requestFocus();
                    Utils.showSoftKeyBoard(edtCheckoutBarcode);
                } else {
                    Utils.collapse(rlCardNumberHolder);
                }
            }
        });

        // Same pattern for entering a new customer. Focus goes to edtNewPersonName, which is read
        // as the last name.
        rbNewCustomerDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Utils.expand(llNewCustomerDetailsHolder);
                    if (rbCustomerDetails.isChecked())
                        rbCustomerDetails.setChecked(false);
                    if (rbGuest.isChecked())
                        rbGuest.setChecked(false);
                    if (rbCardNumber.isChecked())
                        rbCardNumber.setChecked(false);
                    edtNewPersonName.requestFocus();
                    Utils.showSoftKeyBoard(edtNewPersonName);
                } else {
                    Utils.collapse(llNewCustomerDetailsHolder);
                }
            }
        });
        // Same pattern for searching an existing customer. Focus goes to edtPersonName, the
        // last-name field.
        rbCustomerDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Utils.expand(llCustomerDetailsHolder);
                    if (rbCardNumber.isChecked())
                        rbCardNumber.setChecked(false);
                    if (rbGuest.isChecked())
                        rbGuest.setChecked(false);
                    if (rbNewCustomerDetails.isChecked())
                        rbNewCustomerDetails.setChecked(false);
                    edtPersonName.requestFocus();
                    Utils.showSoftKeyBoard(edtPersonName);
                } else {
                    Utils.collapse(llCustomerDetailsHolder);
                }
            }
        });
        // Guest has no section to expand or collapse, so checking it only hides the keyboard and
        // unchecks the others. Leaving card number disables llSearchHolder and the barcode and NFC
        // rows, and leaving customer details enables them again. Coming from new-customer entry
        // leaves their state as it was.
        rbGuest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Utils.hideSoftKeyBoard(compoundButton);
                    if (rbCardNumber.isChecked()) {
                        rbCardNumber.setChecked(false);
                        llSearchHolder.setEnabled(false);
                        rlBarcode.setEnabled(false);
                        rlNfc.setEnabled(false);
                    }
                    if (rbNewCustomerDetails.isChecked())
                        rbNewCustomerDetails.setChecked(false);
                    if (rbCustomerDetails.isChecked()) {
                        rbCustomerDetails.setChecked(false);
                        llSearchHolder.setEnabled(true);
                        rlBarcode.setEnabled(true);
                        rlNfc.setEnabled(true);
                    }
                }
            }
        });

        // Tapping a section's row has the same effect as tapping its radio button.
        rlCardNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rbCardNumber.isChecked())
                    rbCardNumber.setChecked(true);
            }
        });
        rlNewCustomerSearchHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rbNewCustomerDetails.isChecked())
                    rbNewCustomerDetails.setChecked(true);
            }
        });
        rlPersonSearchHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rbCustomerDetails.isChecked())
                    rbCustomerDetails.setChecked(true);
            }
        });
        rlGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rbGuest.isChecked())
                    rbGuest.setChecked(true);
            }
        });

        // Cancel returns result code 1002 with PERSON_NAME set to the marker
        // cancel_button_clicked. The guest choice returns the same code with no extras, so that
        // extra is the only difference between the two.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString(Global.PERSON_NAME, "cancel_button_clicked");
                i.putExtras(b);
                setResult(1002, i);
                finish();
                Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
            }
        });

        // Acts on whichever radio button is checked. The last branch, the existing-customer
        // search, also runs when none of the four is checked.
        btnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbGuest.isChecked()) {

                    Intent intent = new Intent();
                    setResult(1002, intent);
                    finish();
                    Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);

                } else if (rbCardNumber.isChecked()) {

                    // Example with cardMinLength 8: "12345" (5 chars after trim) goes to
                    // processFullCard, while "1234567890" goes to processScanning. The untrimmed
                    // text is what gets passed on; the trim only affects the length checks and the
                    // empty test.
                    cardNumber = edtCheckoutBarcode.getText().toString();
                    scanType = 0;
                    if (cardNumber.trim().length() > 0) {
                        int cardMinLength = UserManager.getInstance().getAppConfig().getConfig().getCardMinLength();
                        if (rbCardNumber.isChecked()
                                && cardNumber.trim().length() < cardMinLength) {
                            processFullCard(cardNumber, cardSerialNumber, scanType);
                        } else {
                            processScanning(cardNumber, cardSerialNumber, scanType);
                        }
                    } else {
                        // Blank or whitespace-only text stops here with a toast.
                        Utils.showToast(LanguageManager.getInstance().getCodeMustNotBeEmpty());
                    }
                } else if (rbNewCustomerDetails.isChecked()) {
                    // A new person needs at least one of first name, last name or e-mail. The
                    // values go to processSavePerson untrimmed, together with the current
                    // emailAllowed toggle.
                    String firstName = edtNewPersonFirstName.getText().toString();
                    String lastName = edtNewPersonName.getText().toString();
                    String email = edtNewEmail.getText().toString();
                    if (firstName.length() == 0 && lastName.length() == 0
                            && email.length() == 0) {
                        Utils.showToast(LanguageManager.getInstance().getPleaseEnterDetails());
                    } else {
                        processSavePerson(firstName, lastName, email, emailAllowed);
                    }
                } else {
                    // The search needs at least one of last name, first name, zip code or street.
                    // Blank fields are turned into null before the criteria are built, so an empty
                    // field is passed as null rather than as "".
                    String personName = edtPersonName.getText().toString();
                    String firstName = edtPersonFirstName.getText().toString();
                    String zipCode = edtZipcode.getText().toString();
                    String streetName = edtStreetName.getText().toString();
                    if (personName.length() == 0 && firstName.length() == 0
                            && zipCode.length() == 0 && streetName.length() == 0) {
                        Utils.showToast(LanguageManager.getInstance().getPleaseEnterDetails());
                    } else {
                        FindPersonBaseCriteria findPersonBaseCriteria = null;
                        firstName = firstName.length() > 0 ? firstName.toString() : null;
                        personName = personName.length() > 0 ? personName.toString() : null;
                        zipCode = zipCode.length() > 0 ? zipCode.toString() : null;
                        streetName = streetName.length() > 0 ? streetName.toString() : null;
                        findPersonBaseCriteria = (new FindPersonBaseCriteria(firstName, personName, zipCode, streetName));

                        // Asks for the first page with room for 99999 persons, so the handler can
                        // decide between zero, one and many matches from the size of a single
                        // reply.
                        Paging paging = new Paging();
                        paging.setPageIndex(0);
                        paging.setPageSize(99999);
                        findPersonBaseCriteria.setPaging(paging);

                        // A new task is created for each search. Its reply reaches asyncHandler,
                        // where one case handles a FindPersonBaseResponse and another only shows
                        // the customer-not-found toast.
                        FindPersonBaseRequest findPersonBaseRequest = new FindPersonBaseRequest(WaiterPadApplication.getServiceContext(), findPersonBaseCriteria);
                        findPersonBaseTask = new FindPersonBaseAsync(CustomerSelectionActivity.this, asyncHandler);
                        findPersonBaseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findPersonBaseRequest);
                    }
                }
            }
        });

        // The keyboard's Done action repeats the card-number branch of btnContinue, with the same
        // cardMinLength split.
        edtCheckoutBarcode.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                cardNumber = edtCheckoutBarcode.getText().toString();
                scanType = 0;
                if (cardNumber.trim().length() > 0) {
                    int cardMinLength = UserManager.getInstance().getAppConfig().getConfig().getCardMinLength();
                    // Here the radio check matters: Done can be pressed while another section is
                    // checked, and then even a short code goes to processScanning.
                    if (rbCardNumber.isChecked()
                            && cardNumber.trim().length() < cardMinLength) {
                        processFullCard(cardNumber, cardSerialNumber, scanType);
                    } else {
                        processScanning(cardNumber, cardSerialNumber, scanType);
                    }
                } else {
                    Utils.showToast(LanguageManager.getInstance().getCodeMustNotBeEmpty());
                }
            }

            @Override
            public void onNextButtonClicked() {
            }
        }));

    }

    /**
     * Both handlers are created on the thread running onCreate, the main thread, so their
     * handleMessage bodies can touch views directly.
     */
    private void setHandler() {
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatches on msg.what. Each case casts msg.obj to the response type it expects,
                // so a sender must pair the code with the matching object.
                switch (msg.what) {
                    // Full-card lookup result. An empty list falls back to customerWithNoCard, and
                    // several entries are shown as a list through onMultiCustomerFound. Exactly
                    // one entry returns that card at once, but only while the network is reported
                    // connected; offline it shows the network alert and the screen stays open.
                    case 70: {
                        ArrayList<PersonCard> fullCardList = ((GetFullCardResponse) msg.obj)
                                .getFullCard();
                        int listSize = fullCardList.size();
                        if (listSize > 0) {
                            if (listSize == 1) {
                                if (!NetworkManager.getInstance().isNetworkConnected()) {
                                    new CommonDialog(CustomerSelectionActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getNetworkError(), null).show();
                                } else {
                                    // Worked example: first "Ana" and last "Li" give "Ana Li", a
                                    // last name "Li" alone gives " Li" with a leading space, and
                                    // neither gives the localized anonymous label. getName() is
                                    // dereferenced without a check, so the person's name object
                                    // must be present.
                                    String customerName = "";
                                    if (fullCardList.get(0).getPerson() != null && fullCardList.get(0).getPerson().getName().getFirst() != null) {
                                        customerName = fullCardList.get(0).getPerson().getName().getFirst();
                                    }
                                    if (fullCardList.get(0).getPerson() != null && fullCardList.get(0).getPerson().getName().getLast() != null) {
                                        customerName += " " + fullCardList.get(0).getPerson().getName().getLast();
                                    }
                                    if (customerName.equals("")) {
                                        customerName = LanguageManager.getInstance().getAnonymous();
                                    }
                                    // Without a person the e-mail is "". The value is both stored
                                    // under the customer_email preference and returned in
                                    // PERSON_EMAIL.
                                    String customerEmail = fullCardList.get(0).getPerson() != null ? fullCardList.get(0).getPerson().getEmail() : "";
                                    Prefs.addKey("customer_email", customerEmail);
                                    Bundle b = new Bundle();
                                    b.putString(Global.PERSON_NAME, customerName);
                                    // CUSTOMER_ID carries this activity's customerId field, not
                                    // the person id of the card. PERSON_CARD_ID carries the card's
                                    // own id.
                                    b.putString(Global.CUSTOMER_ID, customerId);
                                    b.putString(Global.PERSON_CARD_ID, fullCardList.get(0).getCard().getId());
                                    b.putString(Global.PERSON_EMAIL, customerEmail);
                                    Intent intent = new Intent();
                                    intent.putExtras(b);
                                    // Every path in this class that returns a chosen customer uses
                                    // result code 1001.
                                    setResult(1001, intent);
                                    finish();
                                    Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
                                }
                            } else {
                                onMultiCustomerFound(fullCardList);
                            }
                        } else {
                            customerWithNoCard();
                        }
                        break;
                    }
                    // Handled the same way as an empty card list.
                    case 71:
                        customerWithNoCard();
                        break;
                    // Shows the service-error alert, and the screen stays open for another
                    // attempt.
                    case 25:
                        String customerCSPErrorStr = LanguageManager.getInstance().getCSPServiceError();
                        new CommonDialog(CustomerSelectionActivity.this,
                                LanguageManager.getInstance().getAlert(),
                                customerCSPErrorStr, null).show();
                        break;
                    // Credit-sales reply. On success, the name, e-mail and person id come from the
                    // card that onCustomerFound stored in getCardResponse, so that call must have
                    // run first. With no person cards, the id falls back to OrderManager's default
                    // customer id and the name to the anonymous label. The full response is
                    // returned serialized under CREDIT_SALES_RESPONSE.
                    case 24:
                        GetCreditSalesResponse creditSalesResponse = (GetCreditSalesResponse) msg.obj;
                        if (creditSalesResponse.isResult()) {
                            String customerName = "";
                            if (getCardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) getCardResponse
                                    .getCard().getPersonCards().get(0)).getPerson() != null && ((PersonCard) getCardResponse
                                    .getCard().getPersonCards().get(0)).getPerson().getName().getFirst() != null) {
                                customerName = ((PersonCard) getCardResponse.getCard().getPersonCards().get(0))
                                        .getPerson().getName().getFirst();
                            }
                            if (getCardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) getCardResponse
                                    .getCard().getPersonCards().get(0)).getPerson() != null && ((PersonCard) getCardResponse
                                    .getCard().getPersonCards().get(0)).getPerson().getName().getLast() != null) {
                                customerName += " " + ((PersonCard) getCardResponse.getCard().getPersonCards()
                                        .get(0)).getPerson().getName().getLast();
                            }
                            String customerEmail = "";
                            if (getCardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) getCardResponse.getCard().getPersonCards().get(0)).getPerson() != null) {
                                customerEmail = ((PersonCard) getCardResponse.getCard().getPersonCards().get(0)).getPerson().getEmail();
                            }
                            Prefs.addKey("customer_email", customerEmail);
                            String defaultPersonID = OrderManager.getInstance().getDefaultCustomerID();
                            String personID = defaultPersonID;
                            if (getCardResponse.getCard().getPersonCards().size() > 0) {
                                personID = ((PersonCard) getCardResponse.getCard().getPersonCards().get(0)).getPersonId();
                            }
                            String personCardID = getCardResponse.getCard().getId();
                            if (customerName.equals("")) {
                                customerName = LanguageManager.getInstance().getAnonymous();
                            }
                            Bundle b = new Bundle();
                            b.putString(Global.PERSON_NAME, customerName);
                            b.putString(Global.CUSTOMER_ID, personID);
                            b.putString(Global.PERSON_CARD_ID, personCardID);
                            b.putString(Global.PERSON_EMAIL, customerEmail);
                            b.putSerializable(Global.CREDIT_SALES_RESPONSE, creditSalesResponse);
                            Intent intent = new Intent();
                            intent.putExtras(b);
                            setResult(1001, intent);
                            finish();
                            Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
                        } else if (creditSalesResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                            String customerCSPServiceConnectionErrorStr = LanguageManager.getInstance().getWebServiceError();
                            new CommonDialog(CustomerSelectionActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    customerCSPServiceConnectionErrorStr, null).show();
                        } else if (creditSalesResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                            String customerCSPServiceInternalSystemErrorStr = LanguageManager.getInstance().getInternalServiceError();
                            new CommonDialog(CustomerSelectionActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    customerCSPServiceInternalSystemErrorStr, null).show();
                        } else {
                            String creditSalesErrorStr = LanguageManager.getInstance().getCreditSalesFail();
                            new CommonDialog(CustomerSelectionActivity.this,
                                    LanguageManager.getInstance().getAlert(),
                                    creditSalesErrorStr, null).show();
                        }
                        if (creditSalesResponse.isResult()) finish();
                        break;
                    // Person search reply. More than one person fills rvCustomers with them, and
                    // none shows the not-found dialog. Exactly one either starts the
                    // wallet-balance lookup for e_purse or returns the person with an empty card
                    // id. A null reply does nothing.
                    case 90: {
                        FindPersonBaseResponse findPersonBaseResponse = (FindPersonBaseResponse) msg.obj;
                        if (findPersonBaseResponse != null) {
                            if (findPersonBaseResponse.getPersonList().size() > 1) {
                                List<Person> customerList = findPersonBaseResponse.getPersonList();
                                recyclerAdapter = new CustomerSelectionAdapter(CustomerSelectionActivity.this, customerList);
                                rvCustomers.setAdapter(recyclerAdapter);
                                rvCustomers.setVisibility(View.VISIBLE);
                            } else if (findPersonBaseResponse.getPersonList().size() == 0) {
                                String alertStr = LanguageManager.getInstance().getAlert();
                                String strAnonymousLoginTitle;
                                strAnonymousLoginTitle = LanguageManager.getInstance().getCustomerNotFoundMore();
                                new CommonDialog(CustomerSelectionActivity.this, alertStr,
                                        strAnonymousLoginTitle, null).show();
                            } else {
                                String customerName = "";
                                // customerId is overwritten with the hit's id before either
                                // branch, so both the balance request and the returned extras use
                                // the found person.
                                customerId = findPersonBaseResponse.getPersonList().get(0).getId();
                                if (findPersonBaseResponse.getPersonList().get(0).getName()
                                        .getFirst() != null) {
                                    customerName = findPersonBaseResponse.getPersonList().get(0)
                                            .getName().getFirst();
                                }
                                if (findPersonBaseResponse.getPersonList().get(0).getName()
                                        .getLast() != null) {
                                    customerName = customerName
                                            + " "
                                            + findPersonBaseResponse.getPersonList()
                                            .get(0).getName().getLast();
                                }
                                String customerEmail = findPersonBaseResponse.getPersonList().get(0).getEmail();
                                Prefs.addKey("customer_email", customerEmail);

                                if (fromWhere.equals("e_purse")) {
                                    GetAvailableWalletBalanceRequest request = new GetAvailableWalletBalanceRequest(WaiterPadApplication.getServiceContext(), customerId);
                                    new GetAvailableWalletBalanceAsync(CustomerSelectionActivity.this, epurseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                                } else {
                                    customerDetail(customerName, customerId, "", customerEmail);
                                }
                            }
                        }
                        break;
                    }
                    // The other search outcome shows only a toast, and the entered criteria stay
                    // in place.
                    case 91: {
                        Utils.showToast(LanguageManager.getInstance().getCustomerNotFound());
                        break;
                    }
                    // Saved-person reply. The new person is treated like a single search hit: the
                    // name is built the same way, the e-mail is stored in preferences, and either
                    // the balance lookup runs or the person is returned at once. result and
                    // result.person are read without null checks, so a non-null reply must carry
                    // both.
                    case 80: {
                        SavePersonResponse savePersonResponse = (SavePersonResponse) msg.obj;
                        if (savePersonResponse != null) {
                            String customerName = "";
                            customerId = savePersonResponse.result.person.getId();
                            if (savePersonResponse.result.person.getName()
                                    .getFirst() != null) {
                                customerName = savePersonResponse.result.person.getName()
                                        .getFirst();
                            }
                            if (savePersonResponse.result.person.getName()
                                    .getLast() != null) {
                                customerName = customerName
                                        + " "
                                        + savePersonResponse.result.person.getName().getLast();
                            }
                            String customerEmail = savePersonResponse.result.person.getEmail();
                            Prefs.addKey("customer_email", customerEmail);

                            if (fromWhere.equals("e_purse")) {
                                GetAvailableWalletBalanceRequest request = new GetAvailableWalletBalanceRequest(WaiterPadApplication.getServiceContext(), customerId);
                                new GetAvailableWalletBalanceAsync(CustomerSelectionActivity.this, epurseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                            } else {
                                customerDetail(customerName, customerId, "", customerEmail);
                            }
                        }
                        break;
                    }
                    // Shows only a toast, and the entered details stay in place for another
                    // attempt.
                    case 81: {
                        Utils.showToast(LanguageManager.getInstance().getCustomerNotFound());
                        break;
                    }
                }
            }
        };

        // Wallet-balance replies for the e_purse flow; nothing here finishes the activity, so
        // several customers can be checked in turn. The same what values mean different replies in
        // asyncHandler, so each task must be given the right handler.
        epurseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 70:
                        // The currency sign and String.valueOf of the balance are formatted into
                        // the message_available_balance string. After OK in barcode mode, clearing
                        // isBarcode lets setSelection(rlBarcode) pass its guard and open the
                        // camera for the next scan.
                        GetAvailableWalletBalanceResponse response = (GetAvailableWalletBalanceResponse) msg.obj;
                        String balanceMessage = String.format(CustomerSelectionActivity.this.getString(R.string.message_available_balance),
                                LanguageManager.getInstance().getCurrencySign(), String.valueOf(response.getAvailableWalletBalance()));
                        new CommonDialog(CustomerSelectionActivity.this, LanguageManager.getInstance().getAlert(), balanceMessage,
                                new CommonDialog.CommonDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {
                                        if (isBarcode) {
                                            isBarcode = false;
                                            setSelection(rlBarcode);
                                        }
                                    }
                                }).show();
                        break;
                    // A failed balance lookup shows only the service-error alert.
                    case 71:
                        new CommonDialog(CustomerSelectionActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;
                }
            }
        };
    }

    @Override
    public void customerWithNoCard() {
        Bundle b = new Bundle();
        b.putString(Global.PERSON_NAME, personName);
        b.putString(Global.CUSTOMER_ID, customerId);
        b.putString(Global.PERSON_CARD_ID, "");
        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(1001, intent);
        finish();
        Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
    }

    /**
     * Shared success exit. It packs name, id, card id and e-mail into the result intent with code
     * 1001, finishes and plays the left-to-right close animation.
     */
    private void customerDetail(String customerName, String strcustomerId, String personCardID, String customerEmail) {
        Bundle b = new Bundle();
        b.putString(Global.PERSON_NAME, customerName);
        b.putString(Global.CUSTOMER_ID, strcustomerId);
        b.putString(Global.PERSON_CARD_ID, personCardID);
        b.putString(Global.PERSON_EMAIL, customerEmail);
        Intent intent = new Intent();
        intent.putExtras(b);
        setResult(1001, intent);
        finish();
        Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
    }

    @Override
    public void onCustomerSelected(String personName, String personID, String creditBalance, String customercardID) {
        customerDetail(personName, personID, creditBalance, customercardID);
    }

    @Override
    public void onCustomerSelected(String customerName, String customerID, String cardNumber, String personCardID, String customerEmail) {
        if (personCardID.equals("")) {
            if (fromWhere.equals("e_purse")) {
                GetAvailableWalletBalanceRequest request = new GetAvailableWalletBalanceRequest(WaiterPadApplication.getServiceContext(), customerID);
                new GetAvailableWalletBalanceAsync(CustomerSelectionActivity.this, epurseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            } else {
                customerDetail(customerName, customerID, personCardID, customerEmail);
            }
        } else {
            processScanning(cardNumber, "", 2);
        }
    }

    @Override
    public void onMultiCustomerFound(ArrayList<PersonCard> cardList) {

        recyclerAdapter = new CustomerSelectionAdapter(cardList, this);
        rvCustomers.setAdapter(recyclerAdapter);
        rvCustomers.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCustomerFound(GetCardResponse cardResponse, String serialnumber, String cardID) {
        getCardResponse = cardResponse;
        if (fromWhere.equals("other") || fromWhere.equals("order")) {
            String customerName = "";
            // Uses the same name rules as the handler cases: first name, then " last name", and
            // the anonymous label when both are missing. With no person cards, the id falls back
            // to OrderManager's default customer id and the e-mail to "".
            if (cardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) cardResponse
                    .getCard().getPersonCards().get(0)).getPerson() != null && ((PersonCard) cardResponse
                    .getCard().getPersonCards().get(0)).getPerson().getName().getFirst() != null) {
                customerName = ((PersonCard) cardResponse.getCard().getPersonCards().get(0)).getPerson()
                        .getName().getFirst();
            }
            if (cardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) cardResponse
                    .getCard().getPersonCards().get(0)).getPerson() != null && ((PersonCard) cardResponse
                    .getCard().getPersonCards().get(0)).getPerson().getName().getLast() != null) {
                customerName = customerName + " " + ((PersonCard) cardResponse.getCard().getPersonCards()
                        .get(0)).getPerson().getName().getLast();
            }
            String defaultCustomerID = OrderManager.getInstance().getDefaultCustomerID();
            String strCustomerId = defaultCustomerID;
            if (cardResponse.getCard().getPersonCards().size() > 0) {
                strCustomerId = ((PersonCard) cardResponse.getCard().getPersonCards().get(0)).getPersonId();
            }
            if (customerName.equals("")) {
                customerName = LanguageManager.getInstance().getAnonymous();
            }
            String customerEmail = cardResponse.getCard().getPersonCards().size() > 0 && ((PersonCard) cardResponse.getCard().getPersonCards().get(0)).getPerson() != null ? ((PersonCard) cardResponse.getCard().getPersonCards().get(0)).getPerson().getEmail() : "";
            Prefs.addKey("customer_email", customerEmail);
            customerDetail(customerName, strCustomerId, cardID, customerEmail);

        } else if (fromWhere.equals("e_purse")) {
            if (cardResponse.getCard().getPersonCards().size() > 0) {
                String customerID = ((PersonCard) cardResponse.getCard().getPersonCards().get(0)).getPersonId();
                GetAvailableWalletBalanceRequest request = new GetAvailableWalletBalanceRequest(WaiterPadApplication.getServiceContext(), customerID);
                new GetAvailableWalletBalanceAsync(CustomerSelectionActivity.this, epurseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
            } else {
                new CommonDialog(CustomerSelectionActivity.this, LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getCustomerNotFound(), null).show();
            }
        } else {
            // OrderManager builds the request from the card id. The reply reaches asyncHandler
            // carrying a GetCreditSalesResponse, whose success path reads the getCardResponse
            // stored above.
            GetCreditSalesRequest creditSalesRequest = OrderManager.getInstance().buildCreditSalesRequest(cardID);
            new GetCreditSalesAsync(CustomerSelectionActivity.this,
                    asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, creditSalesRequest);
        }
    }

    @Override
    public void onCustomerNotFound() {
        {
            getCardResponse = null;
            if (isBarcode) {
                isBarcode = false;
                setSelection(rlBarcode);
            }
        }
    }

    /**
     * Checks FEATURE_CAMERA through the application context's package manager.
     */
    public boolean isCameraAvailable() {
        PackageManager pm = WaiterPadApplication.getAppContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean isCameraEngaged() {
        return isCameraEngaged;
    }

    public void setCameraEngaged(boolean isCameraEngaged) {
        this.isCameraEngaged = isCameraEngaged;
    }

    /**
     * Camera.open() opens the first back-facing camera and can return null or throw. Both outcomes
     * end up as null here, which engageCamera reports with a toast.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            // Exceptions will be thrown if the camera is not available or being
            // used by another process.
        }
        return c;
    }

    /**
     * Switches input mode by the id of the tapped row, and tapping the active mode does nothing.
     * Leaving barcode releases the camera, and leaving NFC hides its messages and stops NFC
     * scanning. Both happen before the flags, underline views and mode-specific setup change.
     */
    private void setSelection(View view) {
        switch (view.getId()) {
            case R.id.rlBarcode: {
                if (isBarcode == false) {
                    if (isNfc) {
                        txtNfcError.setVisibility(View.GONE);
                        lblNfcMessage.setVisibility(View.GONE);
                        stopNFCScanning();
                    }
                    isBarcode = true;
                    isNfc = false;
                    isManual = false;

                    viewBarcodeBottom.setVisibility(View.VISIBLE);
                    viewNfcBottom.setVisibility(View.GONE);
                    viewManualBottom.setVisibility(View.GONE);

                    // In the e_purse flow the scan modes hide the OK and Cancel buttons. Only the
                    // manual branch shows them again.
                    if (fromWhere.equals("e_purse"))
                        llActionButtons.setVisibility(View.GONE);
                    onBarcodeSelected();
                }

                break;
            }
            case R.id.rlNfc: {
                if (isNfc == false) {

                    if (isBarcode) {
                        releaseCamera();
                    }
                    isBarcode = false;
                    isNfc = true;
                    isManual = false;

                    viewBarcodeBottom.setVisibility(View.GONE);
                    viewNfcBottom.setVisibility(View.VISIBLE);
                    viewManualBottom.setVisibility(View.GONE);

                    if (fromWhere.equals("e_purse"))
                        llActionButtons.setVisibility(View.GONE);

                    onNfcSelected();
                }

                break;
            }

            case R.id.rlManual: {
                if (isManual == false) {

                    if (isBarcode) {
                        releaseCamera();
                    }
                    if (isNfc) {
                        txtNfcError.setVisibility(View.GONE);
                        lblNfcMessage.setVisibility(View.GONE);
                        stopNFCScanning();
                    }
                    llActionButtons.setVisibility(View.VISIBLE);

                    isBarcode = false;
                    isNfc = false;
                    isManual = true;

                    viewBarcodeBottom.setVisibility(View.GONE);
                    viewNfcBottom.setVisibility(View.GONE);
                    viewManualBottom.setVisibility(View.VISIBLE);
                    onManualSelected();
                }
                break;
            }
        }
    }

    /**
     * Shows the camera frame and schedules the camera open. engageCamera only posts a runnable, so
     * the camera opens after this method, including the 200 ms sleep on the calling thread, has
     * returned. OK is disabled because a decoded frame is processed without it.
     */
    private void onBarcodeSelected() {
        frameCamera.setVisibility(View.VISIBLE);
        engageCamera();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Utils.hideSoftKeyBoard(rlBarcode);
        svSearchHolder.setVisibility(View.GONE);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    /**
     * The NFC adapter is checked again here. Without one only the error label is shown and
     * scanning does not start. OK is disabled, as in barcode mode.
     */
    private void onNfcSelected() {
        Utils.hideSoftKeyBoard(rlNfc);
        svSearchHolder.setVisibility(View.GONE);
        llSearchHolder.setVisibility(View.GONE);
        frameCamera.setVisibility(View.GONE);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);

        final NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);
        final NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter == null) {
            txtNfcError.setVisibility(View.VISIBLE);
            lblNfcMessage.setVisibility(View.GONE);
        } else {
            txtNfcError.setVisibility(View.GONE);
            lblNfcMessage.setVisibility(View.VISIBLE);
            startNFCScanning();
        }
    }

    /**
     * Restores the search sections, hides the camera frame and re-enables OK in its active colour.
     */
    private void onManualSelected() {
        svSearchHolder.setVisibility(View.VISIBLE);
        llSearchHolder.setVisibility(View.VISIBLE);
        frameCamera.setVisibility(View.GONE);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_dark_red));
        btnContinue.setEnabled(true);
        btnContinue.setEnabled(true);
    }

    /**
     * Frame delivery is stopped before release so previewCb gets no more frames. The flag is then
     * reset and the preview and overlay views are removed. With no camera open, only these last
     * steps run.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        setCameraEngaged(false);
        frameCamera.removeAllViews();
        frameCamera.setVisibility(View.GONE);
    }

    /**
     * Posts the open to a handler on the current thread, so it runs on a later turn of the loop.
     * Inside, the scanner is set to density 3 on both axes with QR codes enabled. The
     * CameraPreview surface and the overlay from addScanDetailView are added to the frame, and
     * frames start to reach previewCb.
     */
    private void engageCamera() {
        final Handler customHandler = new Handler();
        Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                setCameraEngaged(true);
                if (isCameraAvailable()) {
                    previewing = true;
                    mAutoFocusHandler = new Handler();
                    mCamera = getCameraInstance();
                    // A failed open returns after the toast, with isCameraEngaged already true and
                    // no preview added.
                    if (mCamera == null) {
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }
                    mScanner = new ImageScanner();
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb,
                            autoFocusCB);
                    frameCamera.addView(mPreview);
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    addScanDetailView(frameCamera);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                }
                customHandler.removeCallbacks(this);
            }
        };
        customHandler.post(updateRunnable);
    }

    /**
     * Runs for each preview frame. If the camera parameters cannot be read, the camera is released
     * and engageCamera is retried after 200 ms. Otherwise the frame bytes are wrapped as a Y800
     * image of the current preview size and passed to the decoder; a non-zero result means at
     * least one symbol was found.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
            } catch (Exception re) {
                releaseCamera();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        engageCamera();
                    }
                }, 200);

                return;
            }
            Camera.Size size = parameters.getPreviewSize();

            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            int result = mScanner.scanImage(barcode);

            // On a hit, frame delivery and the preview stop first, so a second frame cannot be
            // processed. In barcode mode the camera is then released, and the code goes to
            // processScanning.
            if (result != 0) {
                previewing = false;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }

                SymbolSet syms = mScanner.getResults();
                // Only the first decoded symbol is used, stored as cardNumber with scanType 2.
                for (Symbol sym : syms) {
                    cardNumber = sym.getData();
                    scanType = 2;
                    break;
                }
                if (isBarcode) {
                    releaseCamera();
                }
                if (isNfc) {
                    txtNfcError.setVisibility(View.INVISIBLE);
                    lblNfcMessage.setVisibility(View.INVISIBLE);
                    stopNFCScanning();// Stop the foreground NFC scanning
                }
                processScanning(cardNumber, cardSerialNumber, scanType);
            }
        }

    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    /**
     * Skips focusing when no preview is running. An exception from autoFocus is only logged, and
     * the loop then stops because no callback follows.
     */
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

    /**
     * Inflates the scan overlay on top of the preview so that it fills the frame. releaseCamera's
     * removeAllViews takes it away again.
     */
    private void addScanDetailView(FrameLayout frame) {
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout.LayoutParams displayChkLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(inflater.inflate(R.layout.layout_scan_detail, frame, false), displayChkLayoutParams);

    }

    /**
     * Checks connectivity first and shows the network alert when offline. Otherwise the request
     * built by UserManager is run on the thread pool, and asyncHandler handles the reply as a
     * SavePersonResponse.
     */
    public void processSavePerson(String firstName, String lastName,
                                  String email, Boolean emailAllowed) {

        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(CustomerSelectionActivity.this,
                    LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
        } else {
            SavePersonTask task = new SavePersonTask(
                    CustomerSelectionActivity.this, asyncHandler);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    UserManager.getInstance().savePersonRequest(firstName, lastName, email, emailAllowed));
        }
    }

    /**
     * Back first closes an open customer list. Only a second press leaves, with result code 1003
     * and no data.
     */
    @Override
    public void onBackPressed() {
        if (rvCustomers.getVisibility() == View.VISIBLE) {
            rvCustomers.setVisibility(View.GONE);
        } else {
            Utils.hideSoftKeyBoard(toolbar);
            setResult(1003, null);
            finish();
            Global.activityFinishAnimationLeftToRight(CustomerSelectionActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases any open camera and unregisters the scanner receiver. The log entry written
        // here pairs with the one added in onCreate.
        super.onDestroy();
        releaseCamera();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        EventLogManager.getInstance(this).addLog(5, "CustomerSelectionActivity");
    }
}
