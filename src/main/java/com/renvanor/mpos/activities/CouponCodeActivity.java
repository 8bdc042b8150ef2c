/*
 * Collects discount coupon codes for a basket, typed by hand or scanned from the camera with ZBar,
 * and hands the accepted list back to the calling activity. Clicks and decoded barcodes go to
 * CouponCodePresenter through onCouponCodeValidateClicked. The presenter calls back into the
 * CouponCodeView methods here, and processCouponCode and reserveCouponCode start background tasks
 * whose answers come back as messages on validateCodeHandler and reserveCodeHandler. Codes the
 * presenter accepts are added to couponList, which backs the RecyclerView and becomes the result.
 * The camera is opened only in barcode mode, is released on pause and when manual mode is chosen,
 * and is reopened on resume if it was open.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.CouponCodeAdapter;
import com.renvanor.mpos.asynctasks.CouponCalculateAsync;
import com.renvanor.mpos.asynctasks.CouponReserveAsync;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomKeyListener;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.CriteriaCouponCalculate;
import com.renvanor.mpos.entities.reqres.CouponCalculateRequest;
import com.renvanor.mpos.entities.reqres.CouponCalculateResponse;
import com.renvanor.mpos.entities.reqres.CouponReserveResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Acts as the CouponCodeView for the presenter, supplying input values and carrying out the UI and
 * network steps the presenter asks for.
 */
public class CouponCodeActivity extends BaseActionbarActivity implements CouponCodeView {

    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;

    @BindView(R.id.tvBarcode)
    TextView tvBarcode;

    @BindView(R.id.viewBarcodeBottom)
    View viewBarcodeBottom;

    @BindView(R.id.rlManual)
    RelativeLayout rlManual;

    @BindView(R.id.tvManual)
    TextView tvManual;

    @BindView(R.id.viewManualBottom)
    View viewManualBottom;

    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;

    @BindView(R.id.edtCouponCode)
    EditText edtCouponCode;

    @BindView(R.id.imgDone)
    ImageView imgDone;

    @BindView(R.id.imgClear)
    ImageView imgClear;

    @BindView(R.id.okBtn)
    CustomButton btnContinue;

    @BindView(R.id.cancelBtn)
    CustomButton btnCancel;

    @BindView(R.id.llCouponCodeHolder)
    View llCouponCodeHolder;

    @BindView(R.id.rvCouponItems)
    RecyclerView rvCouoponItems;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvUser)
    TextView mTxtHome;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    /**
     * couponList is the adapter's backing list and the list returned on OK; it starts with the
     * basket's existing codes and loses entries deleted in the list.
     */
    private CouponCodeAdapter couponCodeAdapter;
    private CouponCodePresenter couponCodePresenter;
    private ArrayList<String> couponList;

    /**
     * Decides whether getCouponCode reads the scanned code or the text field, and whether
     * proceedForNextScan restarts the camera.
     */
    private boolean isBarcodeSelected = false;

    /**
     * mCamera is non-null only while the camera is open; releaseCamera and engageCamera use that
     * as the open flag.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler mAutoFocusHandler;
    private ImageScanner mScanner;
    /**
     * Gates the autofocus loop in doAutoFocus; it is set after startPreview and cleared when a
     * code is decoded or the camera is released.
     */
    private boolean previewing;
    /**
     * True when the camera was open at the last pause, so it is reopened on resume.
     */
    private boolean cameraOpenBeforePause;

    /**
     * Holds the last decoded barcode and, once processCouponCode runs, the code being checked;
     * error messages put it in place of "%1$s".
     */
    private String couponCode;

    private Handler validateCodeHandler;
    private Handler reserveCodeHandler;
    /**
     * Overwritten on each addCouponToList call, so the session id of the most recently accepted
     * coupon is the one returned.
     */
    private String sessionIdUsedForCoupon;

    private Basket basket;
    private double toBePaidAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "CouponCodeActivity");

        // The basket and amount are read only when the intent carries a "from" extra; the amount
        // defaults to 0 when its extra is missing.
        if (getIntent().getExtras().containsKey("from")) {
            basket = (Basket) getIntent().getExtras().getSerializable(Global.RECALCULATE_BASKET_ENTITY);
            toBePaidAmount = getIntent().getDoubleExtra(Global.TO_BE_PAID_AMOUNT, 0);
        }

        mTxtTitle.setText(LanguageManager.getInstance().getDiscountCode());
        // Measuring with unspecified specs gives the title a measured width, which updateTitle
        // later uses for centring.
        mTxtTitle.measure(0, 0);
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        mToolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        mToolbar.setNavigationOnClickListener((view) -> onBackPressed());
        mTxtHome.setOnClickListener(view -> onBackPressed());
        initViews();
        setHandler();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 10 ms delay lets layout place mTxtHome before updateTitle reads its window position.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        }, 10);
        // The flag is cleared first, so the camera is reopened once for each pause that found it
        // open.
        if (cameraOpenBeforePause) {
            cameraOpenBeforePause = false;
            frameCamera.setVisibility(View.VISIBLE);
            engageCamera();
        }
    }

    @Override
    protected void onPause() {
        // Must be read before releaseCamera sets mCamera to null.
        cameraOpenBeforePause = mCamera != null;
        releaseCamera();
        super.onPause();
    }

    /**
     * Centres the title on the display, then subtracts mTxtHome's window x so the margin is offset
     * by where that view starts. Example: display 1080, title 300 gives 540 - 150 = 390; with home
     * at x 40 the left margin is 350.
     */
    private void updateTitle() {
        int titleWidth = mTxtTitle.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        int screenCenterX = (display.getWidth() / 2) - (titleWidth / 2);

        int[] locations = new int[2];
        mTxtHome.getLocationInWindow(locations);
        int homeX = locations[0];

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mTxtTitle.getLayoutParams();
        titleParams.leftMargin = screenCenterX - homeX;
        mTxtTitle.setLayoutParams(titleParams);
    }

    /**
     * Resolves a theme attribute such as the up indicator to a drawable resource id; attribute 0
     * returns 0 without touching the theme.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0) return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    private void initViews() {
        tvBarcode.setText(LanguageManager.getInstance().getScanCode());
        tvManual.setText(LanguageManager.getInstance().getManual());
        btnContinue.setText(LanguageManager.getInstance().getOk());
        btnCancel.setText(LanguageManager.getInstance().getCancel());
        edtCouponCode.setHint(LanguageManager.getInstance().getDiscountCode());
        // Two watchers are attached: CustomKeyListener, and one that shows or hides the done and
        // clear icons.
        edtCouponCode.addTextChangedListener(new CustomKeyListener());
        edtCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text collapses both icons. Non-empty text expands them only while imgDone
                // is GONE, so typing more characters does not expand them again.
                if (s.length() == 0) {
                    Utils.collapseWidth(imgDone);
                    Utils.collapseWidth(imgClear);
                } else {
                    if (imgDone.getVisibility() == View.GONE) {
                        Utils.expandWidth(imgDone);
                        Utils.expandWidth(imgClear);
                    }

                }
            }
        });

        // The keyboard is requested 100 ms later, after the field has been laid out.
        edtCouponCode.postDelayed(() -> Utils.showSoftKeyBoard(edtCouponCode), 100);

        // Devices without the camera feature get no barcode option, so only manual entry can be
        // used.
        if (!isCameraAvailable()) {
            rlBarcode.setVisibility(View.GONE);
        } else {
            rlBarcode.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCouoponItems.setLayoutManager(manager);
        couponList = new ArrayList<>();
        // The delete callback removes the row by position and refreshes the whole list; the
        // basket's own codes are left as they are.
        couponCodeAdapter = new CouponCodeAdapter(couponList, position -> {
            couponList.remove(position);
            couponCodeAdapter.notifyDataSetChanged();
        });
        rvCouoponItems.setAdapter(couponCodeAdapter);

        // Codes already on the basket are preloaded so they show and are returned again on OK.
        if (basket.getCouponCodes() != null) {
            rvCouoponItems.setVisibility(View.VISIBLE);
            couponList.addAll(basket.getCouponCodes());
        }
        couponCodePresenter = new CouponCodePresenter(this);
    }

    private void setListener() {
        rlBarcode.setOnClickListener(view -> selectBarcodeForCouponCode());
        rlManual.setOnClickListener(view -> selectManualForCouponCode());
        btnCancel.setOnClickListener(view -> returnToCallingActivity());
        btnContinue.setOnClickListener(view -> returnResultToCallingActivity());
        // Both this icon and a decoded barcode go through the same presenter entry point, which
        // reads getCouponCode.
        imgDone.setOnClickListener(view -> couponCodePresenter.onCouponCodeValidateClicked());
        imgClear.setOnClickListener(view -> edtCouponCode.setText(""));
    }

    private void setHandler() {
        // Message 105 carries a CouponCalculateResponse in obj, which the presenter handles; 106
        // shows the generic FAIL dialog. Returning false leaves the message for the Handler's own
        // handleMessage as well.
        validateCodeHandler = new Handler(message -> {
            switch (message.what) {
                case 105:
                    CouponCalculateResponse couponCalculateResponse = (CouponCalculateResponse) message.obj;
                    couponCodePresenter.processCouponCalculateResponse(couponCalculateResponse);
                    break;
                case 106:
                    showErrorOnFailedCouponCalculateResponse(CouponStatus.FAIL);
                    break;
            }
            return false;
        });

        // Same scheme for reservation: 107 carries a CouponReserveResponse, and 108 shows the FAIL
        // dialog.
        reserveCodeHandler = new Handler(message -> {
            switch (message.what) {
                case 107:
                    CouponReserveResponse couponReserveResponse = (CouponReserveResponse) message.obj;
                    couponCodePresenter.processCouponReserveResponse(couponReserveResponse);
                    break;
                case 108:
                    showErrorOnFailedCouponCalculateResponse(CouponStatus.FAIL);
                    break;
            }
            return false;
        });
    }

    public boolean isCameraAvailable() {
        return WaiterPadApplication.getAppContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Returns null when Camera.open throws or no back-facing camera exists, so callers must check
     * for null.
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
     * Barcode mode hides the text entry and the coupon list before the camera starts.
     */
    @Override
    public void selectBarcodeForCouponCode() {
        isBarcodeSelected = true;
        viewBarcodeBottom.setVisibility(View.VISIBLE);
        viewManualBottom.setVisibility(View.GONE);
        llCouponCodeHolder.setVisibility(View.GONE);
        rvCouoponItems.setVisibility(View.GONE);
        onBarcodeSelected();
    }

    @Override
    public void selectManualForCouponCode() {
        // The camera is released first, so switching to manual stops the preview and empties the
        // camera frame.
        releaseCamera();
        isBarcodeSelected = false;
        viewBarcodeBottom.setVisibility(View.GONE);
        viewManualBottom.setVisibility(View.VISIBLE);
        llCouponCodeHolder.setVisibility(View.VISIBLE);
        rvCouoponItems.setVisibility(View.VISIBLE);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_dark_red));
        btnContinue.setEnabled(true);
    }


    private void onBarcodeSelected() {
        frameCamera.setVisibility(View.VISIBLE);
        engageCamera();
        Utils.hideSoftKeyBoard(rlBarcode);
        // OK stays disabled while scanning; addCouponToList or a switch to manual mode enables it
        // again.
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    /**
     * The preview callback is cleared before release, so no frame reaches a released camera.
     * Removing the frame's views lets the next engageCamera add a fresh preview.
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
     * Feeds each preview frame to ZBar. If the camera parameters cannot be read, the camera is
     * released and opened again 200 ms later.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null) return;
            Camera.Parameters parameters;
            try {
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

            // "Y800" tells ZBar to read the buffer as 8-bit luminance, which matches the leading Y
            // plane of the default NV21 preview format.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            int result = mScanner.scanImage(barcode);
            // A non-zero result means at least one symbol was found; stopping the preview keeps
            // the same code from being decoded over and over.
            if (result != 0) {
                previewing = false;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }
                SymbolSet syms = mScanner.getResults();
                // The break means only the first decoded symbol is used, even when a frame
                // contains several.
                for (Symbol sym : syms) {
                    Utils.logd("Barcode Data : " + sym.getData());
                    couponCode = sym.getData();
                    // In barcode mode the camera is fully released before validation;
                    // proceedForNextScan reopens it after an error.
                    if (isBarcodeSelected) {
                        releaseCamera();
                    }
                    couponCodePresenter.onCouponCodeValidateClicked();
                    break;
                }
            }
        }
    };


    /**
     * Forms a loop: each completed focus schedules doAutoFocus one second later, which focuses
     * again while previewing is true.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    /**
     * Runs the setup on the main looper. It returns early if mCamera is already set, so repeated
     * calls from resume, retries or mode switches never open a second camera.
     */
    private void engageCamera() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            public void run() {
                if (isCameraAvailable()) {
                    if (mCamera != null) {
                        return;
                    }
                    mAutoFocusHandler = new Handler();
                    // Create an instance of Camera
                    mCamera = getCameraInstance();

                    if (mCamera == null) {
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }

                    // Configure the scanner, then attach the camera preview to the frame.
                    mScanner = new ImageScanner();
                    // Symbol 0 applies the setting to every symbology; a density of 3 scans every
                    // third row and column.
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);

                    // The preview view gets both callbacks, and the preview callback is also set
                    // on the camera directly.
                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb, autoFocusCB);
                    frameCamera.addView(mPreview);
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                } else {
                    Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                }

                handler.removeCallbacks(this);
            }
        });
    }

    /**
     * Focuses only while previewing with an open camera; exceptions from autoFocus are logged so
     * the loop just stops.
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


    @Override
    public void onBackPressed() {
        Utils.hideSoftKeyBoard(mToolbar);
        // Back finishes with result 1003 and no data. Cancel uses 1011, and OK uses 1010 with the
        // codes.
        setResult(1003, null);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "CouponCodeActivity");
    }

    @Override
    public String getCouponCode() {
        // In barcode mode this returns the decoded value; otherwise it returns the field's text,
        // which may be empty.
        if (isBarcodeSelected) {
            return couponCode;
        }
        return edtCouponCode.getText().toString();
    }

    @Override
    public double getToBePaidAmount() {
        return toBePaidAmount;
    }

    @Override
    public void showTotalZeroError() {
        Utils.showToast(getString(R.string.total_zero_error));
    }

    @Override
    public String getSessionId() {
        return WaiterPadApplication.getServiceContext().getSessionId();
    }

    @Override
    public void showEmptyCouponCodeError() {
        Utils.showToast(LanguageManager.getInstance().getPleaseEnterDetails());
    }

    @Override
    public boolean isCouponUsedPreviously(String couponCode) {
        // Checks the basket's code list. processCouponCode replaces that list with couponList plus
        // the candidate, so after a check it also holds the code that was last sent.
        return (basket.getCouponCodes() != null && basket.getCouponCodes().contains(couponCode));
    }

    @Override
    public void showCouponUsedError() {
        Utils.showToast(getErrorMessage(CouponStatus.COUPON_SALES_SERIES_ALREADY_USED));
        edtCouponCode.getText().clear();
    }

    @Override
    public void addCouponToList(String couponCode, double amount, String sessionId) {
        couponList.add(couponCode);
        sessionIdUsedForCoupon = sessionId;
        if (rvCouoponItems.getVisibility() == View.GONE) {
            rvCouoponItems.setVisibility(View.VISIBLE);
        }
        couponCodeAdapter.notifyDataSetChanged();
        edtCouponCode.setText("");
        llCouponCodeHolder.setVisibility(View.VISIBLE);
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_dark_red));
        btnContinue.setEnabled(true);
    }

    /**
     * Method used to return to Calling Activity
     */
    public void returnResultToCallingActivity() {

        // Returns couponList, with the preloaded codes minus any deleted ones, and the last
        // session id. The id is null if no coupon was added on this screen.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Global.COUPON_CODE, couponList);
        intent.putExtra(Global.COUPON_SESSION_ID, sessionIdUsedForCoupon);
        setResult(1010, intent);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * Method used to return to Calling Activity
     */
    @Override
    public void returnToCallingActivity() {

        setResult(1011);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    public void showErrorOnFailedCouponCalculateResponse(CouponStatus couponStatus) {
        // The "%1$s" placeholder is filled with couponCode. On either branch, dismissing the
        // dialog calls proceedForNextScan.
        String message = getErrorMessage(couponStatus);
        if (message.contains("%1$s")) {
            message = message.replace("%1$s", couponCode);
        }
        if (couponStatus == CouponStatus.FAIL) {
            (new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            })).show();
        } else {
            (new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            })).show();
        }
    }

    @Override
    public void removeCouponFromBasket(String couponCode) {
        // Changes the shared basket, which later calculate requests are built from.
        basket.removeCouponCode(couponCode);
    }

    @Override
    public void showErrorOnFailedCouponReserveResponse(CouponStatus couponStatus) {
        // Same message and placeholder handling as the calculate error, used for reservation
        // failures.
        String message = getErrorMessage(couponStatus);
        if (message.contains("%1$s")) {
            message = message.replace("%1$s", couponCode);
        }
        if (couponStatus == CouponStatus.FAIL) {
            (new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            })).show();
        } else {
            (new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            })).show();
        }
    }

    /**
     * After an error, barcode mode reopens the camera. Manual mode brings the keyboard back and
     * selects any existing text so it can be typed over.
     */
    private void proceedForNextScan() {
        if (isBarcodeSelected) {
            onBarcodeSelected();
        } else {
            edtCouponCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showSoftKeyBoard(edtCouponCode);
                    if (edtCouponCode.getText().length() > 0) {
                        edtCouponCode.setSelection(0, edtCouponCode.getText().length());
                    }
                }
            }, 100);

        }
    }

    @Override
    public void processCouponCode(String codeToProcess) {
        // The server calculates with every listed code plus the candidate, because the basket's
        // codes are replaced by a copy of couponList with the candidate added. The answer arrives
        // on validateCodeHandler as message 105 or 106.
        List<String> couponCodes = new ArrayList<>(couponList);
        couponCodes.add(codeToProcess);
        couponCode = codeToProcess;
        basket.setCouponCodes(couponCodes);
        CriteriaCouponCalculate criteriaCouponCalculate = new CriteriaCouponCalculate(basket);
        CouponCalculateRequest couponCalculateRequest = new CouponCalculateRequest(WaiterPadApplication.getServiceContext(), criteriaCouponCalculate);
        new CouponCalculateAsync(this, validateCodeHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, couponCalculateRequest);
    }

    @Override
    public void reserveCouponCode(String code) {
        // Builds the request from the object returned by Utils.copy, holding only this one code,
        // instead of changing this.basket's list. The result arrives on reserveCodeHandler.
        List<String> couponCodes = new ArrayList<>();
        couponCodes.add(code);
        Basket basket = (Basket) Utils.copy(this.basket);
        basket.setCouponCodes(couponCodes);
        CriteriaCouponCalculate criteriaCouponCalculate = new CriteriaCouponCalculate(basket);
        CouponCalculateRequest couponCalculateRequest = new CouponCalculateRequest(WaiterPadApplication.getServiceContext(), criteriaCouponCalculate);
        new CouponReserveAsync(this, reserveCodeHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, couponCalculateRequest);
    }

    @Override
    public String getErrorMessage(CouponStatus couponStatus) {
        // FAIL and any status not listed keep the generic validation-failure text.
        String toastMessage = LanguageManager.getInstance().getValidateCouponCodeFail();
        switch (couponStatus) {
            case COUPON_NOT_FOUND:
                toastMessage = LanguageManager.getInstance().getCouponNotFound();
                break;
            case COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP:
                toastMessage = LanguageManager.getInstance().getCouponCanNotBeUsedByAddressGroup();
                break;
            case COUPON_CAN_NOT_BE_USED_IN_DIVISION:
                toastMessage = LanguageManager.getInstance().getCouponCanNotBeUsedInDivision();
                break;
            case COUPON_IS_NO_VALID_YET:
                toastMessage = LanguageManager.getInstance().getCouponIsNotValidYet();
                break;
            case COUPON_EXPIRED:
                toastMessage = LanguageManager.getInstance().getCouponExpired();
                break;
            case COUPON_USED_IN_INVALID_TIME_FRAME:
                toastMessage = LanguageManager.getInstance().getCouponUsedInInvalidTimeFrame();
                break;
            case COUPON_USED_ON_WRONG_DAY_OF_WEEK:
                toastMessage = LanguageManager.getInstance().getCouponUsedOnWrongDayOfWeek();
                break;
            case COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL:
                toastMessage = LanguageManager.getInstance().getCouponCanNotBeUsedInThisSalesChannel();
                break;
            case COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED:
                toastMessage = LanguageManager.getInstance().getCouponMaximumNumberOfUsagesReached();
                break;
            case COUPON_NOT_APPLICABLE_TO_SALES:
                toastMessage = LanguageManager.getInstance().getCouponNotApplicableToSales();
                break;
            case COUPON_SALES_SERIES_ALREADY_USED:
                toastMessage = LanguageManager.getInstance().getCouponSalesSeriesAlreadyUsed();
                break;
            case COUPONS_CAN_NOT_BE_USED_TOGETHER:
                toastMessage = LanguageManager.getInstance().getCouponsCanNotBeUsedTogether();
                break;
            case COUPON_INSUFFICIENT_CREDITS:
                toastMessage = LanguageManager.getInstance().getCouponInsufficientCredits();
                break;
            case COUPON_IS_NO_VOUCHER:
                toastMessage = LanguageManager.getInstance().getCouponIsNoVoucher();
                break;
        }
        return toastMessage;
    }
}
