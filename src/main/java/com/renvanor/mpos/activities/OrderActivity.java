package com.renvanor.mpos.activities;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.AllInOneCheckoutBasketAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.asynctasks.SendOrderAsync;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CommonDialog.CommonDialogListener;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.controls.SendMessageDialog;
import com.renvanor.mpos.controls.SendOrderFailDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.drawer.ResideMenuItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.SendOrderEntity;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableResponse;
import com.renvanor.mpos.entities.reqres.DeleteTableResponse;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesResponse;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse.RecalculateCalledFrom;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.ShiftResponse;
import com.renvanor.mpos.entities.reqres.SplitTableResponse;
import com.renvanor.mpos.fragments.MenuFragment;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import java.io.OutputStream;

/**
 * Order screen for one table, or for the built-in default table when "without_table_preference" is
 * on. It hosts the menu and basket pages in vpOrder, and reacts to results posted to its handlers
 * by background tasks.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener,
        ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {
    public ViewPager vpOrder;
    public boolean isMoveTableRunning;
    /**
     * Public, static and not final, so any code can reassign this result code.
     */
    public static int NON_HORECA_RESULT_CODE = 2222;
    /**
     * Static, so it is shared by every instance. It holds the message code (48, 49 or 50) of the
     * last print payload stored in directPrintData, and is set just before
     * startBluetoothConnection is called.
     */
    public static int PRINT_OBJECT;
    protected SendOrderFailDialog sendOrderFailDialog;
    private TableType tableType;
    private TableStatus tableStatus;
    private SendOrderCalledFrom sendOrderCalledFrom;
    private CurrentSelection currentSelection;
    /**
     * Chooses between a dialog that needs OK and a toast for result messages. Several navigation
     * steps run from the dialog's OK callback, so with popups on they wait for the user.
     */
    private boolean displayConfirmationPopup;
    /**
     * Read once in onCreate from "confirm_popup_timeout". Only some showToast calls pass it; the
     * others use the overload without a timeout.
     */
    private long displayToastTimeout;
    private OrderPagerAdapter orderPagerAdapter;
    private Menu menu;
    private AsyncTask<Object, String, Object> deleteAllSentOrderAsync;
    private RecalculateBasketAsync recalculateBasketTask;
    private SendOrderAsync sendOrderTask;
    private String selectedTableId;
    private SectionTable selectedTable;
    private Handler recalculateHandler;
    private boolean printSuccess;
    private CommonDialog mCommonDialog;
    private StartNewShiftDialog startShiftDialog;
    private LogoutCashierResponse logoutCashierResponse;
    private Handler asyncHandler;
    private Handler checkoutAsyncHandler;
    private boolean flagPrintOnly = false;
    private AllInOneCheckoutBasketAsync allInOneCheckoutBasketAsync;
    private boolean PrintImage = false;
    int mPrintType = 0;
    byte FontStyleVal;
    byte[] directPrintData = null;
    private ResideMenu resideMenu;
    private ResideMenuItem orderMenu;
    private ResideMenuItem printMenu;
    private ResideMenuItem shiftMenu;
    private ResideMenuItem settings;
    private ResideMenuItem employeeOrders;
    private ResideMenuItem aboutMenu;
    private ResideMenuItem signOutMenu;
    private ResideMenuItem helpMenu;
    private ResideMenuItem homeMenu;
    private ChangeSettingsDialog changeSettingDialog;
    private SendMessageDialog sendMessageDialog;
    private ImageView imageTv;
    private CustomTextView homeTv;
    /**
     * Request code for CheckoutActivity started from the recalculation handler.
     */
    private static final int REQUEST_CODE = 0;
    protected OrderBasketFragment orderBasketFragment;
    protected OrderBasketGksFragment orderBasketGksFragment;
    private MenuFragment menuFragment;
    private SearchView searchView;
    private RecalculateBasketRequest recalculateBasketReq;
    private static OutputStream mbtOutputStream;
    private Toolbar toolbar;
    private CustomTextView titleTv;

    /**
     * On entry this is SENT when the table is available or has no unsent items, and UNSENT when
     * cached unsent items exist. After a successful send, any value other than UNSENT makes the OK
     * callback rebuild the pager if a basket page is showing.
     */
    public enum CurrentSelection {
        UNSENT, SENT
    }

    public enum SendOrderCalledFrom {
        MENU, UNSENT, SENT
    }

    /**
     * Sets up layout and table state, then creates the message handlers, then picks the initial
     * order and selection. The handlers must exist before any task is started that posts to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreenWindow(OrderActivity.this, false);
        EventLogManager.getInstance(this).addLog(4, "OrderActivity");
        // The layout depends on the mode. Only table mode reads a table id from the intent.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            setContent(R.layout.activity_order);
        } else {
            setContent(R.layout.activity_order_with_table);
        }
        setUpToolbar();
        updateTitle();
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            // In table mode the launching intent must carry extras with TABLE_ID. Without extras,
            // getExtras() returns null and this line throws.
            selectedTableId = getIntent().getExtras().getString(Global.TABLE_ID);
            tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
            tableType = SectionManager.getInstance().getTableType(selectedTableId);
            selectedTable = SectionManager.getInstance().getTable(selectedTableId);
        } else {
            selectedTableId = Global.WITHOUT_TABLE_TABLE_ID;
        }
        displayToastTimeout = Prefs.getKey_long("confirm_popup_timeout");
        // Views are built here with the table state from the intent. They are built again further
        // down when the without-table path changes the table.
        initActivityViews();
        showFirstTimeHelp();
        // Handler() binds to the looper of the thread running onCreate, the main thread. That is
        // why both handlers may show dialogs and start activities directly.
        recalculateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 96: // basket recalculated
                        RecalculateBasketResponse resp = (RecalculateBasketResponse) msg.obj;
                        // The request is replaced with the sales ids from the response before it
                        // goes to checkout, so CheckoutActivity receives the updated request.
                        recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq,
                                resp);
                        // CheckoutActivity is opened here only when direct checkout is off, the
                        // call did not come from DELETE_SEND_ORDER_GKS, and it came from
                        // SENT_CHECKOUT_ORDER or SEND_ORDER_CHECKOUT_GKS. Every other combination
                        // goes through callCheckout.
                        if (!OrderManager.getInstance().isDirectCheckoutSet()
                                && resp.getRecalculateCalledFrom() != RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                            if (resp.getRecalculateCalledFrom() == RecalculateCalledFrom.SENT_CHECKOUT_ORDER
                                    || resp.getRecalculateCalledFrom() == RecalculateCalledFrom.SEND_ORDER_CHECKOUT_GKS) {
                                Intent intent = new Intent(OrderActivity.this, CheckoutActivity.class);
                                intent.putExtra(Global.TABLE_ID, selectedTableId);
                                intent.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                                intent.putExtra(Global.RECALCULATE_BASKET_RESPONSE, resp);
                                intent.putExtra("from", "order");
                                // The result comes back under REQUEST_CODE (0). The extra "from" =
                                // "order" marks this screen as the caller.
                                startActivityForResult(intent, REQUEST_CODE);
                                Global.activityStartAnimationRightToLeft(OrderActivity.this);
                            } else {
                                callCheckout(resp);
                            }
                        } else {
                            callCheckout(resp);
                        }
                        break;

                    case 97: // recalculation failed
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                        break;
                }
            }
        };
        asyncHandler = new Handler() {
            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 18: // virtual table created
                        CreateVirtualTableResponse orderTableResp = (CreateVirtualTableResponse) msg.obj;
                        // On success the screen switches to the new virtual table. Status, type
                        // and table object are re-read for the new id, then a fresh order and
                        // fresh views are built for it.
                        if (orderTableResp.isResult()) {
                            selectedTableId = orderTableResp.getTable().getId();
                            tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
                            tableType = SectionManager.getInstance().getTableType(selectedTableId);
                            selectedTable = SectionManager.getInstance().getTable(selectedTableId);
                            initiateNewOrder();
                            initActivityViews();
                        } else {
                            // The known error codes get specific messages. Any other code,
                            // including an unexpected one, falls to the generic virtual-table
                            // failure text.
                            switch (orderTableResp.getErrorCode()) {
                                case "CSP_SERVICE_CONNECTION_ERROR":
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getWebServiceError(), null).show();
                                    break;
                                case "MISSING_DESCRIPTION":
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                            LanguageManager.getInstance().getMissingDescription(), null).show();
                                    break;
                                case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getInternalServiceError(), null).show();
                                    break;
                                default:
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                            LanguageManager.getInstance().getVirtualTableFail(), null).show();
                                    break;
                            }
                        }
                        break;
                    case 19: // virtual table request failed
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;

                    case 22: // split table response
                        SplitTableResponse splitResp = (SplitTableResponse) msg.obj;
                        if (splitResp.isResult()) {
                            String alertMsg;
                            // "setting_disp_table_name" selects the table description instead of
                            // the generated trimmed name in the success text.
                            if (Prefs.getKeyBoolean("setting_disp_table_name")) {
                                alertMsg = LanguageManager.getInstance().getNewSplitTable() + " \""
                                        + splitResp.getTable().getDescription() + "\" "
                                        + LanguageManager.getInstance().getIsCreatedSuccessfully();
                            } else {
                                alertMsg = LanguageManager.getInstance().getNewSplitTable() + " \""
                                        + splitResp.getTable().getGeneratedTrimmedName() + "\" "
                                        + LanguageManager.getInstance().getIsCreatedSuccessfully();
                            }
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(), alertMsg, null).show();
                        } else {
                            switch (splitResp.getErrorCode()) {
                                case "CSP_SERVICE_CONNECTION_ERROR":
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getWebServiceError(), null).show();
                                    break;
                                case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getInternalServiceError(), null).show();
                                    break;
                                default:
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                            LanguageManager.getInstance().getSplitTableFail(), null).show();
                                    break;
                            }
                        }
                        break;
                    case 23: // split table request failed
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;

                    case 7: // shift status
                        // The shift dialog reference is cleared for every shift result, even when
                        // msg.obj is null.
                        startShiftDialog = null;
                        if (msg.obj != null) {
                            ShiftResponse resp = (ShiftResponse) msg.obj;
                            if (resp.getResult()) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                        LanguageManager.getInstance().getShiftSuccess(), new CommonDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {
                                        // Only a confirmed successful shift sets flagPrintOnly and
                                        // makes the order pager visible again.
                                        flagPrintOnly = true;
                                        ((ViewPager) findViewById(R.id.vpOrder)).setVisibility(View.VISIBLE);
                                    }
                                }).show();
                            } else {
                                // An OPEN_SHIFT error code shows nothing and stays on this screen.
                                // Any other failure sends the user to login after OK.
                                if (!resp.getErrorCode().equals("OPEN_SHIFT")) {
                                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                            LanguageManager.getInstance().getShiftFail(), new CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            startLoginScreen();
                                        }
                                    }).show();
                                }
                            }
                        }
                        break;

                    case 20: // delete table response
                        if (msg.obj != null) {
                            DeleteTableResponse delTableResp = (DeleteTableResponse) msg.obj;
                            if (delTableResp.isResult()) {
                                // In without-table mode a successful delete closes the screen at
                                // once, with no dialog. The return ends handleMessage.
                                if (Prefs.getKeyBoolean("without_table_preference")) {
                                    finish();
                                    return;
                                }
                                // Updates stop before the success dialog, so the fragments do not
                                // refresh a table that no longer exists while the dialog waits for
                                // OK.
                                if (menuFragment != null) {
                                    menuFragment.stopUpdates();
                                }
                                if (orderBasketFragment != null) {
                                    orderBasketFragment.stopUpdates();
                                }
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                        LanguageManager.getInstance().getDeleteTableSuccess(),
                                        new CommonDialogListener() {
                                            @Override
                                            public void onOkButtonPressed() {
                                                startDashboardActivity();
                                            }
                                        }).show();
                            } else {
                                // On failure the table still exists, so both fragments resume
                                // updates before the error is shown.
                                if (menuFragment != null) {
                                    menuFragment.startUpdates();
                                }
                                if (orderBasketFragment != null) {
                                    orderBasketFragment.startUpdates();
                                }
                                switch (delTableResp.getErrorCode()) {
                                    case "CSP_SERVICE_CONNECTION_ERROR":
                                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                                LanguageManager.getInstance().getWebServiceError(), null).show();
                                        break;
                                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                                LanguageManager.getInstance().getInternalServiceError(), null).show();
                                        break;
                                    default:
                                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                                LanguageManager.getInstance().getDeleteTableFail(), null).show();
                                        break;
                                }
                            }
                        }
                        break;
                    case 21: // delete table request failed
                        // A failed delete request resumes updates the same way a failed delete
                        // response does.
                        if (menuFragment != null) {
                            menuFragment.startUpdates();
                        }
                        if (orderBasketFragment != null) {
                            orderBasketFragment.startUpdates();
                        }
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;

                    case 66: // order sent, no printing
                        Utils.logw("NO_PRINTING_SENDORDER_SUCCESS");
                        SendOrderEntity sendOrderEntity1 = (SendOrderEntity) msg.obj;
                        String successMsg1 = LanguageManager.getInstance().getOrderSuccess();
                        // Operation types not listed keep the generic order-success text.
                        switch (sendOrderEntity1.getOrderOperationType()) {
                            case DELETE_ORDER_GKS:
                                successMsg1 = LanguageManager.getInstance().getOrderDeleted();
                                break;
                            case DELETE_ITEM_GKS:
                            case DELETE_ITEM:
                                successMsg1 = sendOrderEntity1.getItemName() + " " + LanguageManager.getInstance().getDeleted();
                                break;
                        }

                        OrderEntity orderEntity1 = OrderManager.getInstance().getTableOrder(selectedTableId);
                        // The promotional discount of the newly added items is rounded to two
                        // decimals and appended only if positive. The double is concatenated as
                        // is, so 2.0 shows as the currency sign followed by "2.0".
                        double roundValue1 = Utils.roundValue(OrderManager.getInstance().calculateTotalPromotionalDiscount(sendOrderEntity1.getNewlyAddedItems()), 2);
                        if (roundValue1 > 0) {
                            if (displayConfirmationPopup) {
                                // "%1$s" is replaced as literal text rather than formatted. A
                                // blank line separates it in a dialog, a single space in a toast.
                                successMsg1 += "\n\n" + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue1);
                            } else {
                                successMsg1 += " " + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue1);
                            }
                        }
                        // && binds tighter than ||. The branch runs when the response succeeded
                        // and a table order exists, and either a customer card is set with direct
                        // checkout on for SEND_ORDER or SEND_ORDER_GKS, or the operation is
                        // SEND_ORDER_RECALCULATE or DELETE_SEND_CHECKOUT_GKS regardless of
                        // customer.
                        if (sendOrderEntity1.getSendPosOrderResponse() != null && sendOrderEntity1.getSendPosOrderResponse().isResult() && orderEntity1 != null && ((orderEntity1.isCustomerSelected()
                                && orderEntity1.getCustomerCardId() != null && !(orderEntity1.getCustomerCardId()).equals("") && OrderManager.getInstance().isDirectCheckoutSet()
                        ) && (sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER || sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER_GKS)
                                || sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER_RECALCULATE
                                || sendOrderEntity1.getOrderOperationType() == OrderOperationType.DELETE_SEND_CHECKOUT_GKS)) {
                            // Print data is saved for the table before checkout starts. In this
                            // branch no success message is shown and the screen does not move.
                            OrderManager.getInstance().saveKitchenBarPrintData(selectedTableId, sendOrderEntity1.getPrintingData());
                            // Operation type maps to the checkout source: DELETE_SEND_CHECKOUT_GKS
                            // to DELETE_SEND_ORDER_GKS, SEND_ORDER_RECALCULATE to
                            // SEND_ORDER_CHECKOUT_GKS, and anything else to MENU_SEND_ORDER.
                            if (sendOrderEntity1.getOrderOperationType() == OrderOperationType.DELETE_SEND_CHECKOUT_GKS) {
                                startCheckoutActivity(RecalculateCalledFrom.DELETE_SEND_ORDER_GKS);
                            } else if (sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER_RECALCULATE) {
                                startCheckoutActivity(RecalculateCalledFrom.SEND_ORDER_CHECKOUT_GKS);
                            } else {
                                startCheckoutActivity(RecalculateCalledFrom.MENU_SEND_ORDER);
                            }
                        } else {
                            if (displayConfirmationPopup) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                        successMsg1, new CommonDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {
                                        if (currentSelection != CurrentSelection.UNSENT) {
                                            // If a basket page is showing, a new adapter is set
                                            // and page 1 selected, so the pages are recreated with
                                            // the sent state. Otherwise the table is marked
                                            // OCCUPIED and the pager moves.
                                            if (orderPagerAdapter.getItem(vpOrder.getCurrentItem())
                                                    == orderBasketFragment
                                                    || orderPagerAdapter.getItem(vpOrder.getCurrentItem())
                                                    == orderBasketGksFragment) {
                                                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                                vpOrder.setAdapter(orderPagerAdapter);
                                                vpOrder.setCurrentItem(1);
                                            } else {
                                                // selectedTable must be non-null here. It is
                                                // dereferenced for its id.
                                                SectionManager
                                                        .getInstance()
                                                        .changeTableStatus(selectedTable.getId(),
                                                                TableStatus.OCCUPIED);
                                                movePageTo();
                                            }
                                        } else {
                                            SectionManager
                                                    .getInstance()
                                                    .changeTableStatus(selectedTable.getId(),
                                                            TableStatus.OCCUPIED);
                                            movePageTo();
                                        }
                                    }
                                }).show();
                            } else {
                                Utils.showToast(successMsg1, displayToastTimeout);
                                SectionManager.getInstance().changeTableStatus(selectedTable.getId(),
                                        TableStatus.OCCUPIED);
                                movePageTo();
                            }
                        }
                        break;
                    case 10: // order not sent, no printing
                        // The sent order is refreshed only while SectionManager still knows the
                        // table's type.
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                        }
                        SendOrderEntity sendOrderEntity = (SendOrderEntity) msg.obj;
                        String errorMsg = LanguageManager.getInstance().getOrderNotPlaced();
                        // DELETE_ITEM is not listed, so it keeps the generic "order not placed"
                        // text.
                        switch (sendOrderEntity.getOrderOperationType()) {
                            case DELETE_ORDER_GKS:
                                errorMsg = LanguageManager.getInstance().getOrderDeleteFail();
                                break;
                            case DELETE_ITEM_GKS:
                                errorMsg = LanguageManager.getInstance().getOrderDeleteFail();
                                break;
                        }
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                    errorMsg, null).show();
                        } else {
                            Utils.showToast(errorMsg, displayToastTimeout);
                        }
                        break;
                    case 34: // ticket messages loaded
                        GetTicketMessagesResponse messageResp = (GetTicketMessagesResponse) msg.obj;
                        if (messageResp.isResult()) {
                            showSendMessageDialog(messageResp.getTableId());
                        } else {
                            if (messageResp.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getWebServiceError(), null).show();
                            } else if (messageResp.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getInternalServiceError(), null).show();
                            } else {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                        LanguageManager.getInstance().getVirtualTableFail(), null).show();
                            }
                        }
                        break;
                    case 35: // ticket messages request failed
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(), null).show();
                        break;

                    case 37: // ticket message sent
                        // With "no_printing_skm", msg.obj is never read. Otherwise it must be a
                        // PrintInterTicketMessageResponse, and its printing flag picks success or
                        // failure.
                        if (Prefs.getKey("printing_pref_skm").equals(
                                "no_printing_skm")) {
                            if (displayConfirmationPopup) {
                                new CommonDialog(OrderActivity.this,
                                        LanguageManager.getInstance()
                                                .getSuccess(), LanguageManager
                                        .getInstance()
                                        .getMessageSuccess(), null)
                                        .show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                            }
                        } else {
                            PrintInterTicketMessageResponse ticketMsgResp = (PrintInterTicketMessageResponse) msg.obj;
                            if (ticketMsgResp.isPrintingSuccess()) {
                                if (displayConfirmationPopup) {
                                    new CommonDialog(OrderActivity.this,
                                            LanguageManager.getInstance()
                                                    .getSuccess(), LanguageManager
                                            .getInstance()
                                            .getMessageSuccess(), null)
                                            .show();
                                } else {
                                    Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                                }
                            } else {
                                if (displayConfirmationPopup) {
                                    new CommonDialog(OrderActivity.this,
                                            LanguageManager.getInstance().getFail(),
                                            LanguageManager.getInstance()
                                                    .getMessageFail(), null)
                                            .show();
                                } else {
                                    Utils.showToast(LanguageManager.getInstance().getMessageFail());
                                }
                            }
                        }
                        break;
                    case 36: // ticket message failed
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                    LanguageManager.getInstance().getMessageFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getMessageFail());
                        }
                        break;

                    case 32: // bill requested
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getRequestBillSuccess(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getRequestBillSuccess());
                        }
                        // menu must already hold the options menu when this message arrives,
                        // because it is dereferenced without a check.
                        MenuItem item = menu.findItem(R.id.action_request_bill);
                        if (item != null) {
                            // Request bill is hidden after one use unless "multiple_time_printing"
                            // is on. In GKS mode the basket's own button is hidden as well.
                            if (!Prefs.getKeyBoolean("multiple_time_printing")) {
                                item.setVisible(false);
                            }
                        }
                        if (Prefs.getKeyBoolean("GKS_PREF")) {
                            if (orderBasketGksFragment != null) {
                                orderBasketGksFragment.hideRequestBill();
                            }
                        }
                        break;

                    case 33: // bill request failed
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                    LanguageManager.getInstance().getRequestBillFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getRequestBillFail(), displayToastTimeout);
                        }
                        break;

                    case 98: // logout
                        callLogout();
                        break;
                    case 48: // direct print data
                        // The payload and print kind are stored only while the table is known.
                        // startBluetoothConnection runs in either case, so without a known table
                        // it works with whatever was stored before.
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                            PRINT_OBJECT = 48;
                            directPrintData = (byte[]) msg.obj;
                            // mPrintType is reset to 0 for every print payload kind handled here.
                            mPrintType = 0;
                        }
                        startBluetoothConnection();
                        break;
                    case 49: // kitchen print data
                        PRINT_OBJECT = 49;
                        directPrintData = (byte[]) msg.obj;
                        mPrintType = 0;
                        // A payload of 20 bytes or fewer opens no Bluetooth connection and is
                        // reported as a message failure. The bytes still stay in directPrintData.
                        if (directPrintData.length > 20) {
                            startBluetoothConnection();
                        } else {
                            if (displayConfirmationPopup) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                        LanguageManager.getInstance().getMessageFail(), null).show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageFail());
                            }
                        }

                        // Same request-bill hiding as code 32. It runs even when the kitchen
                        // payload was too short to print.
                        MenuItem item1 = menu.findItem(R.id.action_request_bill);
                        if (item1 != null) {
                            if (!Prefs.getKeyBoolean("multiple_time_printing")) {
                                item1.setVisible(false);
                            }
                        }
                        if (Prefs.getKeyBoolean("GKS_PREF")) {
                            if (orderBasketGksFragment != null) {
                                orderBasketGksFragment.hideRequestBill();
                            }
                        }
                        break;
                    case 50: // bar and kitchen print data
                        PRINT_OBJECT = 50;
                        directPrintData = (byte[]) msg.obj;
                        mPrintType = 0;
                        // Same 20-byte threshold as code 49. The request-bill item is not touched
                        // for this kind.
                        if (directPrintData.length > 20) {
                            startBluetoothConnection();
                        } else {
                            if (displayConfirmationPopup) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                        LanguageManager.getInstance().getMessageFail(), null).show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageFail());
                            }
                        }
                        break;
                    case 30: // printing failed; the sent order is then reported like case 31
                        // printSuccess stays false for the code-31 handling below, which then
                        // shows the order-succeeded-but-print-failed text. refreshSentOrder runs
                        // twice on this path.
                        printSuccess = false;
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                        }
                        // falls through
                    case 31: // order sent
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                            if (msg.obj != null) {
                                SendOrderEntity entity = (SendOrderEntity) msg.obj;
                                SendPosOrderResponse sendOrderRes = entity.getSendPosOrderResponse();
                                String successMsg = LanguageManager.getInstance().getOrderSuccess();
                                switch (entity.getOrderOperationType()) {
                                    case DELETE_ORDER_GKS:
                                        successMsg = LanguageManager.getInstance().getOrderDeleted();
                                        break;
                                    case DELETE_ITEM_GKS:
                                        successMsg = entity.getItemName() + " " + LanguageManager.getInstance().getDeleted();
                                        break;
                                    case DELETE_ITEM:
                                        successMsg = entity.getItemName() + " " + LanguageManager.getInstance().getDeleted();
                                        break;
                                }
                                // Any missing or failed server response goes to sendOrderFail with
                                // the operation type, whatever the print outcome.
                                if (sendOrderRes != null && sendOrderRes.isResult()) {
                                    OrderEntity mOrderEntity = OrderManager.getInstance().getTableOrder(selectedTableId);
                                    double roundValue = Utils.roundValue(OrderManager.getInstance().calculateTotalPromotionalDiscount(entity.getNewlyAddedItems()), 2);
                                    if (roundValue > 0) {
                                        if (displayConfirmationPopup) {
                                            successMsg += "\n\n" + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue);
                                        } else {
                                            successMsg += " " + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue);
                                        }
                                    }
                                    // Same grouping as in code 66: the customer and
                                    // direct-checkout test applies only to SEND_ORDER and
                                    // SEND_ORDER_GKS. SEND_ORDER_RECALCULATE and
                                    // DELETE_SEND_CHECKOUT_GKS always go to checkout. Unlike code
                                    // 66, the table order is not checked for null here.
                                    if ((mOrderEntity.isCustomerSelected()
                                            && mOrderEntity.getCustomerCardId() != null && !(mOrderEntity.getCustomerCardId()).equals("") && OrderManager.getInstance().isDirectCheckoutSet()
                                    ) && (entity.getOrderOperationType() == OrderOperationType.SEND_ORDER || entity.getOrderOperationType() == OrderOperationType.SEND_ORDER_GKS)
                                            || entity.getOrderOperationType() == OrderOperationType.SEND_ORDER_RECALCULATE
                                            || entity.getOrderOperationType() == OrderOperationType.DELETE_SEND_CHECKOUT_GKS) {
                                        EventLogManager.getInstance(OrderActivity.this).addLog(11, "OrderActivity - SEND_POS_SUCCESS_PRINT_SUCCESS - directCheckout : " + Utils.getLineNumber());
                                        OrderManager.getInstance().saveKitchenBarPrintData(selectedTableId, entity.getPrintingData());
                                        if (entity.getOrderOperationType() == OrderOperationType.DELETE_SEND_CHECKOUT_GKS) {
                                            startCheckoutActivity(RecalculateCalledFrom.DELETE_SEND_ORDER_GKS);
                                        } else if (entity.getOrderOperationType() == OrderOperationType.SEND_ORDER_RECALCULATE) {
                                            startCheckoutActivity(RecalculateCalledFrom.SEND_ORDER_CHECKOUT_GKS);
                                        } else {
                                            startCheckoutActivity(RecalculateCalledFrom.MENU_SEND_ORDER);
                                        }
                                    } else {
                                        // Unlike the toast path, the dialog path here does not
                                        // mark the table OCCUPIED before moving the page.
                                        if (printSuccess) {
                                            if (displayConfirmationPopup) {
                                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                                                        .getSuccess(), successMsg, new CommonDialogListener() {
                                                    @Override
                                                    public void onOkButtonPressed() {
                                                        if (currentSelection != CurrentSelection.UNSENT) {
                                                            if (orderPagerAdapter
                                                                    .getItem(vpOrder.getCurrentItem()) == orderBasketFragment
                                                                    || orderPagerAdapter.getItem(vpOrder.getCurrentItem())
                                                                    == orderBasketGksFragment) {
                                                                orderPagerAdapter = new OrderPagerAdapter(
                                                                        getSupportFragmentManager());
                                                                vpOrder.setAdapter(orderPagerAdapter);
                                                                vpOrder.setCurrentItem(1);
                                                            } else {
                                                                EventLogManager.getInstance(OrderActivity.this).addLog(11, "OrderActivity - SEND_POS_SUCCESS_PRINT_SUCCESS - onOkButtonPressed : " + Utils.getLineNumber());
                                                                movePageTo();
                                                            }
                                                        } else {
                                                            EventLogManager.getInstance(OrderActivity.this).addLog(11, "OrderActivity - SEND_POS_SUCCESS_PRINT_SUCCESS - onOkButtonPressed : " + Utils.getLineNumber());
                                                            movePageTo();
                                                        }
                                                    }
                                                }).show();
                                            } else {
                                                EventLogManager.getInstance(OrderActivity.this).addLog(11, "OrderActivity - SEND_POS_SUCCESS_PRINT_SUCCESS - displayConfirmationPopup false : " + Utils.getLineNumber());
                                                Utils.showToast(successMsg, displayToastTimeout);
                                                SectionManager.getInstance().changeTableStatus(selectedTable.getId(), TableStatus.OCCUPIED);
                                                movePageTo();
                                            }
                                        } else {
                                            successMsg = LanguageManager.getInstance().getOrderSuccessPrintFailMsg();
                                            // Dispatcher printing uses a short text, replaced for
                                            // whole-order and GKS item deletes. DELETE_ITEM keeps
                                            // the short text.
                                            if ((Prefs.getKey("printing_pref_so")).equals("dispatcher_printing_so")) {
                                                successMsg = LanguageManager.getInstance().getOrderSuccessPrintFailShort();
                                                switch (entity.getOrderOperationType()) {
                                                    case DELETE_ORDER_GKS:
                                                        successMsg = LanguageManager.getInstance().getOrderDeleted();
                                                        break;
                                                    case DELETE_ITEM_GKS:
                                                        successMsg = entity.getItemName() + " " + LanguageManager.getInstance().getDeleted();
                                                        break;
                                                    case DELETE_ITEM:
                                                        break;
                                                }
                                            }
                                            if (displayConfirmationPopup) {
                                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                                                        .getSuccess(), successMsg, new CommonDialogListener() {
                                                    @Override
                                                    public void onOkButtonPressed() {
                                                        movePageTo();
                                                    }
                                                }).show();
                                            } else {
                                                Utils.showToast(successMsg, displayToastTimeout);
                                                movePageTo();
                                            }
                                        }
                                    }
                                } else {
                                    // A send that reached this handler without a successful
                                    // response is reported like code 69.
                                    sendOrderFail(sendOrderRes, entity.getOrderOperationType());
                                }
                            }
                        }
                        break;

                    case 69: { // order failed
                        // msg.obj must be a SendOrderEntity. Its response may be null and is
                        // passed on as is.
                        SendOrderEntity entity = (SendOrderEntity) msg.obj;
                        SendPosOrderResponse sendOrderRes = entity.getSendPosOrderResponse();
                        sendOrderFail(sendOrderRes, entity.getOrderOperationType());
                        break;
                    }

                    case 94: // sent order deleted
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                    LanguageManager.getInstance().getOrderDeleted(), new CommonDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    // After a deleted order the dashboard opens first, then the
                                    // current-status alarm is started.
                                    startDashboardActivity();
                                    Utils.startGetCurrentStatusAlarm();
                                }
                            }).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getOrderDeleted());
                            startDashboardActivity();
                            Utils.startGetCurrentStatusAlarm();
                        }
                        break;

                    case 92: // deleting the sent order failed
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                    LanguageManager.getInstance().getOrderDeleteFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getOrderDeleteFail());
                        }
                        break;

                    // Handled exactly like code 94.
                    case 95: // sent order deleted
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                    LanguageManager.getInstance().getOrderDeleted(), new CommonDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    startDashboardActivity();
                                    Utils.startGetCurrentStatusAlarm();
                                }
                            }).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getOrderDeleted());
                            startDashboardActivity();
                            Utils.startGetCurrentStatusAlarm();
                        }
                        break;

                    case 93: // deleting the sent order failed, with the server response if any
                        // With a server response, the failure is reported through sendOrderFail as
                        // DELETE_ORDER. Without one, only the generic delete-failure text is
                        // shown.
                        if (msg.obj != null) {
                            SendPosOrderResponse sendPosOrderResponse = (SendPosOrderResponse) msg.obj;
                            sendOrderFail(sendPosOrderResponse, OrderOperationType.DELETE_ORDER);
                        } else if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                    LanguageManager.getInstance().getOrderDeleteFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getOrderDeleteFail());
                        }
                        break;

                    case 99: // print error
                        if (msg.obj != null) {
                            // Whatever object is posted is shown through its toString(). A null
                            // object shows nothing.
                            showErrorPrint(msg.obj.toString());
                        }
                        break;
                }
            }
        };
        // The without-table path always uses the fixed default table id.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            selectedTableId = Global.WITHOUT_TABLE_TABLE_ID;
            // An available default table gets a new default table and order. Status and type are
            // re-read afterwards because they change once the order is added.
            if (tableStatus == TableStatus.AVAILABLE) {
                selectedTable = SectionManager.getInstance().addDefaultTable();
                OrderManager.getInstance().addDefaultOredr(selectedTable);
                tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
                tableType = SectionManager.getInstance().getTableType(selectedTableId);
                initiateNewOrder();
            } else {
                selectedTable = SectionManager.getInstance().getTable(selectedTableId);
                tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
                tableType = SectionManager.getInstance().getTableType(selectedTableId);
            }
            // Views are rebuilt so they reflect the default table set up above.
            initActivityViews();
        } else if (tableStatus == TableStatus.AVAILABLE) {
            // In GKS mode a cached order for an available table is kept rather than replaced by a
            // new one.
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
                    initiateNewOrder();
                }
            } else {
                initiateNewOrder();
            }
            // The selection is not set on the without-table path above.
            currentSelection = CurrentSelection.SENT;
        } else {
            // An occupied table opens on the unsent side when the cache holds unsent items.
            // Otherwise it opens on the sent side, creating an order first if none is cached.
            if (!OrderManager.getInstance().isCacheOrderEmpty(selectedTableId)) {
                currentSelection = CurrentSelection.UNSENT;
            } else {
                if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
                    initiateNewOrder();
                }
                currentSelection = CurrentSelection.SENT;
            }
        }
        // The checkout handler is installed last, after the table and order state are final.
        setCheckoutHandler();
    }

}
