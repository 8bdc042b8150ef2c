/*
 * Lets the user enter a gift card code by typing it, scanning a barcode with the camera, or
 * tapping an NFC card, then looks the code up and returns the outcome to the calling screen. Each
 * entry mode sets currentSelection, and setSelection then swaps the visible panel and starts or
 * stops NFC scanning. The camera is opened only for barcode mode and is released on any other
 * choice, on pause and on destroy. Every source of a code ends in processGiftCardNumber, which
 * runs GiftCertificateAsync; its reply comes back through validateCodeHandler to the presenter.
 * The GiftCardView methods implemented here apply the discount, show errors or retry an NFC read
 * with the card's other identifier.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.GiftCertificateAsync;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CustomKeyListener;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.GiftCertificateCriteria;
import com.renvanor.mpos.entities.GiftDiscount;
import com.renvanor.mpos.entities.reqres.GiftCertificateRequest;
import com.renvanor.mpos.entities.reqres.GiftCertificateResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Acts both as the presenter's view and as the NFC reader callback, so card reads arrive through
 * onCardRead.
 */
public class GiftCardActivity extends BaseNfcActionbarActivity implements GiftCardView, BaseNfcActionbarActivity.NFCReaderCallBack {

    /**
     * The active entry mode; it decides which panel setSelection shows and where getGiftCardNumber
     * reads the code from.
     */
    private enum CurrentSelection{MANUAL,BARCODE,NFC}
    private GiftCardPresenter giftCardPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.tvBarcode)
    TextView tvBarcode;
    @BindView(R.id.tvManual)
    TextView tvManual;

    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;

    @BindView(R.id.edtGiftCardNumber)
    EditText edtGiftCardNumber;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.okBtn)
    CustomButton btnContinue;

    @BindView(R.id.cancelBtn)
    CustomButton btnCancel;

    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;
    @BindView(R.id.llCodeHolder)
    View llCodeHolder;
    @BindView(R.id.viewBarcodeBottom)
    View viewBarcodeBottom;
    @BindView(R.id.viewManualBottom)
    View viewManualBottom;
    @BindView(R.id.viewNfcBottom)
    View viewNfcBottom;
    @BindView(R.id.txtNfcError)
    TextView txtNfcError;
    @BindView(R.id.txtNfcMessage)
    TextView txtNfcMessage;
    @BindView(R.id.rlNfc)
    View rlNfc;

    /**
     * Set to MANUAL in initViews, so the typed-code panel is the starting mode.
     */
    private CurrentSelection currentSelection;
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Created anew on each engageCamera call and read by previewCb for every preview frame.
     */
    private ImageScanner mScanner;
    private Handler mAutoFocusHandler;
    /**
     * Receives the lookup reply from GiftCertificateAsync; created in setHandler on the thread
     * that runs onCreate.
     */
    private Handler validateCodeHandler;
    /**
     * True while the camera preview is feeding frames; doAutoFocus checks it, and onPause copies
     * it into resumeCamera.
     */
    private boolean previewing;
    private boolean resumeCamera;
    /**
     * The code most recently decoded from a barcode or sent for lookup; getGiftCardNumber returns
     * it in every mode except MANUAL.
     */
    private String giftCardNumber;
    private Basket basket;
    /**
     * Both NFC values from the last read are kept so tryOtherParamForGiftCard can resend the same
     * card with the other identifier.
     */
    private String cardNumber;
    private String cardSerialNumber;
    /**
     * Chooses which NFC value is sent: "CSN" sends the serial number, any other non-empty value
     * sends the card number, and an empty value falls back by content. A switch made by
     * tryOtherParamForGiftCard stays in place for later reads.
     */
    private String currentNFCScanType = "RCX_CardNR";
    /**
     * Counts NFC lookups since the last resetRequestCount; triedBothParam turns true once it
     * reaches 2.
     */
    private int currentRequestCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen window setup runs before super.onCreate and before the content view is
        // set.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_gift_card);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "CouponCodeActivity");
        // The basket is read only when the caller passed a "from" extra; processGiftCardNumber
        // later writes the card number into this basket.
        if(getIntent().getExtras().containsKey("from")){
            basket = (Basket) getIntent().getExtras().getSerializable(Global.RECALCULATE_BASKET_ENTITY);
        }
        // Views and the presenter are set up before the result handler and the click listeners, so
        // a click never finds them unset.
        initToolbar();
        initViews();
        setHandler();
        setListener();
    }

    private void initToolbar(){
        txtTitle.setText(getString(R.string.gift_card));
        // Measuring with unspecified sizes gives txtTitle a measured width, which updateTitle uses
        // to centre the title.
        txtTitle.measure(0,0);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_bg));
        // The up arrow is resolved from the current theme's homeAsUpIndicator attribute.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews(){
        currentSelection=CurrentSelection.MANUAL;
        tvBarcode.setText(LanguageManager.getInstance().getScanCode());
        tvManual.setText(LanguageManager.getInstance().getManual());
        btnContinue.setText(LanguageManager.getInstance().getOk());
        btnCancel.setText(LanguageManager.getInstance().getCancel());
        edtGiftCardNumber.setHint(LanguageManager.getInstance().getDiscountCode());

        edtGiftCardNumber.addTextChangedListener(new CustomKeyListener());
        // The NFC option appears only when the device has an NFC adapter, and only then is this
        // activity registered to receive card reads.
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        android.nfc.NfcAdapter adapter = manager.getDefaultAdapter();
        if(adapter==null){
            rlNfc.setVisibility(View.GONE);
        }else{
            rlNfc.setVisibility(View.VISIBLE);
            setCallbackListener(this);
        }
        // Shows the tick and clear icons while the field has text and collapses them when it is
        // empty. They are expanded only while imgDone is GONE, so later keystrokes do not expand
        // them again.
        edtGiftCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()==0){
                    Utils.collapseWidth(imgDone);
                    Utils.collapseWidth(imgClear);
                }else{
                    if(imgDone.getVisibility()==View.GONE){
                        Utils.expandWidth(imgDone);
                        Utils.expandWidth(imgClear);
                    }

                }
            }
        });
        edtGiftCardNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtGiftCardNumber);
            }
        },100);
        // Without the camera system feature the barcode option is hidden.
        if(!isCameraAvailable()){
            rlBarcode.setVisibility(View.GONE);
        }else{
            rlBarcode.setVisibility(View.VISIBLE);
        }
        giftCardPresenter = new GiftCardPresenter(this);
    }

    private void setListener(){
        rlBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBarcode();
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
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnToCallingActivity();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The tick icon submits a typed code; the barcode scanner calls the same presenter method
        // once a code is decoded.
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftCardPresenter.onCouponCodeValidateClicked();
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtGiftCardNumber.setText("");
            }
        });
    }

    private void setHandler() {
        // Message 117 carries a GiftCertificateResponse to the presenter. Message 118 shows the
        // generic gift card error and, in NFC mode, restarts NFC scanning so a card can be tapped
        // again. Returning false lets the Handler's own handleMessage run as well.
        validateCodeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 117:
                        GiftCertificateResponse giftCertificateResponse = (GiftCertificateResponse) msg.obj;
                        giftCardPresenter.processGiftCardResponse(giftCertificateResponse);
                        break;

                    case 118:
                        CouponStatus status = CouponStatus.FAIL;
                        showGiftCardError(null);
                        if (currentSelection == CurrentSelection.NFC) {
                            startNFCScanning(true);
                        }
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void selectBarcode() {
        // setSelection runs first to hide the code field and stop NFC; only then does
        // onBarcodeSelected open the camera.
        currentSelection=CurrentSelection.BARCODE;
        setSelection();
        onBarcodeSelected();
    }

    @Override
    public void selectManual() {
        currentSelection=CurrentSelection.MANUAL;
        setSelection();
        // Leaving barcode mode releases the camera and hides its preview frame.
        releaseCamera();
        btnContinue.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_dark_red));
        btnContinue.setEnabled(true);
    }

    @Override
    public void selectNFC() {
        currentSelection=CurrentSelection.NFC;
        setSelection();
        releaseCamera();
        // The OK button is greyed and disabled, as in barcode mode; in NFC mode the lookup starts
        // from onCardRead.
        btnContinue.setBackgroundColor(ContextCompat.getColor(this,R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    /**
     * Each mode shows exactly one bottom indicator. Barcode and manual stop NFC scanning and NFC
     * starts it. Only manual mode shows the code field and the keyboard.
     */
    private void setSelection(){
        switch (currentSelection){
            case BARCODE:
                llCodeHolder.setVisibility(View.GONE);
                viewBarcodeBottom.setVisibility(View.VISIBLE);
                viewManualBottom.setVisibility(View.GONE);
                viewNfcBottom.setVisibility(View.GONE);
                txtNfcError.setVisibility(View.GONE);
                txtNfcMessage.setVisibility(View.GONE);
                Utils.hideSoftKeyBoard(txtNfcMessage);
                stopNFCScanning();
                break;
            case MANUAL:
                llCodeHolder.setVisibility(View.VISIBLE);
                viewBarcodeBottom.setVisibility(View.GONE);
                viewManualBottom.setVisibility(View.VISIBLE);
                viewNfcBottom.setVisibility(View.GONE);
                txtNfcError.setVisibility(View.GONE);
                txtNfcMessage.setVisibility(View.GONE);
                Utils.showSoftKeyBoard(edtGiftCardNumber);
                stopNFCScanning();
                break;
            case NFC:
                llCodeHolder.setVisibility(View.GONE);
                viewBarcodeBottom.setVisibility(View.GONE);
                viewManualBottom.setVisibility(View.GONE);
                viewNfcBottom.setVisibility(View.VISIBLE);
                txtNfcMessage.setVisibility(View.VISIBLE);
                Utils.hideSoftKeyBoard(txtNfcMessage);
                startNFCScanning(true);
                break;
        }
    }
    @Override
    public void showEmptyGiftCardNumberError() {
        Utils.showToast(getString(R.string.error_empty_gift_card_number));
    }

    @Override
    public void onCardRead(String cardNumber, String csn) {
        this.cardNumber=cardNumber;
        this.cardSerialNumber=csn;

        currentRequestCount=currentRequestCount+1;
        if(!TextUtils.isEmpty(currentNFCScanType)){
            if(currentNFCScanType.equals("CSN")){
                processGiftCardNumber(csn);
            }else{
                processGiftCardNumber(cardNumber);
            }
        }else{
            if(cardNumber.length()>0){
                processGiftCardNumber(cardNumber);
            }else{
                processGiftCardNumber(csn);
            }
        }

    }

    @Override
    public void processGiftCardNumber(String cardNumber){
        giftCardNumber=cardNumber;
        GiftCertificateCriteria criteria = new GiftCertificateCriteria();
        basket.clearGiftCardNumbers();
        basket.addGiftCardNumber(cardNumber);
        criteria.setBasket(basket);
        GiftCertificateRequest request = new GiftCertificateRequest(WaiterPadApplication.getServiceContext(), criteria);
        new GiftCertificateAsync(this, validateCodeHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public boolean triedBothParam(){
        return currentRequestCount>=2;
    }

    @Override
    public void resetRequestCount(){
        currentRequestCount=0;
    }

    @Override
    public void tryOtherParamForGiftCard(){
        if(currentNFCScanType.equals("CSN")) {
            currentNFCScanType="RCX_CardNR";
        }else{
            currentNFCScanType="CSN";
        }

        onCardRead(cardNumber, cardSerialNumber);

    }

    @Override
    public void returnToCallingActivity() {
        setResult(1023);
        this.finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    private void onBarcodeSelected(){
        releaseCamera();
        frameCamera.setVisibility(View.VISIBLE);
        engageCamera();
        Utils.hideSoftKeyBoard(rlBarcode);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this,R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);

    }
    @Override
    public String getGiftCardNumber() {
        if(currentSelection != CurrentSelection.MANUAL){
            return giftCardNumber;
        }else {
            return edtGiftCardNumber.getText().toString();
        }
    }

    @Override
    public void applyGiftCardToOrder(GiftDiscount giftDiscount) {

        Intent intent = new Intent();
        intent.putExtra(Global.GIFT_CARD_DISCOUNT, giftDiscount);
        setResult(1022, intent);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * The code argument is not shown; the toast text is a fixed localized string.
     */
    @Override
    public void showGiftCertificateNotFoundError(String code) {
        Utils.showToast(getString(R.string.error_gift_card_not_found));
    }

    /**
     * The balance argument is not shown; only the fixed no-balance message appears.
     */
    @Override
    public void showGiftCertificateNoBalanceError(String balance) {
        Utils.showToast(getString(R.string.error_gift_card_no_balance));
    }

    /**
     * Always shows the same generic gift card error, whatever message is passed in.
     */
    @Override
    public void showGiftCardError(String message) {
        Utils.showToast(getString(R.string.error_gift_card_issue));
    }

    /**
     * Checks the camera system feature through the application context, so it can be called before
     * a camera is opened.
     */
    public boolean isCameraAvailable() {
        return WaiterPadApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Camera.open() opens the first back-facing camera. Any exception, for example when another
     * app holds the camera, is printed and null is returned, so callers must check for null.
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


    /**
     * The setup is posted to a Handler on the current thread rather than run inline. It opens the
     * camera, builds a zbar scanner, attaches a CameraPreview to the frame and starts the preview
     * with previewCb receiving frames. If the camera is missing or cannot be opened, a toast is
     * shown and nothing is attached.
     */
    private void engageCamera() {

        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCameraAvailable()) {
                    mAutoFocusHandler = new Handler();
                    mCamera = getCameraInstance();
                    if (mCamera == null) {
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }
                    /* Instance barcode scanner */
                    mScanner = new ImageScanner();

                    // A density of 3 makes zbar scan every third pixel row and column, trading
                    // some accuracy for speed.
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);

                    // Config applied to symbology 0 affects every symbol type; QR code decoding is
                    // then enabled on its own.
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);

                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb,
                            autoFocusCB);
                    frameCamera.addView(mPreview);

                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                }else{
                    Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                }

                handler.removeCallbacks(this);// remove callback
            }
        });
    }

    /**
     * The preview callback is cleared before release so no frame is delivered for a released
     * camera. The method may be called with no camera open, and it always empties and hides the
     * preview frame. onBarcodeSelected calls it first, so choosing barcode again never leaves two
     * cameras open.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        frameCamera.removeAllViews();
        frameCamera.setVisibility(View.GONE);
    }



    /**
     * Decodes each preview frame. If the camera parameters cannot be read, the camera is released
     * and opened again 200 ms later. On a successful decode the preview is stopped, the first
     * symbol becomes giftCardNumber and the presenter is asked to validate it.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if(camera == null) {
                // avoid FC if camera is already released.
                return;
            }
            Camera.Parameters parameters = null;
            try{
                parameters = camera.getParameters();
            }catch (Exception e){
                releaseCamera();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        engageCamera();//call method again to reengage
                    }
                }, 200);
                return;
            }
            Camera.Size size = parameters.getPreviewSize();

            // "Y800" is zbar's 8-bit greyscale format. The scanner reads the frame's leading
            // width*height bytes, the luminance plane of the camera's default preview format, as
            // the image.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            int result = mScanner.scanImage(barcode);

            // scanImage returns the number of symbols found, so any non-zero value means at least
            // one code was decoded.
            if (result != 0) {
                previewing = false;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }


                SymbolSet syms = mScanner.getResults();
                // When one frame holds several codes, only the first symbol the iterator returns
                // is used.
                Symbol sym = syms.iterator().next();
                giftCardNumber = sym.getData();
                // In barcode mode the camera stays open but stopped; it is released only if the
                // mode changed while the frame was being decoded.
                if(currentSelection != CurrentSelection.BARCODE){
                    releaseCamera();
                }
                giftCardPresenter.onCouponCodeValidateClicked();
            }
        }
    };

    /**
     * Mimic continuous auto-focusing
     *
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        // Each finished focus pass queues doAutoFocus one second later, which starts the next
        // pass, so focusing repeats while the preview runs.
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    /**
     * The loop stops once previewing is false or the camera is gone. A failing autoFocus call is
     * logged instead of thrown, which also ends the loop.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing&&mCamera!=null){
                try{
                    mCamera.autoFocus(autoFocusCB);
                }catch (Exception e){
                    Utils.logd(e.getMessage());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A camera released on pause while scanning is opened again.
        if (resumeCamera) {
            resumeCamera = false;
            onBarcodeSelected();
        }
        // The title is centred 10 ms later; updateTitle reads txtHome's position in the window.
        Runnable updateTitle = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(updateTitle, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // previewing is saved before releaseCamera clears it, so onResume knows whether scanning
        // was in progress.
        resumeCamera = previewing;
        releaseCamera();
    }

    /**
     * Centres the title on the screen, with its margin measured from txtHome's x position. For
     * example, a 1080 px screen and a 300 px title give a start of 540 - 150 = 390; with txtHome
     * at x 40 the left margin is 350.
     */
    private void updateTitle() {
        int titleWidth = txtTitle.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int titleStartingPoint = (screenWidth/2) - (titleWidth/2);
        int []location = new int[2];
        txtHome.getLocationInWindow(location);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
        layoutParams.leftMargin = titleStartingPoint - location[0];
        txtTitle.setLayoutParams(layoutParams);
    }

    /**
     * Returns 0 for attribute 0 without consulting the theme; otherwise it returns the resource id
     * the theme resolves the attribute to.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing, and result 1003 carries no data.
        Utils.hideSoftKeyBoard(toolbar);
        setResult(1003,null);
        this.finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the base class tears the activity down.
        releaseCamera();
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "CouponCodeActivity");
    }

}
