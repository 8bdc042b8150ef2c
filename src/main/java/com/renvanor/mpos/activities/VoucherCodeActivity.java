/*
 * Lets the user get a voucher code either by typing it or by scanning it with the camera through
 * ZBar. It sends the code for validation on a background task, shows the coupon's items for
 * selection, and then sends an order that holds the chosen article. The VoucherCodePresenter is
 * created with this activity as its view and receives the button and handler events; the results
 * come back through the VoucherCodeView methods. Results from the background tasks return on two
 * main-thread Handlers, keyed by message codes. The fields voucherCode, isBarcodeSelected and
 * previewing hold state shared by the UI, the camera callbacks and the handlers. The camera is
 * released in onPause and onDestroy and started again in onResume.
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
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.VoucherAdapterListener;
import com.renvanor.mpos.adapters.VoucherItemsRecyclerAdapter;
import com.renvanor.mpos.asynctasks.SendOrderAsync;
import com.renvanor.mpos.asynctasks.VoucherValidateAsync;
import com.renvanor.mpos.controls.CameraPreview;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.CouponDetail;
import com.renvanor.mpos.entities.CouponStatus;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SendOrderEntity;
import com.renvanor.mpos.entities.VoucherValidateCriteria;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.VoucherValidateRequest;
import com.renvanor.mpos.entities.reqres.VoucherValidateResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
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

public class VoucherCodeActivity extends BaseActionbarActivity implements VoucherCodeView {

    /**
     * Passed when ExhibitionActivity is started. onActivityResult checks only the result code, not
     * this request code.
     */
    private static final int NON_HORECA_REQUEST_CODE = 1111;

    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;
    @BindView(R.id.viewBarcodeBottom)
    View viewBarcodeBottom;
    @BindView(R.id.viewManualBottom)
    View viewManualBottom;
    @BindView(R.id.tvBarcode)
    TextView tvBarcode;
    @BindView(R.id.tvManual)
    TextView tvManual;
    @BindView(R.id.frame_cameraPreview)
    FrameLayout frameCamera;
    @BindView(R.id.llCodeHolder)
    View llCodeHolder;
    @BindView(R.id.rvVoucherItems)
    RecyclerView rvVoucherItems;
    @BindView(R.id.edtCouponCode)
    EditText edtCouponCode;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.cancelBtn)
    CustomButton btnCancel;
    @BindView(R.id.okBtn)
    CustomButton btnContinue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.txtHome)
    TextView txtHome;

    private VoucherCodePresenter voucherCodePresenter;
    /**
     * Read in onCreate from the launching intent, which must carry extras. It is used to build and
     * send the order and as the table for a stored voucher.
     */
    private String selectedTableId;

    /**
     * Stays null until a validation shows items, and is set back to null by clearVoucherCode.
     * getSelectedItems dereferences it without a check.
     */
    private VoucherItemsRecyclerAdapter voucherItemsRecyclerAdapter;
    /**
     * Both handlers are created in setHandler on the main thread and passed to the async tasks.
     * Those tasks report back with message codes, so the UI is updated on the main thread.
     */
    private Handler validateCodeHandler;
    private Handler sendOrderHandler;
    /**
     * Holds the last scanned code or the last code sent for validation. Error messages, the stored
     * voucher and the barcode branch of getVoucherCode all read it.
     */
    private String voucherCode;

    /**
     * Decides whether getVoucherCode returns the scanned code or the text field, and whether a
     * retry reopens the camera or refocuses the text field.
     */
    private boolean isBarcodeSelected = false;

    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler mAutoFocusHandler;
    private ImageScanner mScanner;
    /**
     * True from the moment engageCamera begins opening the camera until a code is decoded or the
     * camera is released. selectBarcodeForCouponCode, onBarcodeSelected and the autofocus loop all
     * test it.
     */
    private boolean previewing = false;
    /**
     * Set in onPause when a preview was running, so onResume can start the camera again.
     */
    private boolean resumeCamera = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);

        // ButterKnife must bind before the setup calls that follow, because each of them uses
        // bound views. The handlers are created after that and before any task can be started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_code);
        ButterKnife.bind(this);
        // Logs entry with code 4; onDestroy logs code 5 for the same screen.
        EventLogManager.getInstance(this).addLog(4, "VoucherCodeActivity");
        selectedTableId = this.getIntent().getExtras().getString("selected_table_id");
        setUpToolbar();
        initViews();
        setHandler();
        setListener();
    }

    private void setUpToolbar() {
        txtToolbarTitle.setText(LanguageManager.getInstance().getVoucherCode());
        // The measured width computed here is what updateTitle reads later to centre the title.
        txtToolbarTitle.measure(0, 0);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Restores a preview that onPause stopped. The flag is cleared first, so a later resume
        // without scanning does not reopen the camera.
        if (resumeCamera) {
            resumeCamera = false;
            onBarcodeSelected();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // updateTitle runs after a short delay so that it reads txtHome's on-screen position after
        // layout.
        new Handler().postDelayed(runnable, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // previewing is captured before releaseCamera sets it to false; otherwise the resume check
        // would never see a running preview.
        resumeCamera = previewing;
        releaseCamera();
    }

    /**
     * Centres the title on the screen and then offsets it by the home label's x position in the
     * window. Example: a screen 1080 wide and a title 300 wide give 540 - 150 = 390; with txtHome
     * at x = 100, the left margin becomes 290.
     */
    private void updateTitle() {
        int textLength = txtToolbarTitle.getMeasuredWidth();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int leftMargin = screenWidth / 2 - textLength / 2;

        int[] txtHomeLocation = new int[2];
        txtHome.getLocationInWindow(txtHomeLocation);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtToolbarTitle.getLayoutParams();
        layoutParams.leftMargin = leftMargin - txtHomeLocation[0];
        txtToolbarTitle.setLayoutParams(layoutParams);
    }

    /**
     * Resolves a theme attribute to the resource it points at. An attr of 0 returns 0 without
     * touching the theme.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    private void initViews() {
        tvBarcode.setText(LanguageManager.getInstance().getScanCode());
        tvManual.setText(LanguageManager.getInstance().getManual());
        btnContinue.setText(LanguageManager.getInstance().getOk());
        btnCancel.setText(LanguageManager.getInstance().getCancel());
        edtCouponCode.setHint(LanguageManager.getInstance().getEnterCode());

        // Continue starts disabled. Only the adapter's quantity listener turns it on, once at
        // least one item is selected.
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);

        edtCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The done and clear icons collapse when the field becomes empty. They expand only
                // while imgDone is GONE, so later keystrokes do not run the expand again while the
                // icons already show.
                if (s.length() == 0) {
                    Utils.collapseWidth(imgDone);
                    Utils.collapseWidth(imgClear);
                } else if (imgDone.getVisibility() == View.GONE) {
                    Utils.expandWidth(imgDone);
                    Utils.expandWidth(imgClear);
                }
            }
        });


        // The keyboard is requested through a 100 ms post rather than directly.
        edtCouponCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtCouponCode);
            }
        }, 100);

        // The Scan tab is hidden when the device reports no camera, so the camera path cannot be
        // chosen.
        if (!isCameraAvailable()) {
            rlBarcode.setVisibility(View.GONE);
        } else {
            rlBarcode.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rvVoucherItems.setLayoutManager(linearLayoutManager);

        // The presenter is created last, after the views it may drive are set up.
        voucherCodePresenter = new VoucherCodePresenter(this);
    }

    private void setListener() {
        rlBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBarcodeForCouponCode();
            }
        });

        rlManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectManualForCouponCode();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToCallingActivity();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides how to proceed. It reaches back through sendOrder or
                // showMenuModifierDialog.
                voucherCodePresenter.proceedForSendOrder();
            }
        });
    }

    /**
     * Opens the modifier dialog for one menu button. When Done is pressed, the chosen modifiers
     * are set on article and then articleList is sent, so the modifiers reach the order only if
     * article is an element of that list.
     */
    @Override
    public void showMenuModifierDialog(final ArrayList<Article> articleList, final Article article, MenuButton menuButton, int i) {
        MenuModifierDialog menuModifierDialog = new MenuModifierDialog(this, menuButton, null, new MenuModifierDialog.MenuModifierListener() {
            @Override
            public void onDoneButtonClicked(ArrayList<Modifier> modifierArrayList) {
                article.setModifiers(modifierArrayList);
                sendOrder(articleList);
            }
        });

        // i serves both as the dialog quantity and as the matching argument of the grid item.
        MenuGridItem menuItem = new MenuGridItem(menuButton.getId(), menuButton.getGroupSales(), menuButton.getName(),
                menuButton.getMenuId(), menuButton.getArticleId(), menuButton.getUnitPrice(),
                MenuGridItem.MenuItemType.MENU_ITEM, i, menuButton);

        menuModifierDialog.setQuantity(i);
        menuModifierDialog.setMenuGridItem(menuItem);
        menuModifierDialog.show();
    }

    @Override
    public void sendOrder(ArrayList<Article> articleList) {

        // If the request builder returns null, nothing is sent and no message is shown.
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(articleList, selectedTableId);
        Object dataToSend = null;
        if (sendPosOrderRequest != null) {
            // The second payload sent with the order depends on the without-table preference:
            // either a without-table sales request or the sales-zone status for the selected
            // table.
            if (Prefs.getKeyBoolean("without_table_preference")) {
                dataToSend = OrderManager.getInstance().buildTableSalesWithoutTableReq();

            } else {
                dataToSend = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
            }
            SendOrderAsync sendOrderAsync = new SendOrderAsync(this, sendOrderHandler, selectedTableId, false, false, OrderOperationType.SEND_ORDER, false);
            sendOrderAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendPosOrderRequest,
                    dataToSend);
        }
    }

    @OnClick(R.id.imgDone)
    public void validateVoucherCode() {
        voucherCodePresenter.onVoucherCodeValidateClicked();
    }

    @OnClick(R.id.imgClear)
    public void clearVoucherCode() {
        // Resets both the field and the cached code, hides the item list, drops the adapter and
        // disables Continue, which brings the screen back to its starting state.
        voucherCode = "";
        edtCouponCode.setText("");
        rvVoucherItems.setVisibility(View.GONE);
        voucherItemsRecyclerAdapter = null;
        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    private void setHandler() {
        validateCodeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                // 114 carries a VoucherValidateResponse. 115 signals a failure, which the
                // presenter receives as a null response. Any other code is ignored.
                switch (msg.what) {

                    case 114:
                        VoucherValidateResponse response = (VoucherValidateResponse) msg.obj;
                        voucherCodePresenter.processVoucherValidateResponse(response);

                        break;


                    case 115:
                        voucherCodePresenter.processVoucherValidateResponse(null);
                        break;
                }

                return false;
            }
        });

        sendOrderHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                String message;
                SendOrderEntity sendOrderEntity;


                switch (msg.what) {
                    // A successful send stores the voucher against the last table sale in the
                    // response. For example, three table sales give index 2. An empty collection
                    // would throw.
                    case 66:


                        sendOrderEntity = (SendOrderEntity) msg.obj;
                        message = LanguageManager.getInstance().getOrderSuccess();

                        Utils.showToast(message);
                        SendPosOrderResponse response = sendOrderEntity.getSendPosOrderResponse();
                        int tableSaleSize = response.getTableSaleCollection().size();
                        voucherCodePresenter.storeVoucherCodeInOrder(response.getTableId(), response.getTableSaleCollection().get(tableSaleSize - 1).getId(), voucherCode);

                        break;


                    // Code 10 falls through to 69, so both codes take the failure path.
                    case 10:

                    case 69:

                        sendOrderEntity = (SendOrderEntity) msg.obj;
                        sendOrderFail(sendOrderEntity.getSendPosOrderResponse(), sendOrderEntity.getOrderOperationType());

                        break;


                    // Code 30 counts as success when the response result is true, showing a
                    // print-failure notice but still storing the voucher. Otherwise it is treated
                    // as a failure.
                    case 30:
                        sendOrderEntity = (SendOrderEntity) msg.obj;

                        if (sendOrderEntity.getSendPosOrderResponse() != null && sendOrderEntity.getSendPosOrderResponse().isResult()) {
                            message = LanguageManager.getInstance().getOrderSuccessPrintFailMsg();
                            Utils.showToast(message, 1000);
                            SendPosOrderResponse printFailOrderResponse = sendOrderEntity.getSendPosOrderResponse();
                            int printFailtableSaleSize = printFailOrderResponse.getTableSaleCollection().size();
                            voucherCodePresenter.storeVoucherCodeInOrder(printFailOrderResponse.getTableId(), printFailOrderResponse.getTableSaleCollection().get(printFailtableSaleSize - 1).getId(), voucherCode);


                        } else {
                            sendOrderFail(sendOrderEntity.getSendPosOrderResponse(), sendOrderEntity.getOrderOperationType());
                        }
                        break;

                    // The toast text depends on the operation type. Only the delete types replace
                    // the default success text, and the voucher is then stored against the last
                    // table sale, as for code 66.
                    case 31:
                        sendOrderEntity = (SendOrderEntity) msg.obj;
                        message = LanguageManager.getInstance().getOrderSuccess();
                        switch (sendOrderEntity.getOrderOperationType()) {
                            case DELETE_ITEM:
                            case DELETE_ITEM_GKS:

                                message = sendOrderEntity.getItemName() + " " + LanguageManager.getInstance().getDeleted();

                                break;

                            case DELETE_ORDER_GKS:
                                message = LanguageManager.getInstance().getOrderDeleted();
                                break;
                            default:
                                break;

                        }

                        Utils.showToast(message, 1000);

                        int lastIndex = sendOrderEntity.getSendPosOrderResponse().getTableSaleCollection().size() - 1;

                        voucherCodePresenter.storeVoucherCodeInOrder(sendOrderEntity.getSendPosOrderResponse().getTableId(), sendOrderEntity.getSendPosOrderResponse().getTableSaleCollection().get(lastIndex).getId(), voucherCode);
                        break;


                }
                return false;
            }
        });
    }
    /**
     * Taps are ignored while a preview is running, so the camera is not opened twice.
     */
    @Override
    public void selectBarcodeForCouponCode() {

        if (previewing) {
            return;
        }

        isBarcodeSelected = true;

        viewBarcodeBottom.setVisibility(View.VISIBLE);
        viewManualBottom.setVisibility(View.GONE);
        llCodeHolder.setVisibility(View.GONE);
        rvVoucherItems.setVisibility(View.GONE);

        onBarcodeSelected();
    }
    /**
     * Releases the camera before switching to the text field, and disables Continue until items
     * are chosen again.
     */
    @Override
    public void selectManualForCouponCode() {

        releaseCamera();

        isBarcodeSelected = false;

        viewBarcodeBottom.setVisibility(View.GONE);
        viewManualBottom.setVisibility(View.VISIBLE);
        llCodeHolder.setVisibility(View.VISIBLE);

        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);
    }

    /**
     * With no preview running, engageCamera posts the camera start to the main looper, so it runs
     * after this method returns; the sleep blocks the calling thread for 200 ms. With a preview
     * already running, the camera is released and started again after a 200 ms delay.
     */
    private void onBarcodeSelected() {

        frameCamera.setVisibility(View.VISIBLE);


        if (!previewing) {
            engageCamera();
            try {
                Thread.sleep(200);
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
            }, 200);

        }

        Utils.hideSoftKeyBoard(rlBarcode);

        btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.ok_button_disable_color));
        btnContinue.setEnabled(false);

    }

    /**
     * In barcode mode the code comes from the last decoded symbol, not from the text field.
     */
    @Override
    public String getVoucherCode() {
        if (isBarcodeSelected) {
            return voucherCode;
        } else {
            return edtCouponCode.getText().toString();
        }
    }
    @Override
    public ArrayList<CouponDetail> getSelectedItems() {
        // Needs an adapter, which exists only after showItemSelection has run.
        return voucherItemsRecyclerAdapter.getSelectedItems();
    }
    /**
     * Builds a one-element list from the first selected item only, copying that item's quantity
     * and description onto its Article object in place. Example: with A at quantity 2 and B at
     * quantity 1 selected, the list holds A's article at quantity 2. An empty selection throws.
     */
    @Override
    public ArrayList<Article> getArticleList() {
        ArrayList<CouponDetail> couponDetails = getSelectedItems();
        ArrayList<Article> articleList = new ArrayList<>();
        // only the first selected item is used
        couponDetails.get(0).getArticle().setQuantity(couponDetails.get(0).getQuantity());
        couponDetails.get(0).getArticle().setDescription(couponDetails.get(0).getDescription());
        articleList.add(couponDetails.get(0).getArticle());

        return articleList;
    }
    @Override
    public OrderEntity getOrder() {
        return OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
    }
    @Override
    public void showEmptyVoucherCodeError() {
        Utils.showToast(LanguageManager.getInstance().getPleaseEnterDetails());
    }
    @Override
    public void showDuplicateVoucherCodeError() {
        // In barcode mode the scanner restarts at once, so another code can be read.
        Utils.showToast(getString(R.string.error_duplicate_voucher_code));
        if (isBarcodeSelected) {
            onBarcodeSelected();
        }
    }
    /**
     * Result 1010 returns the code, the discount and the session id to the caller, then closes
     * this screen.
     */
    @Override
    public void returnResultToCallingActivity(String couponCode, double couponDiscount, String sessionId) {
        Intent intent = new Intent();
        intent.putExtra(Global.COUPON_CODE, couponCode);
        intent.putExtra(Global.COUPON_DISCOUNT, couponDiscount);
        intent.putExtra(Global.COUPON_SESSION_ID, sessionId);
        setResult(1010, intent);
        finish();

        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * The three parameters are packed under ARTICLE_ID, ARTICLE_NAME and POS_NAME, and this
     * screen's table goes under TABLE_ID. The returned table sale id is handled in
     * onActivityResult.
     */
    @Override
    public void startExhibitionActivity(String tableId, String tableSaleId, String couponCode) {
        Intent intent = new Intent(this, ExhibitionActivity.class);
        intent.putExtra(Global.TABLE_ID, selectedTableId);
        intent.putExtra(Global.ARTICLE_ID, tableId);
        intent.putExtra(Global.ARTICLE_NAME, tableSaleId);
        intent.putExtra(Global.POS_NAME, couponCode);
        startActivityForResult(intent, NON_HORECA_REQUEST_CODE);
        Global.activityStartAnimationRightToLeft(this);

    }

    /**
     * Result 1011 marks a cancel. The back button uses 1003 instead.
     */
    @Override
    public void returnToCallingActivity() {
        setResult(1011);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * Fills a %1$s placeholder with the current code; for example, "Voucher %1$s expired" with
     * code ABC becomes "Voucher ABC expired". Pressing OK on the alert resumes input through
     * proceedForNextScan.
     */
    @Override
    public void showErrorOnFailedResponse(CouponStatus couponStatus) {
        String message = getErrorMessage(couponStatus);
        message = message.contains("%1$s") ? message.replace("%1$s", voucherCode) : message;
        if (couponStatus == CouponStatus.FAIL) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            }).show();
        } else {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            }).show();
        }

    }

    /**
     * Builds the message the same way as showErrorOnFailedResponse; this one is for a failed
     * coupon reservation. OK again resumes input through proceedForNextScan.
     */
    @Override
    public void showErrorOnFailedCouponReserveResponse(CouponStatus couponStatus) {
        String message = getErrorMessage(couponStatus);
        message = message.contains("%1$s") ? message.replace("%1$s", voucherCode) : message;
        if (couponStatus == CouponStatus.FAIL) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            }).show();
        } else {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    proceedForNextScan();
                }
            }).show();
        }

    }

    /**
     * Resumes input in the current mode. Barcode mode reopens the camera. Manual mode shows the
     * keyboard and selects the whole existing text, so the next typed code replaces it.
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

    /**
     * Validates exactly one code, wrapped in a list for the criteria. The code is cached first so
     * that later error messages and the stored voucher use the same value.
     */
    @Override
    public void processVoucherCode(String voucherCode) {
        List<String> vouchers = new ArrayList<>();
        vouchers.add(voucherCode);
        this.voucherCode = voucherCode;

        VoucherValidateCriteria voucherValidateCriteria = new VoucherValidateCriteria(vouchers);
        VoucherValidateRequest voucherValidateRequest = new VoucherValidateRequest(WaiterPadApplication.getServiceContext(), voucherValidateCriteria);
        VoucherValidateAsync voucherValidateAsync = new VoucherValidateAsync(this, validateCodeHandler);
        voucherValidateAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voucherValidateRequest);

    }
    @Override
    public void showItemSelection(VoucherValidateResponse response) {
        // Every quantity starts at 0, so nothing is selected and Continue stays disabled until the
        // user picks items.
        for (CouponDetail obj : response.getVoucherValidateResult().getCouponDetails()) {
            obj.setQuantity(0);
        }

        rvVoucherItems.setVisibility(View.VISIBLE);

        // A hidden code holder means the code came from the scanner. The screen switches to manual
        // mode, which also releases the camera, and shows the scanned code in the field.
        if (llCodeHolder.getVisibility() == View.GONE) {
            selectManualForCouponCode();
            edtCouponCode.setText(voucherCode);
        }

        voucherItemsRecyclerAdapter = new VoucherItemsRecyclerAdapter(this, response.getVoucherValidateResult().getCouponDetails(), new VoucherAdapterListener() {
            @Override
            public void onItemQuantityChangedListener() {

                // Continue is enabled only while at least one item is selected. This keeps
                // getArticleList from running on an empty selection.
                if (voucherItemsRecyclerAdapter.getSelectedItems().size() > 0) {
                    btnContinue.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.bg_dark_red));
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.ok_button_disable_color));
                    btnContinue.setEnabled(false);
                }
            }
        });

        rvVoucherItems.setAdapter(voucherItemsRecyclerAdapter);
    }
    /**
     * Maps each listed status to its own localized text. FAIL and any status not listed get the
     * generic validation-failure message.
     */
    @Override
    public String getErrorMessage(CouponStatus status) {
        String message;
        switch (status) {
            case COUPON_NOT_FOUND:
                message = LanguageManager.getInstance().getVoucherNotFound();
                break;

            case COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP:
                message = LanguageManager.getInstance().getVoucherCanNotBeUsedByAddressGroup();
                break;

            case COUPON_CAN_NOT_BE_USED_IN_DIVISION:
                message = LanguageManager.getInstance().getVoucherCanNotBeUsedInDivision();
                break;

            case COUPON_IS_NO_VALID_YET:
                message = LanguageManager.getInstance().getVoucherIsNotValidYet();
                break;

            case COUPON_EXPIRED:
                message = LanguageManager.getInstance().getVoucherExpired();
                break;

            case COUPON_USED_IN_INVALID_TIME_FRAME:
                message = LanguageManager.getInstance().getVoucherUsedInInvalidTimeFrame();
                break;

            case COUPON_USED_ON_WRONG_DAY_OF_WEEK:
                message = LanguageManager.getInstance().getVoucherUsedOnWrongDayOfWeek();
                break;

            case COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL:
                message = LanguageManager.getInstance().getVoucherCanNotBeUsedInThisSalesChannel();
                break;

            case COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED:
                message = LanguageManager.getInstance().getVoucherMaximumNumberOfUsagesReached();
                break;

            case COUPON_NOT_APPLICABLE_TO_SALES:
                message = LanguageManager.getInstance().getVoucherNotApplicableToSales();
                break;

            case COUPON_SALES_SERIES_ALREADY_USED:
                message = LanguageManager.getInstance().getVoucherSalesSeriesAlreadyUsed();
                break;

            case COUPONS_CAN_NOT_BE_USED_TOGETHER:
                message = LanguageManager.getInstance().getVouchersCanNotBeUsedTogether();
                break;

            case COUPON_INSUFFICIENT_CREDITS:
                message = LanguageManager.getInstance().getVoucherInsufficientCredits();
                break;

            case COUPON_IS_NO_VOUCHER:
                message = LanguageManager.getInstance().getVoucherIsNoVoucher();
                break;

            default:
                message = LanguageManager.getInstance().getValidateVoucherCodeFail();
                break;
        }

        return message;
    }

    /**
     * Reports a failed send. A null response gets a toast, and otherwise the error code picks the
     * dialog or toast.
     */
    public void sendOrderFail(SendPosOrderResponse response, OrderOperationType orderOperationType) {

        // A send that got no response is reported as an order not placed.
        if (response == null) {
            Utils.showToast(LanguageManager.getInstance().getOrderNotPlaced());
            return;
        }
        // The error code must be non-null here, because the first test calls equals on
        // getErrorCode(). The branch order decides which message wins.
        if (response.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM")
                || response.getErrorCode().equals("ITEM_LEDGER_NEGATIVE")
                || response.getErrorCode().equals("INACTIVE_ITEM")
                || response.getErrorCode().equals("ONLY_RECREATEX")) {
            // Stock and item errors name the description of the first error entry's table sale. An
            // empty error list would throw.
            List<ErrorCollection> errorCollections = response.getErrorCollection();
            String errorMessage = String.format(getString(R.string.voucher_send_order_stock), errorCollections.get(0).getTableSale().getDescription());
            new CommonDialog(this, LanguageManager.getInstance().getFail(), errorMessage, null).show();

        } else if ((response.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE")
                || response.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS"))) {
            new CommonDialog(this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getNoRightsToChangeOrder(), null).show();

        } else if (response.getErrorCode().equals("NEGATIVE_SALES_NOT_ALLOWED")) {

            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNegativeSalesNotAllowed(), null).show();

        } else if (response.getErrorCode().equals("ITEM_NOT_IN_MENU")) {

            Utils.showToast(LanguageManager.getInstance().getItemNotInMenuError());

        } else if (!response.isResult() && response.getErrorCode() != null
                && !response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")
                && !response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {

            new CommonDialog(this, LanguageManager.getInstance().getAlert(), response.getErrorCode(), null).show();

        } else if (response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {

            Utils.showToast(LanguageManager.getInstance().getWebServiceError());

        } else if (response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {

            Utils.showToast(LanguageManager.getInstance().getInternalServiceError());

        } else {
            String message = LanguageManager.getInstance().getOrderNotPlaced();

            // Only the two delete types change the message. Every other type keeps the
            // order-not-placed text.
            switch (orderOperationType) {
                case DELETE_ITEM_GKS:
                    message = LanguageManager.getInstance().getOrderDeleteFail();
                    break;

                case DELETE_ORDER_GKS:
                    message = LanguageManager.getInstance().getOrderDeleteFail();
                    break;
            }

            Utils.showToast(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request whose result is the non-horeca code stores the voucher for the returned
        // table sale. data must then be non-null and carry extras.
        if (resultCode == OrderActivity.NON_HORECA_RESULT_CODE) {
            String tableSaleId = data.getExtras().getString(Global.TABLE_SALE_ID);
            voucherCodePresenter.storeVoucherCodeInOrder(selectedTableId, tableSaleId, voucherCode);
        }
    }

    @Override
    public void onBackPressed() {
        Utils.hideSoftKeyBoard(toolbar);
        // Back closes this screen with result 1003, with no data attached.
        setResult(1003, null);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // frameCamera is still bound after super.onDestroy, so releaseCamera can clear it.
        releaseCamera();
        EventLogManager.getInstance(this).addLog(5, "VoucherCodeActivity");
    }

    //region BARCODE
    public boolean isCameraAvailable() {
        return WaiterPadApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Camera.open opens the first back-facing camera. A failure is caught and returns null, which
     * engageCamera turns into a toast.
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
     * Runs on each preview frame. If the camera's parameters can no longer be read, the camera is
     * released and started again after 200 ms.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {

        public void onPreviewFrame(byte[] data, Camera camera) {
            if (camera == null) {
                return;
            }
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

            // The frame is given to ZBar as Y800 grayscale. With the default NV21 preview format,
            // the first width times height bytes are the luminance plane.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            int result = mScanner.scanImage(barcode);

            // A positive count means at least one symbol was decoded. Preview and callback stop
            // first so that no further frames decode, and only the first symbol is used.
            if (result != 0) {
                previewing = false;
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                }

                Symbol sym = mScanner.getResults().iterator().next();
                Utils.logd("Barcode Data : " + sym.getData());
                voucherCode = sym.getData();
                // In barcode mode the camera is freed before validation, and previewing is already
                // false, so a retry through onBarcodeSelected starts a new camera.
                if (isBarcodeSelected) {
                    releaseCamera();
                }
                voucherCodePresenter.onVoucherCodeValidateClicked();
            }
        }
    };

    /**
     * Schedules the next autofocus 1000 ms after each focus attempt, whatever its outcome, which
     * keeps focusing in a loop.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // The loop stops once previewing is false or the camera is released. A failed
            // autofocus is only logged.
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
     * Can be called when no camera is held. The preview frame is still emptied and hidden, which
     * removes both the preview and the scan overlay.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            previewing = false;

        }

        frameCamera.removeAllViews();
        frameCamera.setVisibility(View.GONE);
    }

    /**
     * Runs on a posted main-looper task. previewing is set before the camera opens and cleared
     * again if opening fails.
     */
    private void engageCamera() {
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (isCameraAvailable()) {
                    previewing = true;
                    mAutoFocusHandler = new Handler();
                    mCamera = getCameraInstance();
                    if (mCamera == null) {
                        previewing = false;
                        Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                        return;
                    }
                    mScanner = new ImageScanner();
                    // Sets the scan density to 3 on both axes and turns on QR code decoding.
                    mScanner.setConfig(0, Config.X_DENSITY, 3);
                    mScanner.setConfig(0, Config.Y_DENSITY, 3);
                    mScanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
                    // The preview is added before the overlay, so the overlay is drawn on top of
                    // it.
                    mPreview = new CameraPreview(WaiterPadApplication.getAppContext(), mCamera, previewCb, autoFocusCB);
                    frameCamera.addView(mPreview);
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    addScanDetailView(frameCamera);
                } else {
                    Utils.showToast(LanguageManager.getInstance().getCameraNotStarted());
                }
                handler.removeCallbacks(this);
            }
        };

        handler.post(r);
    }

    /**
     * Inflates the scan overlay to fill the frame. addView is given explicit match-parent params.
     */
    private void addScanDetailView(FrameLayout frameLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        View scanDetailView = inflater.inflate(R.layout.layout_scan_detail, frameLayout, false);
        frameLayout.addView(scanDetailView, params);
    }

    //endregion

}
