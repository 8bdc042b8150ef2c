/*
 * Adds articles to a separate scratch order by barcode, read either from camera frames decoded
 * with a ZBar ImageScanner or from text typed or sent by an external scanner into edtCode. Every
 * accepted code goes through processBarcode, which runs FindArticlesAsync off the main thread; its
 * reply comes back through configHandler to ArticleBarcodePresenter, which calls this activity's
 * ArticleBarcodeView methods to add the item or show an error. The scratch order lives in
 * OrderManager under the table id plus "articles". Ok returns it as a send request (asking for a
 * customer first when needed), Cancel drops it, and the up action merges it into the table's own
 * order. The canScanBarcode flag lets only one code be in flight at a time.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.ArticlesAdapterListener;
import com.renvanor.mpos.adapters.ArticlesRecyclerAdapter;
import com.renvanor.mpos.asynctasks.FindArticlesAsync;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.controls.TextEditorCallback;
import com.renvanor.mpos.controls.TextEditorListener;
import com.renvanor.mpos.entities.FindArticlesSearchCriteria;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.FindArticlesRequest;
import com.renvanor.mpos.entities.reqres.FindArticlesResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Implements ArticleBarcodeView so the presenter can drive the screen. onClick and onTouch have
 * only default branches, so onTouch releases the camera for any view it is attached to.
 */
public class ArticleBarcodeActivity extends BaseActionbarActivity implements View.OnClickListener,View.OnTouchListener,ArticleBarcodeView {

    /**
     * Gate for new codes: each submit path clears it right after calling processBarcode.
     * barcodeRunnable reopens it after defaultPauseTime, and the clear button, releaseCamera, the
     * modifier dialog and the inactive-period error reopen it at once. While it is false, camera
     * frames arrive but are not decoded.
     */
    private boolean canScanBarcode = true;
    /**
     * Key of the scratch order: the intent's table id with "articles" appended, so "7" becomes
     * "7articles". This keeps scanned items apart from the order under originalTableId.
     */
    private String selectedTableId;
    private String originalTableId;
    /**
     * True from startPreview in engageCamera until releaseCamera; doAutoFocus checks it, so the
     * focus loop stops once the camera is released.
     */
    private boolean previewing;
    /**
     * Set in onPause when camera mode was showing, so onResume reopens the camera only in that
     * case.
     */
    private boolean cameraReleasedOnPause;
    /**
     * The scratch order's sales as shown by the adapter; after each add it is kept newest-first by
     * the double reverse in addItemToList.
     */
    private List<TableSale> tableSales;
    private ArticlesRecyclerAdapter articlesRecyclerAdapter;
    /**
     * Read by onOptionsItemSelected to toggle modes and by onCreateOptionsMenu to pick the icon.
     * It is set true inside the runnable that engageCamera posts, even when no camera opens, and
     * false in releaseCamera.
     */
    private boolean isCameraEngaged;// there are two mode
    //1:) barcode scanning either externally by external laser scanner (bluetooth) or by edittext
    //2) barcode scanning by camera barcode scanner

    @BindView(R.id.llCodeHolder)
    View llCodeHolder;

    /**
     * Receives typed codes or codes from an external scanner; text is submitted through the editor
     * Done/Next action or imgDone.
     */
    @BindView(R.id.edtCode)
    EditText edtCode;

    @BindView(R.id.imgDone)
    ImageView imgDone;

    @BindView(R.id.imgClear)
    ImageView imgClear;

    @BindView(R.id.rvArticles)
    RecyclerView rvArticles;

    /**
     * Shown while the list is empty. It also serves as the view barcodeRunnable is posted on, so
     * its removeCallbacks in onPause cancels a pending reopen of the gate.
     */
    @BindView(R.id.txtMessageScanBarcode)
    TextView txtMessageScanBarcode;

    @BindView(R.id.cancelBtn)
    Button btnCancel;

    @BindView(R.id.okBtn)
    Button btnOk;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtHome)
    TextView txtHome;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    /**
     * Holds Ok and Cancel; it is visible only while the scratch order has at least one sale.
     */
    @BindView(R.id.llButtonHolder)
    View llButtonHolder;

    /**
     * Created in initViews; it interprets FindArticlesResponse objects and chooses which view
     * method to call.
     */
    private ArticleBarcodePresenter presenter;


    /**
     * Clears the error badge on edtCode. The error methods post it with a 2000 ms delay, and
     * onPause cancels it.
     */
    private Runnable clearErrorRunnable = new Runnable() {
        @Override
        public void run() {
            edtCode.setError(null);
        }
    };

    private Handler clearErrorHandler = new Handler();


    /**
     * Reopens scanning once the pause after a handled result has passed.
     */
    Runnable barcodeRunnable = new Runnable() {
        @Override
        public void run() {
            canScanBarcode = true;
        }
    };

    /**
     * Delay in milliseconds before the next code is accepted. The camera keeps delivering frames
     * of the same barcode, so this stops it from being submitted again right away.
     */
    private static final int defaultPauseTime = 1500;

    /**
     * Created during construction on the main thread, so handleMessage runs there and the
     * presenter may touch views. FindArticlesAsync reports back through it.
     */
    Handler configHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 88: {
                    // What 88 carries the response in obj; with a null obj nothing is processed.
                    if (msg.obj != null) {
                        FindArticlesResponse response = (FindArticlesResponse)msg.obj;
                        presenter.processFindArticlesResponse(response);


                    }
                }
                // Without this break, a success would fall through to case 89 and a second, null
                // response would be processed.
                break;

                //case no.89 means error in response
                // there could be any error
                case 89: {

                    presenter.processFindArticlesResponse(null);

                }
                break;

            }
        }
    };

    /**
     * Recreated on each engageCamera; it runs the autofocus loop.
     */
    private Handler mAutoFocusHandler;
    /**
     * Null whenever no camera is open; releaseCamera and doAutoFocus test it.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private ImageScanner mScanner;

    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;

    static {
        // Loads the native iconv library when the class initialises, before engageCamera creates
        // any ImageScanner.
        System.loadLibrary("iconv");
    }

    // Mimic continuous auto-focusing
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // A doAutoFocus still queued after releaseCamera sees previewing false or mCamera null
            // and does not call autoFocus.
            if (previewing && mCamera != null)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The preview size is read for every frame so the image dimensions match the byte
            // buffer being wrapped.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // The frame's bytes are wrapped as a Y800 image of the preview size for ZBar to scan.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            // With the gate closed the frame is dropped without decoding.
            if (canScanBarcode) {
                int result = mScanner.scanImage(barcode);
                // A zero result means nothing was decoded in this frame.
                if (result != 0) {
                    SymbolSet syms = mScanner.getResults();
                    // only the first decoded symbol is used
                    for (Symbol sym : syms) {
                        String barcode_ = sym.getData();
                        processBarcode(barcode_);
                        // Closing the gate here drops the frames that follow until a result path
                        // reopens it.
                        canScanBarcode = false;

                        break;
                    }
                }
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Every focus attempt, successful or not, queues doAutoFocus again after 1000 ms. This
            // forms a loop that keeps going until previewing turns false.
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen window flags are applied before super.onCreate and setContentView.
        Utils.makeFullScreenWindow(this,true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_barcode);
        ButterKnife.bind(this);



        EventLogManager.getInstance(this).addLog(4, "ArticleBarcodeActivity");

        // The keyboard starts hidden; in text mode switchMode shows it again after a short delay.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The launching intent must carry extras with selected_table_id; a missing key yields
        // "nullarticles".
        selectedTableId = getIntent().getExtras().getString("selected_table_id")+"articles";
        originalTableId = getIntent().getExtras().getString("selected_table_id");

        // A fresh scratch order must exist before initViews, which reads its table sales.
        OrderManager.getInstance().startNewOrder(selectedTableId,"articles");

        initViews();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Reopens the camera only if onPause released it, which brings camera mode back after a
        // pause.
        if (cameraReleasedOnPause) {
            cameraReleasedOnPause = false;
            engageCamera();
        }
        // onPause removed a pending barcodeRunnable, so it is posted again here or the gate would
        // stay closed. In camera mode releaseCamera already reopened it, so this matters only in
        // text mode.
        if (!canScanBarcode) {
            txtMessageScanBarcode.postDelayed(barcodeRunnable, defaultPauseTime);
        }

        setGuiLabels();


        // Registers this activity's intent with the application as the currently running one.
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());

        //we need to set title to center
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };

        Handler handler = new Handler();
        // updateTitle reads txtTitle's measured width and txtHome's window position, which are set
        // only after layout. Posting it lets this resume and its layout pass go first.
        handler.postDelayed(runnable,10);

    }

    /**
     * Unlike Cancel and moveBackToOrderScreen, this path leaves the scratch order in OrderManager
     * unchanged.
     */
    @Override
    public void onBackPressed() {
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }



    private void initViews() {
        //initialize actionbar

        toolbar.setClickable(true);
        // The up icon is resolved from the theme's homeAsUpIndicator attribute.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));

        // Navigation clicks go straight to onBackPressed, which neither merges nor clears the
        // scratch order.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        // The default title is hidden because txtTitle, centred by updateTitle, shows the title
        // instead.
        setSupportActionBar(toolbar);
        // Set a custom view for the Action Bar
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //initialize rcv
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }

        };

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvArticles.setLayoutManager(mLayoutManager);
        // Non-null here because onCreate started the scratch order before calling initViews.
        tableSales = OrderManager.getInstance().getTableUnsentOrder(selectedTableId).getTableSales();
        articlesRecyclerAdapter = new ArticlesRecyclerAdapter(this, tableSales,new ArticlesAdapterListener() {
            @Override
            public void onItemRemovedListener() {
                // More than zero sales reveals the list and buttons only if they are hidden. Zero
                // sales hides them and shows the scan prompt.
                if (tableSales.size() > 0) {
                    if(rvArticles.getVisibility()==View.GONE)
                    {
                        rvArticles.setVisibility(View.VISIBLE);
                        txtMessageScanBarcode.setVisibility(View.GONE);
                        llButtonHolder.setVisibility(View.VISIBLE);
                    }
                } else if (tableSales.size() == 0) {
                    rvArticles.setVisibility(View.GONE);
                    txtMessageScanBarcode.setVisibility(View.VISIBLE);
                    llButtonHolder.setVisibility(View.GONE);
                }
            }
        });

        rvArticles.setAdapter(articlesRecyclerAdapter);

        // Restores the last chosen mode. The menu does not exist yet, so switchMode gets a null
        // item and only changes the views.
        boolean b = (boolean) Prefs.getKeyBoolean("article_show_camera");
        switchMode(null, b);

        setGuiLabels();

        // engageCamera only posts its work, so the presenter exists before any frame or response
        // can arrive.
        presenter = new ArticleBarcodePresenter(this);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the scratch order and returns result 1015 without a request.
                OrderManager.getInstance().clearOrder(selectedTableId);
                setResult(1015);
                finish();
                Global.activityFinishAnimationLeftToRight(ArticleBarcodeActivity.this);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built before the scratch order is cleared on the next line.
                SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                //clear the unsent order of articles
                OrderManager.getInstance().clearOrder(selectedTableId);

                // The sales are sent for the real table id, not the scratch key.
                sendPosOrderRequest.setTableId(getIntent().getExtras().getString("selected_table_id"));

                for (TableSale tableSale : sendPosOrderRequest.getTableSales())
                {
                    //to create new table sale remove ID
                    tableSale.setId(null);
                }

                OrderEntity orderCurrent = OrderManager.getInstance().getTableUnsentOrder(originalTableId);
                // When the request needs a customer and the table's order has none, customer
                // selection opens under request 1009. onActivityResult then stores the customer
                // and clicks Ok again, so the second pass takes the else branch.
                if (OrderManager.getInstance().isCustMandatory(sendPosOrderRequest) && orderCurrent!=null && !orderCurrent.isCustomerSelected()) {

                    Intent intent = null;
                    intent = new Intent(ArticleBarcodeActivity.this,
                            CustomerSelectionActivity.class);
                    intent.putExtra("from", "order");
                    intent.putExtra("data","");
                    startActivityForResult(intent, 1009);
                    Global.activityStartAnimationRightToLeft(ArticleBarcodeActivity.this);
                } else {
                    Bundle bundle = new Bundle();
                    // The request travels back to the caller serialized in the extras, under
                    // result 1014.
                    bundle.putSerializable("send_pos_order_request", sendPosOrderRequest);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(1014, intent);
                    finish();
                    Global.activityFinishAnimationLeftToRight(ArticleBarcodeActivity.this);
                }
            }
        });
        //sets text watcher
        edtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides both icons; the first character shows them.
                if (s.length() == 0) {
                    Utils.collapseWidth(imgDone);
                    Utils.collapseWidth(imgClear);
                } else {
                    // The width expansion runs only while imgDone is GONE, so later keystrokes in
                    // a non-empty field do not start it again.
                    if (imgDone.getVisibility() == View.GONE) {
                        Utils.expandWidth(imgDone);
                        Utils.expandWidth(imgClear);
                    }
                }
            }
        });

        //editor action received
        edtCode.setOnEditorActionListener(new TextEditorListener(
                new TextEditorCallback() {
                    @Override
                    public void onDoneButtonClicked() {
                        // Done and Next both submit the current text, even when it is empty; the
                        // gate stays closed until a result path reopens it.
                        if (canScanBarcode) {
                            String articleCode = edtCode.getText().toString();
                            processBarcode(articleCode);
                            canScanBarcode = false;
                        }
                    }

                    @Override
                    public void onNextButtonClicked() {
                        if (canScanBarcode) {
                            String articleCode = edtCode.getText().toString();
                            processBarcode(articleCode);
                            canScanBarcode = false;
                        }
                    }
                }));
        //barcode done is clicked
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gated submit as the editor actions.
                if (canScanBarcode) {
                    String articleCode = edtCode.getText().toString();
                    processBarcode(articleCode);
                    canScanBarcode = false;
                }
            }
        });

        //clear barcode is clicked
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCode.setText("");
                // Reopening the gate here lets the user type and submit at once, without waiting
                // for the pause.
                canScanBarcode = true;
            }
        });
    }

    /**
     * Centres txtTitle on the screen. With a 1080 px display and a 300 px title, the wanted left
     * edge is 540 - 150 = 390. If txtHome sits at x 40 in the window, leftMargin becomes 350.
     */
    private void updateTitle() {
        int widthText = txtTitle.getMeasuredWidth();

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int widthTitleLabel = width / 2 - widthText / 2;

        int[] btnPos = new int[2];

        txtHome.getLocationInWindow(btnPos);

        RelativeLayout.LayoutParams textViewLayoutParams = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
        textViewLayoutParams.leftMargin = widthTitleLabel - btnPos[0];

        txtTitle.setLayoutParams(textViewLayoutParams);
    }

    /**
     * Only the barcode is set on the search criteria. The task runs on the shared thread pool and
     * reports to configHandler with what 88 or 89.
     */
    private void processBarcode(String articleCode) {

        FindArticlesSearchCriteria findArticlesSearchCriteria = new FindArticlesSearchCriteria();
        findArticlesSearchCriteria.setBarcode(articleCode);
        FindArticlesRequest findArticlesRequest = new FindArticlesRequest(WaiterPadApplication.getServiceContext(), findArticlesSearchCriteria);

        FindArticlesAsync findArticlesAsync = new FindArticlesAsync(this, configHandler);

        findArticlesAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findArticlesRequest);
    }

    /**
     * No view ids are handled; any click falls to the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is freed when the activity is destroyed, in either mode.
        releaseCamera();

        EventLogManager.getInstance(this).addLog(5, "ArticleBarcodeActivity");
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Pending runnables are removed so they do not fire while paused; onResume re-posts the
        // gate reopen if it is still needed.
        txtMessageScanBarcode.removeCallbacks(barcodeRunnable);
        clearErrorHandler.removeCallbacks(clearErrorRunnable);
        // Camera mode is judged by llCodeHolder being hidden, not by whether a camera is open.
        cameraReleasedOnPause = isCameraPreviewing();
        if (cameraReleasedOnPause) {
            releaseCamera();
        }
    }

    /**
     * Returns 0 for attribute 0 and otherwise the resource id the theme resolves for it, following
     * references. If the attribute does not resolve to a resource, the id is 0.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;

        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_activity_config, menu);

        // Item 0 of menu_activity_config is taken to be the camera toggle; it is white in camera
        // mode and blue in text mode.
        MenuItem btnCamera = menu.getItem(0);


        if (isCameraEngaged) {
            btnCamera.setIcon(R.drawable.setting_barcode_white);
        } else {
            btnCamera.setIcon(R.drawable.setting_barcode_blue);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.camera:
                // Toggles from the current isCameraEngaged value and passes the item so its icon
                // updates.
                switchMode(item, !isCameraEngaged);
                break;
            case android.R.id.home: //When up button i.e '<' is pressed
                // The home item merges the scratch items into the table's order before leaving.
                moveBackToOrderScreen();
                break;
            default:
                break;

        }

        // Every item is reported as handled, including ids that match no case.
        return true;
    }

    private void switchMode(MenuItem item, boolean isBarcode) {
        // Stores the mode so the next launch starts in it.
        Prefs.addKey("article_show_camera", isBarcode);
        if (isBarcode) {
            if (item != null) {
                item.setIcon(R.drawable.setting_barcode_white);
            }
            engageCamera();
            // Hiding the code row is what makes isCameraPreviewing return true.
            llCodeHolder.setVisibility(View.GONE);
            Utils.hideSoftKeyBoard(edtCode);
        } else {
            if (item != null) {
                item.setIcon(R.drawable.setting_barcode_blue);
            }
            // Text mode frees the camera, which also reopens the gate.
            releaseCamera();
            llCodeHolder.setVisibility(View.VISIBLE);

            edtCode.requestFocus();
            // The keyboard is shown 100 ms after focus is requested, once the row is visible.
            llCodeHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showSoftKeyBoard(edtCode);
                }
            }, 100);

        }
    }

    private void moveBackToOrderScreen() {
        // The table's own unsent order, which receives the scratch sales.
        OrderEntity orderEntity = OrderManager.getInstance().getTableUnsentOrder(getIntent().getExtras().getString("selected_table_id"));
        SendPosOrderRequest sentPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);

        if ((orderEntity != null) && (sentPosOrderRequest!= null)) {
            // The sales are appended as built, keeping their IDs, and the customer rule is not
            // checked as it is on the Ok path. If either object is null, nothing is merged but the
            // scratch order is still cleared.
            orderEntity.getTableSales().addAll(sentPosOrderRequest.getTableSales());
        }

        //clear the unsent order of articles
        OrderManager.getInstance().clearOrder(selectedTableId);

        onBackPressed();

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            default:
                //this can be a keyboard
                //hence release the camera
                releaseCamera();
                break;
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }

    //MARK:ArticleBarcodeView implementation
    @Override
    public boolean isCameraPreviewing() {
        // Reports the mode, not the camera state: it is true in camera mode even when no camera
        // opened.
        return (llCodeHolder.getVisibility() == View.GONE);
    }

    @Override
    public void showNoArticleFoundError() {
        // The error badge is cleared after 2000 ms, while the gate reopens after 1500 ms.
        edtCode.setError(getString(R.string.error_no_article_find));
        clearErrorHandler.postDelayed(clearErrorRunnable, 2000);
        edtCode.setText("");

        //wait before accepting the next scan
        txtMessageScanBarcode.postDelayed(barcodeRunnable, defaultPauseTime);
    }

    @Override
    public void showToastNoArticleFoundError() {
        // Only shows a toast; the gate is not reopened here.
        Utils.showToast(getString(R.string.error_no_article_find));
    }

    @Override
    public void showInvalidBarcode() {
        // Same timing as showNoArticleFoundError, with the invalid-barcode text.
        edtCode.setError(getString(R.string.invalid_barcode));
        clearErrorHandler.postDelayed(clearErrorRunnable, 2000);
        edtCode.setText("");

        //wait before accepting the next scan
        txtMessageScanBarcode.postDelayed(barcodeRunnable, defaultPauseTime);
    }

    @Override
    public void showToastInvalidBarcode() {
        // Only shows a toast; the gate is not reopened here.
        Utils.showToast(getString(R.string.invalid_barcode));
    }

    @Override
    public void showErrorInResponse() {
        // The field is cleared and a service-error dialog shown. The gate reopens after the usual
        // pause whether or not the dialog is still open.
        edtCode.setText("");
        CommonDialog commonDialog = new CommonDialog(ArticleBarcodeActivity.this, LanguageManager.getInstance().getAlert(),LanguageManager.getInstance().getCSPServiceError(), null);
        commonDialog.show();

        //wait before accepting the next scan
        txtMessageScanBarcode.postDelayed(barcodeRunnable, defaultPauseTime);
    }

    @Override
    public void addItemToList(MenuButton menuButton) {

        // The list is kept newest-first, so it is reversed back to insertion order before
        // OrderManager adds the item, then reversed again. With [b, a] shown, it becomes [a, b],
        // then [a, b, c] if the item is appended, then [c, b, a].
        Collections.reverse(tableSales);// reverse to start
        // Adds one unit of the article with no modifiers.
        OrderManager.getInstance().addItemToGuest(selectedTableId, menuButton, null,1);

        // The list is fetched again after the add so the reverse below works on the order's
        // current sales.
        tableSales = OrderManager.getInstance().getTableUnsentOrder(selectedTableId).getTableSales();

        Collections.reverse(tableSales);

        articlesRecyclerAdapter.notifyDataSetChanged();

        if (tableSales.size() > 0) {
            if(rvArticles.getVisibility()==View.GONE)
            {
                rvArticles.setVisibility(View.VISIBLE);
                txtMessageScanBarcode.setVisibility(View.GONE);
                llButtonHolder.setVisibility(View.VISIBLE);
            }
        } else if (tableSales.size() == 0) {
            rvArticles.setVisibility(View.GONE);
            txtMessageScanBarcode.setVisibility(View.VISIBLE);
            llButtonHolder.setVisibility(View.GONE);
        }

        edtCode.setText("");
        // The next code is accepted after the pause.
        txtMessageScanBarcode.postDelayed(barcodeRunnable, defaultPauseTime);
    }


    @Override
    public void addItemToListWithModifier(final MenuButton menuButton) {

        // The gate stays closed while the dialog is open. Done adds the item with the chosen
        // modifiers and reopens the gate at once, with no pause.
        final MenuModifierDialog menuModifierDialog = new MenuModifierDialog(ArticleBarcodeActivity.this,menuButton,null,new MenuModifierDialog.MenuModifierListener() {
            @Override
            public void onDoneButtonClicked(ArrayList<Modifier> selectedModifiers) {

                Collections.reverse(tableSales);// reverse to start
                OrderManager.getInstance().addItemToGuest(selectedTableId, menuButton, selectedModifiers,1);

                tableSales = OrderManager.getInstance().getTableUnsentOrder(selectedTableId).getTableSales();

                Collections.reverse(tableSales);

                articlesRecyclerAdapter.notifyDataSetChanged();

                // A size of 1 after the add means this was the first item, so the list and buttons
                // appear.
                if (tableSales.size() == 1) {
                    rvArticles.setVisibility(View.VISIBLE);
                    txtMessageScanBarcode.setVisibility(View.GONE);
                    llButtonHolder.setVisibility(View.VISIBLE);
                } else if (tableSales.size() == 0) {
                    rvArticles.setVisibility(View.GONE);
                    txtMessageScanBarcode.setVisibility(View.VISIBLE);
                    llButtonHolder.setVisibility(View.GONE);
                }

                edtCode.setText("");
                canScanBarcode = true;

            }
        });



        // The dialog needs a grid item built from the article's button data, with quantity 1.
        MenuGridItem menuGridItem = new MenuGridItem(menuButton.getId(),menuButton.getGroupSales(),menuButton.getName(),menuButton.getMenuId(),menuButton.getArticleId(),menuButton.getUnitPrice(),MenuGridItem.MenuItemType.MENU_ITEM,1,menuButton);

        menuModifierDialog.setQuantity(1);
        menuModifierDialog.setMenuGridItem(menuGridItem);
        menuModifierDialog.show();
    }


    @Override
    public void showInactivePeriodError(String itemName) {
        edtCode.setText("");
        // The gate reopens at once here, not after the pause.
        canScanBarcode = true;
        // The item name fills the placeholder in the error_active_article string.
        String errorText = String.format(getString(R.string.error_active_article),itemName);
        CommonDialog commonDialog = new CommonDialog(ArticleBarcodeActivity.this, LanguageManager.getInstance().getAlert(),errorText, null);
        commonDialog.show();
    }

    @Override
    public void showToastInactivePeriodError(String itemName) {
        // Toast-only variant; it does not change the field or the gate.
        Utils.showToast(String.format(getString(R.string.error_active_article),itemName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intentIn) {
        super.onActivityResult(requestCode, resultCode, intentIn);
        // Only a customer chosen from the Ok path's request 1009 with result 1001 is handled. In
        // that case intentIn must carry the customer extras.
        if ((requestCode == 1009)
                && (resultCode == 1001)) {
            OrderEntity orderCurrent = OrderManager.getInstance().getTableUnsentOrder(originalTableId);
            OrderEntity orderEntity = OrderManager.getInstance().getOriginalTableOrder(originalTableId);
            // Both the table's original order and its unsent order receive the customer, each only
            // if it has none yet.
            if (orderEntity!= null && !orderEntity.isCustomerSelected()) {
                orderEntity.setCustomerSelected(true);
                orderEntity.setCustomerId(intentIn.getExtras().getString(Global.CUSTOMER_ID));
                orderEntity.setCustomerName(intentIn.getExtras().getString(Global.PERSON_NAME));
                orderEntity.setCustomerCardId(intentIn.getExtras().getString(Global.PERSON_CARD_ID));

                EventLogManager.getInstance(this).addLog(7, "Name : " + orderEntity.getCustomerName() + " Id : " + orderEntity.getCustomerId());
            }

            if (!orderCurrent.isCustomerSelected())
            {
                orderCurrent.setCustomerSelected(true);
                orderCurrent.setCustomerId(intentIn.getExtras().getString(Global.CUSTOMER_ID));
                orderCurrent.setCustomerName(intentIn.getExtras().getString(Global.PERSON_NAME));
                orderCurrent.setCustomerCardId(intentIn.getExtras().getString(Global.PERSON_CARD_ID));

            }


            // OrderManager also records the customer id on the table's unsent order.
            OrderManager.getInstance().setCustomerToUnsentOrder(originalTableId, intentIn.getExtras().getString(Global.CUSTOMER_ID));


            //send order
            btnOk.performClick();

            Utils.showToast(intentIn.getExtras().getString(Global.PERSON_NAME) + " " + LanguageManager.getInstance().getIsSelected());
        }
    }

    /**
     * Camera Barcode Scanner Methods
     */
    private void engageCamera() {
        // All camera setup is posted to the main thread, so it runs after the current call, such
        // as onCreate or onResume, returns.
        Handler uiHandler    = new Handler ();
        uiHandler.post (new Runnable(){
            @Override
            public void run() {
                // Marked engaged before the availability check, so the flag is true even when no
                // camera opens.
                setCameraEngaged(true);
                frameCamera.setVisibility(View.VISIBLE);
                // FEATURE_CAMERA reports whether the device has a back-facing camera.
                if(isCameraAvailable())
                {
                    mAutoFocusHandler = new Handler();
                    mCamera = getCameraInstance();
                    // On failure the toast is shown and setup stops, leaving frameCamera visible
                    // but empty.
                    if(mCamera == null){
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }
                    mScanner = new ImageScanner();
                    // A symbol type of 0 applies the density setting to every symbology; QR
                    // decoding is then switched on explicitly.
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1); //support QR codes

                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb, autoFocusCB);

                    frameCamera.addView(mPreview);

                    // The frame callback is set and the preview started before previewing is set,
                    // which lets doAutoFocus act.
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;

                }
                else
                {
                    Utils.showToast(LanguageManager.getInstance().getCameraNotSupported());
                    frameCamera.setVisibility(View.GONE);
                }
                uiHandler.removeCallbacks(this);
            }
        });
    }

    public boolean isCameraAvailable() {
        PackageManager pm = WaiterPadApplication.getAppContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void setCameraEngaged(boolean cameraEngaged) {
        this.isCameraEngaged = cameraEngaged;
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none.
            // Exceptions, such as a camera held elsewhere, are caught and also give null.
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            // The frame callback is cleared before release so no more frames reach previewCb.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        // This UI reset runs even when no camera is open, so releaseCamera can be called
        // repeatedly. It also reopens the gate.
        setCameraEngaged(false);
        frameCamera.removeAllViews();
        frameCamera.setVisibility(View.GONE);
        canScanBarcode = true;
    }



    private void setGuiLabels(){
        // Called from initViews and again on every onResume.
        txtTitle.setText(getString(R.string.scan_articles));
    }
}
