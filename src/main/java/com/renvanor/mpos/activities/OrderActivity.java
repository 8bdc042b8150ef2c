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
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.ValidateBasketResponse;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.UserManager;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.res.Configuration;
import android.view.ViewGroup;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.DeleteTableAsync;
import com.renvanor.mpos.asynctasks.StartNewShiftAsync;
import com.renvanor.mpos.controls.ExitDialog;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.StartNewShiftRequest;
import java.util.List;
import android.app.SearchManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import com.renvanor.mpos.asynctasks.GetTicketMessagesAsync;
import com.renvanor.mpos.asynctasks.SplitTableAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.InformationDialog;
import com.renvanor.mpos.controls.SplitTableDialog;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.SplitTableRequest;
import com.renvanor.mpos.managers.CacheOrderManager;
import android.graphics.Point;
import android.view.Display;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.renvanor.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.renvanor.mpos.asynctasks.RequestBillAsync;
import com.renvanor.mpos.controls.ConfirmCheckoutDialog;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.entities.NonHorecaItem;
import com.renvanor.mpos.entities.ShiftType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvanor.mpos.asynctasks.SendKitchenMessageAsync;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.renvanor.mpos.managers.PrintingManager;
import android.app.Activity;
import android.view.WindowManager;
import com.renvanor.mpos.asynctasks.SalesZoneTableResetZeroAsync;
import java.io.IOException;
import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.asynctasks.PrintAsynTask;
import com.renvanor.mpos.asynctasks.PrintAsyncTaskAdyen;
import com.renvanor.mpos.controls.LogoutDialog;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.cashreportadyen.Criteria;
import com.renvanor.mpos.entities.cashreportadyen.GetCashReportJsonRequest;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.managers.VersionManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Implements the listener interfaces so the menu and basket fragments, the side menu and the
 * logout task can call back into this activity. The Handlers are created on the main thread in
 * onCreate, so every task result they receive is handled there too and the fields below are used
 * without locking.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener,
        ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {
    /**
     * Holds the menu at position 0 and the basket at position 1 (see OrderPagerAdapter.getCount).
     * Many result paths give it a new OrderPagerAdapter and call setCurrentItem(1), so the basket
     * page shows a freshly created fragment.
     */
    public ViewPager vpOrder;
    /**
     * Set to true when MoveOrderActivity is started and by showConfirmationToSelectTable. It is
     * reset to false when the move screen returns result code 1005 or 1008.
     */
    public boolean isMoveTableRunning;
    /**
     * onActivityResult checks this result code whatever the request code was. It triggers a
     * delayed refresh of the sent list and then a page change chosen from the SELECTED_PAGE
     * preference.
     */
    public static int NON_HORECA_RESULT_CODE = 2222;
    /**
     * Static, so every instance of the activity shares it. It holds the asyncHandler code that
     * produced directPrintData (48, 49 or 50), or the nonzero arg1 of checkout message 51.
     * directPrintSuccess branches on it to choose the success or failure text and the next screen;
     * a value not handled there shows nothing.
     */
    public static int PRINT_OBJECT;
    /**
     * Kept as a field so onConfigurationChanged can dismiss the open dialog and show a new one
     * built from the same message, note and item list.
     */
    protected SendOrderFailDialog sendOrderFailDialog;
    private TableType tableType;
    /**
     * Cached from SectionManager and re-read in onCreate, when a virtual table is created, and
     * each time setMenu inflates the options menu. The status can change after a send, when the
     * success paths mark the table OCCUPIED.
     */
    private TableStatus tableStatus;
    /**
     * Records where the last send started. Only the UNSENT value is acted on: when an activity
     * returns result code 2, the pager is rebuilt on the basket page.
     */
    private SendOrderCalledFrom sendOrderCalledFrom;
    /**
     * Says which basket list, sent or unsent, the activity treats as shown. onCreate sets it from
     * the cached order; basket, recent-item, customer and failure paths change it. The success
     * dialogs read it to choose between rebuilding the pager and calling movePageTo. In
     * without-table mode onCreate leaves it null until one of those paths sets it.
     */
    private CurrentSelection currentSelection;
    /**
     * Read from the setting_enable_popup preference only in onResume, so it is false during
     * onCreate and until the first onResume. When true, results appear as modal CommonDialogs,
     * mostly with follow-up work on OK; when false, they appear as toasts and the follow-up runs
     * at once.
     */
    private boolean displayConfirmationPopup;
    /**
     * How long the result toasts stay on screen, read once in onCreate from confirm_popup_timeout.
     */
    private long displayToastTimeout;
    private OrderPagerAdapter orderPagerAdapter;
    /**
     * The options menu stored by onCreateOptionsMenu. setMenu, setMenuGuiLables,
     * setVisibilityOfParkOrderItems and asyncHandler cases 32 and 49 look items up in it, so those
     * paths depend on the menu having been created first.
     */
    private Menu menu;
    /**
     * Kept so deleteAllSentItems can decline to start a second delete while the previous one is
     * still RUNNING.
     */
    private AsyncTask<Object, String, Object> deleteAllSentOrderAsync;
    /**
     * The last recalculation started by startCheckoutActivity; its result reaches
     * recalculateHandler as case 96 or 97.
     */
    private RecalculateBasketAsync recalculateBasketTask;
    /**
     * Shared by every send path. performSendOrderOperation and
     * performUpdatedSendOrderOperationRequest both drop a new request, with no message, while this
     * task is RUNNING.
     */
    private SendOrderAsync sendOrderTask;
    /**
     * Taken from the TABLE_ID extra, or Global.WITHOUT_TABLE_TABLE_ID in without-table mode. It is
     * replaced by the new table's id when a virtual table is created, and every order, menu and
     * send lookup keys on it.
     */
    private String selectedTableId;
    /**
     * The SectionTable for selectedTableId. setMenuGuiLables reloads it on every menu build, and
     * many send, checkout and print paths call getId() on it.
     */
    private SectionTable selectedTable;
    private Handler recalculateHandler;
    /**
     * Set to true before each send or delete task starts. asyncHandler case 30 sets it to false
     * and then falls into case 31, which therefore reports the order with a print-failure text
     * instead of the plain success text.
     */
    private boolean printSuccess;
    private CommonDialog mCommonDialog;
    /**
     * The start-shift dialog, if one exists. showStartNewShiftDialog dismisses it before building
     * a new one, and asyncHandler case 7 clears it once the shift result arrives.
     */
    private StartNewShiftDialog startShiftDialog;
    /**
     * Set by both responseLogout overloads. When non-null, the Bluetooth connect result takes the
     * logout print path; callLogout does nothing while it is null.
     */
    private LogoutCashierResponse logoutCashierResponse;
    /**
     * Receives the table, shift, send, ticket-message, bill, print and logout-print results; built
     * once in onCreate.
     */
    private Handler asyncHandler;
    /**
     * Receives the results of AllInOneCheckoutBasketAsync; built by setCheckoutHandler at the very
     * end of onCreate.
     */
    private Handler checkoutAsyncHandler;
    /**
     * Set to true when the start-shift dialog is cancelled and when a new shift starts
     * successfully.
     */
    private boolean flagPrintOnly = false;
    /**
     * The last all-in-one checkout task started by callCheckout.
     */
    private AllInOneCheckoutBasketAsync allInOneCheckoutBasketAsync;
    /**
     * Read only after the Bluetooth connection screen returns. While false, its initial value, the
     * stored data is written; when true nothing is written, and only the logout path reports a
     * print error.
     */
    private boolean PrintImage = false;
    /**
     * sendDataToDevice() writes only while this is 0; every path in this class that stores new
     * print data also sets it to 0.
     */
    int mPrintType = 0;
    /**
     * Used as the last byte of the mode command that both sendDataToDevice overloads write before
     * each payload.
     */
    byte FontStyleVal;
    /**
     * Bytes for the Bluetooth printer. asyncHandler cases 48, 49 and 50, checkout case 51 and the
     * logout path store them; they are read once the socket exists, possibly in onActivityResult
     * after BluetoothWrapperActivity returns.
     */
    byte[] directPrintData = null;
    /**
     * Built only in without-table mode, by setUpMenu; in table mode it stays null.
     */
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
    /**
     * Non-null only while the settings password dialog exists. closeMenu checks it so the
     * start-shift prompt is not raised on top of that dialog.
     */
    private ChangeSettingsDialog changeSettingDialog;
    /**
     * Kept so onConfigurationChanged can reopen the dialog after a rotation or locale change.
     */
    private SendMessageDialog sendMessageDialog;
    private ImageView imageTv;
    private CustomTextView homeTv;
    /**
     * The request code for CheckoutActivity and also for SplitBillActivity. onActivityResult
     * treats result 1 for it as the signal to leave through startDashboard.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * OrderPagerAdapter.getItem creates only one of the two basket fragments, chosen by GKS_PREF,
     * which is why every basket call first tests that preference to pick the right field.
     */
    protected OrderBasketFragment orderBasketFragment;
    protected OrderBasketGksFragment orderBasketGksFragment;
    /**
     * Replaced each time the adapter builds page 0; search, recent-item and update calls always go
     * to the latest instance.
     */
    private MenuFragment menuFragment;
    private SearchView searchView;
    /**
     * Built by startCheckoutActivity and given server ids in recalculateHandler case 96.
     * callCheckout then reads it and writes the payments into its basket.
     */
    private RecalculateBasketRequest recalculateBasketReq;
    /**
     * Static, taken from the shared Bluetooth socket. Both sendDataToDevice overloads fetch the
     * stream again before writing.
     */
    private static OutputStream mbtOutputStream;
    private Toolbar toolbar;
    /**
     * The title view lives under a different id in each layout; updateTitle re-centres it after
     * each change.
     */
    private CustomTextView titleTv;

    /**
     * Names the two basket lists: lines not yet sent, and lines already sent.
     */
    public enum CurrentSelection {
        UNSENT, SENT
    }

    public enum SendOrderCalledFrom {
        MENU, UNSENT, SENT
    }

    /**
     * Chooses the layout and table, builds the pager, then creates the result Handlers. It then
     * decides whether a new order must be started and which basket list is current; the checkout
     * Handler is created last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreenWindow(OrderActivity.this, false);
        EventLogManager.getInstance(this).addLog(4, "OrderActivity");
        // The two layouts name their toolbar views differently; setUpToolbar repeats this
        // preference test to find them.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            setContent(R.layout.activity_order);
        } else {
            setContent(R.layout.activity_order_with_table);
        }
        setUpToolbar();
        updateTitle();
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            // In table mode the caller must supply the TABLE_ID extra; the table's status, type
            // and object are then looked up in SectionManager.
            selectedTableId = getIntent().getExtras().getString(Global.TABLE_ID);
            tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
            tableType = SectionManager.getInstance().getTableType(selectedTableId);
            selectedTable = SectionManager.getInstance().getTable(selectedTableId);
        } else {
            selectedTableId = Global.WITHOUT_TABLE_TABLE_ID;
        }
        displayToastTimeout = Prefs.getKey_long("confirm_popup_timeout");
        initActivityViews();
        // showFirstTimeHelp may start HelpActivity and finish this activity, but onCreate still
        // runs to its end.
        showFirstTimeHelp();
        // Handles the result of the RecalculateBasketAsync started by startCheckoutActivity.
        recalculateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 96: // basket recalculated
                        RecalculateBasketResponse resp = (RecalculateBasketResponse) msg.obj;
                        // The response's article sales ids are merged into the stored request
                        // before it is passed on, so CheckoutActivity and callCheckout both work
                        // with the server's ids.
                        recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq,
                                resp);
                        // Without direct checkout, recalculations started from the sent list or
                        // from a GKS send-and-checkout open CheckoutActivity with the request and
                        // response. Every other origin, any direct-checkout setup and a GKS delete
                        // go straight to callCheckout. Example: performCheckout with no unsent
                        // lines starts SENT_CHECKOUT_ORDER, so without direct checkout the user
                        // lands in CheckoutActivity, while with it the basket is checked out at
                        // once.
                        if (!OrderManager.getInstance().isDirectCheckoutSet()
                                && resp.getRecalculateCalledFrom() != RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                            if (resp.getRecalculateCalledFrom() == RecalculateCalledFrom.SENT_CHECKOUT_ORDER
                                    || resp.getRecalculateCalledFrom() == RecalculateCalledFrom.SEND_ORDER_CHECKOUT_GKS) {
                                Intent intent = new Intent(OrderActivity.this, CheckoutActivity.class);
                                intent.putExtra(Global.TABLE_ID, selectedTableId);
                                intent.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                                intent.putExtra(Global.RECALCULATE_BASKET_RESPONSE, resp);
                                intent.putExtra("from", "order");
                                // The result returns to onActivityResult under REQUEST_CODE;
                                // result code 1 leaves through startDashboard.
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
        // Each message code belongs to one task result. Cases that carry a response cast msg.obj
        // to its type; most failures map the error code to a translated text, shown as a dialog or
        // a toast depending on displayConfirmationPopup.
        asyncHandler = new Handler() {
            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 18: // virtual table created
                        CreateVirtualTableResponse orderTableResp = (CreateVirtualTableResponse) msg.obj;
                        // On success the activity switches to the new table: its id, status, type
                        // and object replace the old ones, an empty order is started and the pager
                        // is rebuilt. On failure the current table stays selected and only the
                        // error is shown.
                        if (orderTableResp.isResult()) {
                            selectedTableId = orderTableResp.getTable().getId();
                            tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
                            tableType = SectionManager.getInstance().getTableType(selectedTableId);
                            selectedTable = SectionManager.getInstance().getTable(selectedTableId);
                            initiateNewOrder();
                            initActivityViews();
                        } else {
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
                            // The new table is named by its description when
                            // setting_disp_table_name is on, and otherwise by its generated
                            // trimmed name. The activity itself stays on the current table.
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
                        // The dialog that started the shift is gone by now, so the field is
                        // cleared; a null result then shows nothing.
                        startShiftDialog = null;
                        if (msg.obj != null) {
                            ShiftResponse resp = (ShiftResponse) msg.obj;
                            if (resp.getResult()) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getSuccess(),
                                        LanguageManager.getInstance().getShiftSuccess(), new CommonDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {
                                        // After the success dialog the pager is made visible
                                        // again.
                                        flagPrintOnly = true;
                                        ((ViewPager) findViewById(R.id.vpOrder)).setVisibility(View.VISIBLE);
                                    }
                                }).show();
                            } else {
                                // An OPEN_SHIFT failure is ignored without a message. Every other
                                // failure sends the user back to the login screen once the alert
                                // is confirmed.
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
                                // In without-table mode a successful delete only finishes the
                                // activity. Otherwise both fragments' updates are stopped again
                                // (deleteTable stopped them before the request) and the dashboard
                                // opens once the success dialog is confirmed.
                                if (Prefs.getKeyBoolean("without_table_preference")) {
                                    finish();
                                    return;
                                }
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
                                // deleteTable stopped both fragments' updates before sending the
                                // request, so a failed delete restarts them before the error is
                                // shown.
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
                        // A request that never completed gets the same restart as a failed
                        // response.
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
                        // Delete operations replace the success text: a GKS order delete shows the
                        // order-deleted text, and a single-item delete shows the item name
                        // followed by the deleted text.
                        String successMsg1 = LanguageManager.getInstance().getOrderSuccess();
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
                        // A promotional discount on the newly added lines is rounded to two places
                        // and put in place of %1$s after the currency sign. For example, 2.5 with
                        // sign € adds "€2.5". In popup mode it sits two lines below the message;
                        // in a toast it follows after a space.
                        double roundValue1 = Utils.roundValue(OrderManager.getInstance().calculateTotalPromotionalDiscount(sendOrderEntity1.getNewlyAddedItems()), 2);
                        if (roundValue1 > 0) {
                            if (displayConfirmationPopup) {
                                successMsg1 += "\n\n" + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue1);
                            } else {
                                successMsg1 += " " + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + roundValue1);
                            }
                        }
                        // Operator precedence matters here. The customer-card and direct-checkout
                        // test combines only with SEND_ORDER or SEND_ORDER_GKS, while
                        // SEND_ORDER_RECALCULATE and DELETE_SEND_CHECKOUT_GKS go to checkout
                        // whenever the send succeeded and the table order exists. A plain
                        // SEND_ORDER without a customer card therefore falls to the else branch
                        // and only reports success.
                        if (sendOrderEntity1.getSendPosOrderResponse() != null && sendOrderEntity1.getSendPosOrderResponse().isResult() && orderEntity1 != null && ((orderEntity1.isCustomerSelected()
                                && orderEntity1.getCustomerCardId() != null && !(orderEntity1.getCustomerCardId()).equals("") && OrderManager.getInstance().isDirectCheckoutSet()
                        ) && (sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER || sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER_GKS)
                                || sendOrderEntity1.getOrderOperationType() == OrderOperationType.SEND_ORDER_RECALCULATE
                                || sendOrderEntity1.getOrderOperationType() == OrderOperationType.DELETE_SEND_CHECKOUT_GKS)) {
                            // The kitchen and bar print data is saved on the order so callCheckout
                            // can hand it to AllInOneCheckoutBasketAsync together with the
                            // checkout.
                            OrderManager.getInstance().saveKitchenBarPrintData(selectedTableId, sendOrderEntity1.getPrintingData());
                            // Each send type maps to the recalculation origin that
                            // recalculateHandler uses to choose between CheckoutActivity and
                            // callCheckout.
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
                                        // orderPagerAdapter.getItem builds a new fragment and
                                        // stores it in the matching field before returning it, so
                                        // this comparison is true exactly when the pager is on
                                        // page 1. In that case the pager is rebuilt on the basket.
                                        // On page 0, or when the unsent list was current, the
                                        // table is marked OCCUPIED and movePageTo applies
                                        // SELECTED_PAGE.
                                        if (currentSelection != CurrentSelection.UNSENT) {
                                            if (orderPagerAdapter.getItem(vpOrder.getCurrentItem())
                                                    == orderBasketFragment
                                                    || orderPagerAdapter.getItem(vpOrder.getCurrentItem())
                                                    == orderBasketGksFragment) {
                                                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                                vpOrder.setAdapter(orderPagerAdapter);
                                                vpOrder.setCurrentItem(1);
                                            } else {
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
                                // Toast mode skips the page test: it always marks the table
                                // OCCUPIED and then calls movePageTo.
                                Utils.showToast(successMsg1, displayToastTimeout);
                                SectionManager.getInstance().changeTableStatus(selectedTable.getId(),
                                        TableStatus.OCCUPIED);
                                movePageTo();
                            }
                        }
                        break;
                    case 10: // order not sent, no printing
                        // The sent list is refreshed only while SectionManager still knows the
                        // table's type.
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                        }
                        SendOrderEntity sendOrderEntity = (SendOrderEntity) msg.obj;
                        String errorMsg = LanguageManager.getInstance().getOrderNotPlaced();
                        // Only the GKS order and item deletes have their own failure text; every
                        // other type, DELETE_ITEM included, keeps the order-not-placed text.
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
                            // The dialog opens for the table id carried back in the response, not
                            // for the current field.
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
                        // With printing_pref_skm set to no_printing_skm, msg.obj is not read and
                        // success is always reported. Otherwise the response's printing flag
                        // chooses between the success and failure texts.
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
                        // Once a bill has been requested, its menu entry is hidden unless
                        // multiple_time_printing allows asking again; the GKS basket also hides
                        // its own button.
                        MenuItem item = menu.findItem(R.id.action_request_bill);
                        if (item != null) {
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
                        // The data, PRINT_OBJECT and mPrintType are stored only while the table
                        // type is known, but the Bluetooth connection is started in either case.
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                            PRINT_OBJECT = 48;
                            directPrintData = (byte[]) msg.obj;
                            mPrintType = 0;
                        }
                        startBluetoothConnection();
                        break;
                    case 49: // kitchen print data
                        PRINT_OBJECT = 49;
                        directPrintData = (byte[]) msg.obj;
                        mPrintType = 0;
                        // Payloads of 20 bytes or fewer are treated as failed and never sent. For
                        // example, a 12-byte array shows the message-failure text, while a
                        // 300-byte array opens the connection.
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

                        // As after a bill request, the request-bill entry is hidden unless
                        // multiple printing is allowed, and the GKS basket hides its button.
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
                        // Same 20-byte rule as case 49, but the menu is not touched.
                        PRINT_OBJECT = 50;
                        directPrintData = (byte[]) msg.obj;
                        mPrintType = 0;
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
                        // printSuccess set to false makes case 31 below choose its print-failure
                        // texts.
                        printSuccess = false;
                        if (SectionManager.getInstance().getTableType(selectedTableId) != null) {
                            refreshSentOrder();
                        }
                        // falls through
                    case 31: // order sent
                        // A result for a table SectionManager no longer knows is dropped without
                        // any message.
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
                                // A null or unsuccessful response goes to sendOrderFail; only
                                // successful sends reach the direct-checkout test and the success
                                // texts.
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
                                    // Same precedence as in case 66. Recalculate sends and GKS
                                    // delete-and-checkout sends always go to checkout; SEND_ORDER
                                    // and SEND_ORDER_GKS go there only with a selected customer, a
                                    // non-empty card id and direct checkout set.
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
                                        // Printing worked: as in case 66, OK rebuilds the pager
                                        // when page 1 shows, and otherwise movePageTo runs. Toast
                                        // mode also marks the table OCCUPIED before movePageTo.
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
                                            // The send itself succeeded, so the text says the
                                            // order went through while printing failed. With
                                            // dispatcher printing a shorter text is used; GKS
                                            // deletes keep their delete texts and DELETE_ITEM
                                            // keeps the short print-failure text.
                                            successMsg = LanguageManager.getInstance().getOrderSuccessPrintFailMsg();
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
                                            // Unlike the print-success branch, OK here always
                                            // calls movePageTo, without testing the page or
                                            // marking the table.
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
                                    sendOrderFail(sendOrderRes, entity.getOrderOperationType());
                                }
                            }
                        }
                        break;

                    case 69: { // order failed
                        SendOrderEntity entity = (SendOrderEntity) msg.obj;
                        SendPosOrderResponse sendOrderRes = entity.getSendPosOrderResponse();
                        sendOrderFail(sendOrderRes, entity.getOrderOperationType());
                        break;
                    }

                    case 94: // sent order deleted
                        // Both delete-success codes, 94 and 95, return to the dashboard and
                        // restart the current-status alarm: after OK in popup mode, or at once in
                        // toast mode.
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

                    case 92: // deleting the sent order failed
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(),
                                    LanguageManager.getInstance().getOrderDeleteFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getOrderDeleteFail());
                        }
                        break;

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
                        // With a server response, the failure goes through sendOrderFail as a
                        // DELETE_ORDER, so stock and rights codes get their own dialogs.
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
                            // The task's text is shown through showErrorPrint, which then calls
                            // callLogout; a null object shows nothing.
                            showErrorPrint(msg.obj.toString());
                        }
                        break;
                }
            }
        };
        if (Prefs.getKeyBoolean("without_table_preference")) {
            selectedTableId = Global.WITHOUT_TABLE_TABLE_ID;
            tableStatus = SectionManager.getInstance().getTableStatus(selectedTableId);
            // A missing default table (no sales at login) gets a new default table and order; an
            // existing one keeps its unsent lines. Status and type are re-read afterwards because
            // they change once the order is added.
            if (tableStatus == null) {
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
            // The pager is built again now that the default table and its order exist.
            initActivityViews();
        } else if (tableStatus == TableStatus.AVAILABLE) {
            // An available table gets a fresh empty order; with GKS, lines already cached as
            // unsent for the table are kept instead. Either way the sent list becomes current.
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
                    initiateNewOrder();
                }
            } else {
                initiateNewOrder();
            }
            currentSelection = CurrentSelection.SENT;
        } else {
            // For any other status, cached unsent lines make the unsent list current. Otherwise
            // the sent list is current, and a new order is started only when nothing is cached for
            // the table; initiateNewOrder itself never replaces a non-empty order.
            if (!OrderManager.getInstance().isCacheOrderEmpty(selectedTableId)) {
                currentSelection = CurrentSelection.UNSENT;
            } else {
                if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
                    initiateNewOrder();
                }
                currentSelection = CurrentSelection.SENT;
            }
        }
        setCheckoutHandler();
    }

    private void setUpToolbar() {
        // The toolbar comes from the layout chosen in onCreate; it becomes the action bar and is
        // coloured from resources.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        homeTv = toolbar.findViewById(R.id.tv_home);
        homeTv.setOnClickListener(this);
        // The title and profile image views exist under different ids in the two layouts, and only
        // the without-table toolbar has an image.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            titleTv = toolbar.findViewById(R.id.txtTitle);
        } else {
            titleTv = toolbar.findViewById(R.id.txt_title);
        }
        titleTv.setText(LanguageManager.getInstance().getCategories());
        String employeeImageUrl = Utils.getEmployeeImageUrl(UserManager.getInstance().getEmployeeId());
        if (Prefs.getKeyBoolean("without_table_preference")) {
            imageTv = toolbar.findViewById(R.id.imgToolbar);
            imageTv.setOnClickListener(this);
            // The employee photo is loaded from its URL into the toolbar image. Any load error
            // shows the default picture; success needs no action.
            Picasso.get().load(employeeImageUrl).fit().into(imageTv, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    imageTv.setImageResource(R.drawable.default_pic);
                }
            });
        }
        // setting up menu
        setUpMenu(employeeImageUrl);
    }

    /**
     * Handles the checkout task's results. The arg1 of the success messages is passed to
     * showCheckoutDialog or tested directly: the value 52 leads to the select-table prompt and
     * anything else to startDashboard.
     */
    private void setCheckoutHandler() {
        checkoutAsyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 13:
                        ValidateBasketResponse validateBasketResponse = (ValidateBasketResponse) msg.obj;
                        // A basket that fails validation shows the checkout-failure text, with the
                        // server's reason added in parentheses on a new line when there is one. OK
                        // rebuilds the pager on the basket; a valid basket shows nothing here.
                        if (!validateBasketResponse.getValidateBasketResult().isIsValid()) {
                            String failedMessage = LanguageManager.getInstance().getCheckoutFail();
                            if (validateBasketResponse.getValidateBasketResult().getMessage().length() > 0) {
                                failedMessage = failedMessage + "\n( " + validateBasketResponse.getValidateBasketResult().getMessage() + " )";
                            }
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), failedMessage, new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                    vpOrder.setAdapter(orderPagerAdapter);
                                    vpOrder.setCurrentItem(1);
                                }
                            }).show();
                        }
                        break;
                    case 15:
                    case 65:
                        String successMessage = LanguageManager.getInstance().getCheckoutSuccess();
                        // In popup mode the dialog's OK makes the same choice between 52 and the
                        // dashboard that toast mode makes at once.
                        if (displayConfirmationPopup) {
                            showCheckoutDialog(successMessage, msg.arg1);
                        } else {
                            if (msg.arg1 == 52) {
                                showConfirmationToSelectTable();
                            } else { // display dashboard
                                startDashboard();
                            }
                            Utils.showToast(successMessage, displayToastTimeout);
                        }
                        break;
                    case 17:
                        RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) msg.obj;
                        String failMessage = LanguageManager.getInstance().getCheckoutFail();

                        if (displayConfirmationPopup) {
                            // A null response, a null result flag or a true result all show the
                            // generic checkout-failure text. Only an explicit false result shows
                            // the server's error code as the text. In every case the pager is then
                            // rebuilt on the basket page.
                            if (recalculateBasketResponse == null
                                    || recalculateBasketResponse.isResult() == null
                                    || recalculateBasketResponse.isResult()) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCheckoutFail(), null).show();
                            } else {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(), recalculateBasketResponse.getErrorCode(), null).show();
                            }
                        } else {
                            if (recalculateBasketResponse == null
                                    || recalculateBasketResponse.isResult() == null
                                    || recalculateBasketResponse.isResult()) {
                                Utils.showToast(failMessage);
                            } else {
                                Utils.showToast(recalculateBasketResponse.getErrorCode());
                            }
                        }

                        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                        vpOrder.setAdapter(orderPagerAdapter);
                        vpOrder.setCurrentItem(1);
                        break;
                    case 72:
                        CheckoutBasketResponse checkoutResponse = (CheckoutBasketResponse) msg.obj;
                        failMessage = LanguageManager.getInstance().getCheckoutFail();
                        // In popup mode the failure text is the title and the server message the
                        // body; toast mode appends the message on a new line when it is not null.
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getCheckoutFail(), checkoutResponse.getMessage(), null).show();
                        } else {
                            if (checkoutResponse.getMessage() != null) {
                                failMessage += "\n" + checkoutResponse.getMessage();
                            }
                            Utils.showToast(failMessage);
                        }
                        break;
                    case 16:
                        // Checkout succeeded but its receipt did not print; the follow-up is the
                        // same as after full success.
                        String checkoutReceiptFailMessage = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                        if (displayConfirmationPopup) {
                            showCheckoutDialog(checkoutReceiptFailMessage, msg.arg1);
                        } else {
                            if (msg.arg1 == 52) {
                                showConfirmationToSelectTable();
                            } else { // display dashboard
                                startDashboard();
                            }
                            Utils.showToast(checkoutReceiptFailMessage, displayToastTimeout);
                        }
                        break;
                    case 51:
                        directPrintData = (byte[]) msg.obj;
                        // A payload longer than 20 bytes goes to the Bluetooth printer. A nonzero
                        // arg1 replaces PRINT_OBJECT, while 0 keeps the value the last print left.
                        // A null or short payload reports success with a failed receipt.
                        if (directPrintData != null && directPrintData.length > 20) {
                            if (msg.arg1 != 0) {
                                PRINT_OBJECT = msg.arg1;
                            }
                            mPrintType = 0;
                            startBluetoothConnection();
                        } else {
                            checkoutReceiptFailMessage = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                            showCheckoutDialog(checkoutReceiptFailMessage, msg.arg1);
                        }

                        break;
                }
            }
        };
    }

    /**
     * Builds the payment map for AllInOneCheckoutBasketAsync, writes it into the stored
     * recalculation request and starts the task with the saved kitchen and bar print data. Results
     * go to checkoutAsyncHandler, and recalculateBasketReq must already be set by
     * startCheckoutActivity.
     */
    private void callCheckout(RecalculateBasketResponse recalculateBasketResponse) {

        HashMap<Integer, Double> payments = new HashMap<>();
        payments.put(PaymentType.CARD.getValue(), 0d);

        // The whole recalculated price goes to the to-go account when direct checkout is set, and
        // to cash otherwise. Example: a price of 42.5 gives TO_GO_ACCOUNT 42.5 and CASH 0 with
        // direct checkout, or CASH 42.5 and TO_GO_ACCOUNT 0 without. TOTAL_AMOUNT is 42.5 either
        // way and every other type is 0.
        if (OrderManager.getInstance().isDirectCheckoutSet()) {
            payments.put(PaymentType.TO_GO_ACCOUNT.getValue(), recalculateBasketResponse.getPrice());
            payments.put(PaymentType.CASH.getValue(), 0d);
        } else {
            payments.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0d);
            payments.put(PaymentType.CASH.getValue(), recalculateBasketResponse.getPrice());
        }

        payments.put(PaymentType.INVOICE.getValue(), 0d);
        payments.put(PaymentType.DIGITAL_WALLET.getValue(), 0d);
        payments.put(PaymentType.E_PURSE.getValue(), 0d);
        payments.put(PaymentType.TO_BE_RETURNED.getValue(), 0d);
        payments.put(PaymentType.REMAINING_AMOUNT.getValue(), 0d);
        payments.put(PaymentType.TOTAL_AMOUNT.getValue(), recalculateBasketResponse.getPrice());

        // The payments are written into the request before the network check, so they stay on it
        // even when the checkout does not start.
        recalculateBasketReq.getBasket().setPayments(OrderManager.getInstance().setPayments(payments));
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
        } else {
            // The original table order supplies the print data saved after the send and the
            // customer card id passed to the task.
            OrderEntity orderEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTable.getId());
            String printData = orderEntity.getKitchenBarPrintData();
            allInOneCheckoutBasketAsync = new AllInOneCheckoutBasketAsync(OrderActivity.this, checkoutAsyncHandler, recalculateBasketResponse, selectedTable.getId(), recalculateBasketResponse.getBasket().getCustomerId(), payments, orderEntity.getCustomerCardId());
            // The request and the print data travel as execute arguments on the thread pool; the
            // other values go to the constructor.
            allInOneCheckoutBasketAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq, printData);
        }
    }

    private void initActivityViews() {
        vpOrder = findViewById(R.id.vpOrder);
        // Without a table id the pager is left as it was, with no new adapter or page listener.
        if (selectedTableId != null) {
            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
            vpOrder.setAdapter(orderPagerAdapter);
            vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    setHeaderTitle(i);
                    orderPagerAdapter.notifyDataSetChanged();
                    updateTitle();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Any scroll collapses an open search, clears its query and resets the menu
                    // fragment's selection, so no search stays active away from the menu; nothing
                    // happens before the options menu exists.
                    if (menu != null) {
                        if (menu.findItem(R.id.action_search) != null) {
                            if (!searchView.isIconified()) {
                                searchView.setIconified(true);
                                searchView.setQuery("", false);
                                if (menuFragment != null) {
                                    menuFragment.clearSearchSetSelectedMenu();
                                }
                            }
                        }
                        setHeaderTitle(vpOrder.getCurrentItem());
                    }
                }
            });
        }
    }

    private void setHeaderTitle(final int position) {
        // Page 0 shows the categories title. In without-table mode it also shows the drawer icon
        // and the profile image with no navigation arrow; in table mode an up arrow goes back.
        // Every other page shows the basket title, and its up arrow returns to page 0 without
        // tables or goes back with them.
        if (position == 0) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(LanguageManager.getInstance().getCategories());
            if (Prefs.getKeyBoolean("without_table_preference")) {
                imageTv.setVisibility(View.VISIBLE);
                homeTv.setBackgroundResource(R.drawable.ic_drawer);
                homeTv.setText("");
                toolbar.setNavigationIcon(null);
            } else {
                homeTv.setText("");
                homeTv.setBackgroundColor(Color.TRANSPARENT);
                toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            }
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showHideToolbar(true);
                }
            };
            // The toolbar is expanded 300 ms later if it was collapsed.
            new Handler().postDelayed(runnable, 300);
            homeTv.setText("");
            homeTv.setBackgroundColor(Color.TRANSPARENT);
            if (Prefs.getKeyBoolean("without_table_preference")) {
                imageTv.setVisibility(View.GONE);
            }
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(LanguageManager.getInstance().getBasket());
            toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Prefs.getKeyBoolean("without_table_preference")) {
                        vpOrder.setCurrentItem(0);
                    } else {
                        onBackPressed();
                    }
                }
            });
            // hide recent items when leaving the menu page
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                if (menuFragment != null) {
                    menuFragment.hideRecentItem();
                }
            }
            Utils.hideSoftKeyBoard(titleTv);
        }
    }

    /**
     * Closes an open search without restoring its query and re-applies the toolbar for the current
     * page; nothing happens before the options menu exists.
     */
    public void onPosMenuChanged() {
        if (menu != null) {
            if (menu.findItem(R.id.action_search) != null) {
                if (!searchView.isIconified()) {
                    searchView.setQuery("", false);
                    searchView.setIconified(true);
                }
            }
            setHeaderTitle(vpOrder.getCurrentItem());
        }
    }

    /**
     * Creates an empty order named after the selected table, assigned to the cashier stored in
     * selected_cashier, with no customer and no lines. It does nothing while selectedTable is
     * null.
     */
    private void initiateNewOrder() {
        if (selectedTable != null) {
            OrderEntity orderEntity = new OrderEntity();
            orderEntity.setId(selectedTable.getId());
            orderEntity.setName(selectedTable.getTrimmedName());
            orderEntity.setEmployeeId(Prefs.getKey("selected_cashier"));
            orderEntity.setTableSales(new ArrayList<>());
            orderEntity.setCustomerId(null);
            orderEntity.setCustomerName(null);
            orderEntity.setCustomerSelected(false);

            // The new order is registered only when OrderManager reports the table's order empty,
            // so an existing order is never replaced.
            if (OrderManager.getInstance().isOrderEmpty(selectedTable.getId())) {
                OrderManager.getInstance().startNewOrder(orderEntity);
            }
        }
    }

	/**
	 * The tests run in this order and the first match wins: checkout result 1; the Bluetooth
	 * connection request 8960; NON_HORECA_RESULT_CODE and result code 2 for any request; then the
	 * request codes of the move-table, customer, voucher, barcode and parked-order screens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0 && resultCode == 1) {
			startDashboard();
		} else if(requestCode == 8960){
			// Result of BluetoothWrapperActivity. If the shared socket now exists the pending data
			// is written, through the logout variant when a logout response is stored. Without a
			// socket, or on any exception, the failure goes to showErrorPrint on the logout path
			// and to directPrintSuccess(false) otherwise.
			try{
				if(WaiterPadApplication.mbtSocket != null) {
					if(!PrintImage){
						Thread.sleep(100);
						if (logoutCashierResponse != null){
							sendDataToDevice(false);
						} else{
							sendDataToDevice();
						}
					}else{
						if (logoutCashierResponse != null){
							showErrorPrint(null);
						}
					}
					return;
				} else {
					if (logoutCashierResponse != null) {
						showErrorPrint(null);
					} else {
						directPrintSuccess(false);
					}
				}
			}catch (Exception ex){
				if(logoutCashierResponse != null) {
					showErrorPrint(null);
				} else {
					directPrintSuccess(false);
				}
			}
		} else if (resultCode == NON_HORECA_RESULT_CODE) {

			// After 100 ms the sent list is refreshed. SELECTED_PAGE then decides: CHECKOUT_PAGE
			// starts checkout, MENU_PAGE stays where it is, and any other value shows the basket
			// page.
			Runnable mPendingRunnable = new Runnable() {
				@Override
				public void run() {
					refreshSentOrder();
					if (Prefs.getKey("SELECTED_PAGE").equals("CHECKOUT_PAGE")) {
						performCheckout();
					} else if (!Prefs.getKey("SELECTED_PAGE").equals("MENU_PAGE")){
						vpOrder.setCurrentItem(1, true);
					}
				}
			};
			Handler mPendingHandler = new Handler();
			mPendingHandler.postDelayed(mPendingRunnable, 100);

		} else if (resultCode == 2) {
			// Only a send started from the unsent list rebuilds the pager here; other origins
			// ignore result code 2.
			if (sendOrderCalledFrom != null
					&& sendOrderCalledFrom == SendOrderCalledFrom.UNSENT) {
				orderPagerAdapter = new OrderPagerAdapter(
						getSupportFragmentManager());
				vpOrder.setAdapter(orderPagerAdapter);
				vpOrder.setCurrentItem(1);
			}
		} else if (requestCode == 1004) {
			// From MoveOrderActivity: 1005 leaves through startDashboard, 1006 and 1007 show the
			// unsent list on the basket page, and 1008 only clears the move flag.
			if (resultCode == 1005) {
				startDashboard();
				isMoveTableRunning = false;
			} else if (resultCode == 1007
					|| resultCode == 1006) {
				currentSelection = CurrentSelection.UNSENT;
				if (Prefs.getKeyBoolean("GKS_PREF")) {
					orderBasketGksFragment.setUnsentFragment();
					orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
					orderBasketGksFragment.refreshSendOrder();
				} else {
					orderBasketFragment.setUnsentFragment();
					orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
					orderBasketFragment.refreshData();
				}
				vpOrder.setCurrentItem(1);
			} else if (resultCode == 1008) {
				isMoveTableRunning = false;
			}
		} else if (requestCode == 1000) {
			// Customer chosen for a direct-checkout send. Without a card id an alert is shown and
			// nothing is sent. Otherwise the customer is set on the unsent order if none was set
			// yet, and the send is retried; it now passes the customer test in
			// performSendOrderOperation.
			if (resultCode == 1001) {
				OrderEntity order = OrderManager.getInstance()
						.getTableUnsentOrder(this.selectedTable.getId());
				String personCardId = data.getExtras().getString(
						Global.PERSON_CARD_ID);

				if (OrderManager.getInstance().isDirectCheckoutSet()
						&& personCardId.equals("")) {
					new CommonDialog(this, LanguageManager.getInstance()
							.getAlert(), LanguageManager.getInstance()
							.pleaseSelectCustomerCard(), null).show();
				} else {
					if (!order.isCustomerSelected()) {
						order.setCustomerSelected(true);
						order.setCustomerId(data.getExtras().getString(
								Global.CUSTOMER_ID));
						order.setCustomerName(data.getExtras().getString(
								Global.PERSON_NAME));
						order.setCustomerCardId(data.getExtras().getString(
								Global.PERSON_CARD_ID));

						EventLogManager.getInstance(this).addLog(
								7,
								"Name : " + order.getCustomerName() + " Id : "
										+ order.getCustomerId());
					}

					// The customer id is also passed to OrderManager for the unsent order before
					// the retry builds its request.
					OrderManager.getInstance().setCustomerToUnsentOrder(
							this.selectedTable.getId(),
							data.getExtras().getString(Global.CUSTOMER_ID));

					performSendOrderOperation();
					Utils.showToast(data.getExtras().getString(
							Global.PERSON_NAME)
							+ " "
							+ LanguageManager.getInstance().getIsSelected());
				}
			}
		} else if (requestCode == 1009) {
			// Customer chosen because one is mandatory. The original order gets the customer too
			// if it has none, then the unsent order does, and the send is retried.
			if (resultCode == 1001) {
				OrderEntity order = OrderManager.getInstance()
						.getTableUnsentOrder(this.selectedTable.getId());
				OrderEntity originalOrder = OrderManager.getInstance()
						.getOriginalTableOrder(this.selectedTable.getId());
				if (originalOrder != null && !originalOrder.isCustomerSelected()) {
					originalOrder.setCustomerSelected(true);
					originalOrder.setCustomerId(data.getExtras().getString(
							Global.CUSTOMER_ID));
					originalOrder.setCustomerName(data.getExtras().getString(
							Global.PERSON_NAME));
					originalOrder.setCustomerCardId(data.getExtras().getString(
							Global.PERSON_CARD_ID));

					EventLogManager.getInstance(this).addLog(
							7,
							"Name : " + originalOrder.getCustomerName()
									+ " Id : " + originalOrder.getCustomerId());
				}

				if (!order.isCustomerSelected()) {
					order.setCustomerSelected(true);
					order.setCustomerId(data.getExtras().getString(
							Global.CUSTOMER_ID));
					order.setCustomerName(data.getExtras().getString(
							Global.PERSON_NAME));
					order.setCustomerCardId(data.getExtras().getString(
							Global.PERSON_CARD_ID));
				}

				OrderManager.getInstance().setCustomerToUnsentOrder(
						this.selectedTable.getId(),
						data.getExtras().getString(Global.CUSTOMER_ID));
				performSendOrderOperation();
				Utils.showToast(data.getExtras().getString(Global.PERSON_NAME)
						+ " "
						+ LanguageManager.getInstance().getIsSelected());
			} else if (resultCode == 1002) {
				Utils.showToast(LanguageManager.getInstance()
						.getSendOrderCustFailNote(), 8000);

				Handler mPendingHandler = new Handler();
				mPendingHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						OrderManager.getInstance().setCustomerSelectionItems(
								selectedTable.getId());
						currentSelection = CurrentSelection.UNSENT;
						if (Prefs.getKeyBoolean("GKS_PREF")) {
							orderBasketGksFragment.setUnsentFragment();
							orderBasketGksFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketGksFragment.refreshSendOrder();
						} else {
							orderBasketFragment.setUnsentFragment();
							orderBasketFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketFragment.refreshData();
						}
						vpOrder.setCurrentItem(1);
					}
				}, 1);

			}
		} else if (requestCode == 1012) {
			// A voucher was applied; movePageTo then shows the page chosen by SELECTED_PAGE.
			if (resultCode == 1010) {
				Utils.showToast(LanguageManager.getInstance()
						.getCouponCodeApplied());
				movePageTo();
			}
		} else if (requestCode == 1013) {
			// The barcode screen returns a ready SendPosOrderRequest. It is sent as SEND_ORDER,
			// with its result reported to asyncHandler.
			if (resultCode == 1014) {
				SendPosOrderRequest sendPosOrderRequest = (SendPosOrderRequest) data.getExtras().getSerializable("send_pos_order_request");
				performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.SEND_ORDER);
			}
		} else if (requestCode == 1016) {
			// A parked order is restored onto a newly added default table. Its lines, customer id,
			// customer name and selection flag are copied, but not its card id, and the order is
			// registered only if the table's order is empty. After 100 ms the unsent list is
			// shown.
			if (resultCode == 1017) {//parked order is selected
				OrderEntity selectedParkedOrder = (OrderEntity) data.getExtras().getSerializable("parked_order_id"); 
				selectedTable = SectionManager.getInstance().addDefaultTable();
				OrderManager.getInstance().addDefaultOredr(selectedTable);
				tableStatus = SectionManager.getInstance().getTableStatus(
						selectedTableId);
				tableType = SectionManager.getInstance().getTableType(
						selectedTableId);

				OrderEntity order = new OrderEntity();
				order.setId(this.selectedTable.getId());
				order.setName(this.selectedTable.getTrimmedName());
				order.setEmployeeId(Prefs.getKey("selected_cashier"));			
				order.setTableSales(selectedParkedOrder.getTableSales());
				order.setCustomerId(selectedParkedOrder.getCustomerId());
				order.setCustomerName(selectedParkedOrder.getCustomerName());
				order.setCustomerSelected(selectedParkedOrder.isCustomerSelected());
				if (OrderManager.getInstance().isOrderEmpty(
						this.selectedTable.getId())) {
					OrderManager.getInstance().startNewOrder(order);
				}
				Utils.showToast(getString(R.string.order_restored));
				// Restoring may change whether any parked orders remain, so the park menu entries
				// are updated.
				setVisibilityOfParkOrderItems();
				
				Handler mPendingHandler = new Handler();
				mPendingHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currentSelection = CurrentSelection.UNSENT;
						if (Prefs.getKeyBoolean("GKS_PREF")) {
							orderBasketGksFragment.setUnsentFragment();
							orderBasketGksFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketGksFragment.refreshSendOrder();
						} else {
							orderBasketFragment.setUnsentFragment();
							orderBasketFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketFragment.refreshData();
						}
						vpOrder.setCurrentItem(1);
					}
				}, 100);
				
			}
		}
	}

	/**
	 * In priority order: close an open search; without tables, return from the basket to page 0;
	 * with tables, leave through startDashboard and its confirmations; without tables on page 0,
	 * and unless setting_lock_exit is on, try to exit. With setting_lock_exit on, back does
	 * nothing on page 0.
	 */
	@Override
	public void onBackPressed() {
		if (searchView != null && !searchView.isIconified()) {
			searchView.setIconified(true);
		} else if (Prefs.getKeyBoolean("without_table_preference") && (vpOrder.getCurrentItem() != 0)){
			vpOrder.setCurrentItem(0);
		}else if (!Prefs.getKeyBoolean("without_table_preference")) {
			startDashboard();
		} else if (!Prefs.getKeyBoolean("setting_lock_exit")) {
						
			OrderEntity order = OrderManager.getInstance()
					.getOriginalTableOrder(this.selectedTableId);
			List<TableSale> tableSales = order.getTableSales();

			// For example, an order with two lines shows the checkout-before-exit toast and stays;
			// an empty or null list opens the exit dialog.
			if (tableSales != null && tableSales.size() > 0) {
				Utils.showToast(LanguageManager.getInstance()
						.getPleaseCheckoutBeforeExit());
			 } else {
				ExitDialog dialog = new ExitDialog(this, true,
						new ExitDialog.ExitDialogListener() {

							@Override
							public void onOkClick() {
								// Both fragments' updates are stopped before the activity finishes
								// or the table delete is sent.
								if (menuFragment != null) {
									menuFragment.stopUpdates();
								}
								if (orderBasketFragment != null) {
									orderBasketFragment.stopUpdates();
								}

								if (Prefs.getKeyBoolean("without_table_preference")) {
									finish();
								} else {
									DeleteTableRequest deleteTableRequest = OrderManager
											.getInstance()
											.buildDeleteTableRequest(
													SectionManager.getInstance()
															.getTable(
																	selectedTableId));
									DeleteTableAsync deleteTableAsync = new DeleteTableAsync(
											OrderActivity.this, asyncHandler);
									deleteTableAsync.execute(deleteTableRequest);
								}
							}
						});
				dialog.show();
			}
		}
	}

	/**
	 * Lets a fragment close an open search and clear its query; searchView exists only after
	 * onCreateOptionsMenu has run in a menu mode.
	 */
	public void clearSearchOnBackPress() {
		if (!this.searchView.isIconified()) {
			this.searchView.setQuery("", false);
			this.searchView.setIconified(true);
		}
	}

	@Override
	public TableSale onDecQuaButtonClicked(TableSale tableSale) {
		return DecreceUnsentItemQua(tableSale);
	}

	/**
	 * Rebuilds everything that depends on orientation or language: labels, the side-menu shadow,
	 * the title position and the two dialogs that may be open. It then re-applies the options
	 * menu.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Utils.changeLocale(); // change the labels

		if (Prefs.getKeyBoolean("without_table_preference")) {
			// for shadow size

			switch (getResources().getConfiguration().orientation) {

				case Configuration.ORIENTATION_LANDSCAPE:
					// The side-menu shadow is scaled 0.020 in landscape and 0.035 in portrait.
					this.resideMenu.shadowAdjustScaleX = 0.020f;
					this.resideMenu.shadowAdjustScaleY = 0.020f;
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					this.resideMenu.shadowAdjustScaleX = 0.035f;
					this.resideMenu.shadowAdjustScaleY = 0.035f;
					break;
			}

			// Invalidating the shadow's parent redraws it with the new scale.
			ViewGroup layout = (ViewGroup) this.resideMenu.findViewById(
					R.id.iv_shadow).getParent();
			layout.invalidate();
		}

		updateTitle();

		// An open send-failure dialog is replaced by one with the same texts. In the new one, OK
		// only closes the dialog, while cancel shows the unsent list just as in sendOrderFail.
		if (this.sendOrderFailDialog != null
				&& this.sendOrderFailDialog.isShowing()) {
			this.sendOrderFailDialog.dismiss();

			String message = this.sendOrderFailDialog.getMessage();
			String failNote = this.sendOrderFailDialog.getFailNote();
			String listOfItems = this.sendOrderFailDialog.getListOfItems();

			this.sendOrderFailDialog = null;
			this.sendOrderFailDialog = new SendOrderFailDialog(
					this,
					LanguageManager.getInstance().getFail(),
					message,
					failNote,
					listOfItems,
					new SendOrderFailDialog.SendOrderFailDialogListener() {

						@Override
						public void onOkButtonPressed() {
						}

						@Override
						public void onCancelButtonClicked() {
							currentSelection = CurrentSelection.UNSENT;
							if (Prefs.getKeyBoolean("GKS_PREF")) {
								orderBasketGksFragment.setUnsentFragment();
								orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
								orderBasketGksFragment.refreshSendOrder();
							} else {
								orderBasketFragment.setUnsentFragment();
								orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
								orderBasketFragment.refreshData();
							}
							vpOrder.setCurrentItem(1);
						}
					});

			this.sendOrderFailDialog.show();
		}

		if (this.sendMessageDialog != null
				&& this.sendMessageDialog.isShowing()) {
			this.sendMessageDialog.dismiss();
			showSendMessageDialog(selectedTableId);
		}

		// Mode -1 keeps the inflated items and only re-applies the search width for the new
		// orientation before the base menu handling.
		onCreateOptionsMenu(-1, this.menu);
	}

	/**
	 * Keeps a single start-shift dialog by dismissing any open one first. Cancel opens the side
	 * menu; continue starts the shift with the entered amount as text, so 50 becomes "50.0".
	 */
	private void showStartNewShiftDialog() {
		if (startShiftDialog != null && startShiftDialog.isShowing()) {
			startShiftDialog.dismiss();
			startShiftDialog = null;
		}
		startShiftDialog = new StartNewShiftDialog(this,
				new StartNewShiftDialog.StartNewShiftDialogListener() {

					@Override
					public void onCancelButtonClicked() {
						flagPrintOnly = true;
						resideMenu.openMenu(0);
					}

					@Override
					public void onContinueButtonClicked(double newAmount) {
						callStartNewShift(String.valueOf(newAmount));
					}
				});

		startShiftDialog.show();
	}

	/**
	 * Builds the shift request and a cashier login request from stored preferences; the result
	 * arrives on asyncHandler as case 7. The amount is null when the user's rights do not use a
	 * starting balance.
	 */
	private void callStartNewShift(String amount) {
		StartNewShiftRequest request = UserManager.getInstance()
				.getStartNewShiftRequest(amount);
		LoginCashierRequest loginCashierRequest = null;

		// LOGIN_WITH decides how selected_cashier_pin is sent: as a card number, as an RFID, or
		// otherwise as a PIN together with the employee id. The sales zone is added only when
		// tables are used.
		if (Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_NO")) {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null);
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null,
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest.setCardNo(Prefs.getKey("selected_cashier_pin"));
		} else if (Prefs.getKey("LOGIN_WITH").equals(
				"LOGIN_WITH_CARD_RFID")) {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null);
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null,
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest.setRFID(Prefs.getKey("selected_cashier_pin"));
		} else {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"),
						UserManager.getInstance().getEmployeeId());
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"),
						UserManager.getInstance().getEmployeeId(),
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest
					.setEmployeePin(Prefs.getKey("selected_cashier_pin"));
		}
		// Without a network, the alert's OK reopens the start-shift dialog, even when the shift
		// was started without a starting balance.
		if (NetworkManager.getInstance().isNetworkConnected() == false) {
			CommonDialog dialog = new CommonDialog(
					this,
					LanguageManager.getInstance().getAlert(),
					LanguageManager.getInstance().getNetworkError(),
					new CommonDialog.CommonDialogListener() {

						@Override
						public void onOkButtonPressed() {
							showStartNewShiftDialog();
						}
					});
			dialog.show();
		} else {
			StartNewShiftAsync startNewShiftAsync = new StartNewShiftAsync(this,
					asyncHandler);
			startNewShiftAsync
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request,
							loginCashierRequest);
		}
	}


    /**
     * Shows the failure that matches a failed send. Whatever branch ran, it then switches the
     * basket fragment to the sent list and moves the pager to the basket page; this runs at once,
     * before the user answers any dialog shown here.
     */
    public void sendOrderFail(final SendPosOrderResponse sendPosOrderResponse, OrderOperationType OrderOperationType) {
        // Stock-related codes list each failed line under a dash, one per line; errors on "Cola"
        // and "Fries" give " - Cola\n - Fries". The minimum-stock code uses its own title and
        // message.
        if (sendPosOrderResponse != null && (sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM") || sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_NEGATIVE")
                || sendPosOrderResponse.getErrorCode().equals("INACTIVE_ITEM") || sendPosOrderResponse.getErrorCode().equals("ONLY_RECREATEX"))) {
            String failMessage = LanguageManager.getInstance().getUnavailableItemError();
            if (sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM")) {
                failMessage = getString(R.string.error_minimum_capacity);
            }
            List<ErrorCollection> errorCollection = sendPosOrderResponse.getErrorCollection();
            int size = errorCollection.size();
            String itemDescription = "";
            for (int i = 0; i < size; i++) {
                if (i != 0)
                    itemDescription += "\n";
                itemDescription += " - " + errorCollection.get(i).getTableSale().getDescription();
            }
            String title = LanguageManager.getInstance().getStockUnavailable();
            if (sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM")) {
                title = getString(R.string.stock_minimum);
            }
            sendOrderFailDialog = new SendOrderFailDialog(this, title, failMessage, "", itemDescription, new SendOrderFailDialog.SendOrderFailDialogListener() {
                // Cancel keeps the unsent lines, marks the failed ones out of stock and shows the
                // unsent list.
                @Override
                public void onCancelButtonClicked() {
                    // keep the failed items marked as out of stock and show the unsent basket
                    OrderManager.getInstance().setOutOfStockItems(selectedTable.getId(), sendPosOrderResponse.getErrorCollection());
                    currentSelection = CurrentSelection.UNSENT;
                    if(Prefs.getKeyBoolean("GKS_PREF")){
                        orderBasketGksFragment.setUnsentFragment();
                        orderBasketGksFragment.setAdapter(currentSelection);
                        orderBasketGksFragment.refreshSendOrder();

                    } else {
                        orderBasketFragment.setUnsentFragment();
                        orderBasketFragment.setAdapter(currentSelection);
                        orderBasketFragment.refreshData();
                    }

                    vpOrder.setCurrentItem(1);
                }

                @Override
                public void onOkButtonPressed() {
                    // drop the out-of-stock items and send the rest again
                    if(Prefs.getKeyBoolean("GKS_PREF")){
                        orderBasketGksFragment.clearAllUnsendItemForGKS(sendPosOrderResponse.getErrorCollection());
                    }
                    else {
                        OrderManager.getInstance().removeOutOfStockItems(selectedTable.getId(), sendPosOrderResponse.getErrorCollection());

                    }

                    if (!OrderManager.getInstance().isCustomerMandatory(selectedTable.getId())) {
                        OrderManager.getInstance().removeCustomerFromCache(selectedTable.getId());
                    }
                    performSendOrderOperation();
                }
            });
            sendOrderFailDialog.show();

        } else if (sendPosOrderResponse != null && (sendPosOrderResponse.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE") ||
                sendPosOrderResponse.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS"))) {

            // Missing rights on another employee's table or orders, like a negative-sales
            // rejection below, shows its own message and then calls movePageTo after OK.
            new CommonDialog(this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getNoRightsToChangeOrder(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    movePageTo();
                }
            }).show();

        } else if (sendPosOrderResponse != null && sendPosOrderResponse.getErrorCode().equals("NEGATIVE_SALES_NOT_ALLOWED")) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNegativeSalesNotAllowed(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    movePageTo();
                }
            }).show();
        } else {
            // A failed response with a code not matched above or below shows the raw code.
            if (sendPosOrderResponse != null && !sendPosOrderResponse.isResult() && sendPosOrderResponse.getErrorCode() != null
                    && !sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")
                    && !sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                new CommonDialog(this, LanguageManager.getInstance().getAlert(), sendPosOrderResponse.getErrorCode(), null).show();
            } else if (sendPosOrderResponse != null && sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                if (displayConfirmationPopup)
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                else
                    Utils.showToast(LanguageManager.getInstance().getWebServiceError(), displayToastTimeout);
            } else if (sendPosOrderResponse != null && sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                if (displayConfirmationPopup)
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                else
                    Utils.showToast(LanguageManager.getInstance().getInternalServiceError(), displayToastTimeout);
            } else {
                // Reached with no response, or with a response that reports success. GKS deletes
                // get the delete-failure text and every other type gets the order-not-placed text.
                String failMessage = LanguageManager.getInstance().getOrderNotPlaced();

                switch (OrderOperationType) {
                    case DELETE_ITEM_GKS:
                        failMessage = LanguageManager.getInstance().getOrderDeleteFail();
                        break;
                    case DELETE_ORDER_GKS:
                        failMessage = LanguageManager.getInstance().getOrderDeleteFail();
                        break;
                }
                if (displayConfirmationPopup)
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), failMessage, null).show();
                else
                    Utils.showToast(failMessage, displayToastTimeout);
            }
        }
        if(Prefs.getKeyBoolean("GKS_PREF")){
            orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
            orderBasketGksFragment.refreshSendOrder();

        } else {
            orderBasketFragment.setAdapter(CurrentSelection.SENT);
            orderBasketFragment.refreshSendOrder();
        }
        vpOrder.setCurrentItem(1);
    }

    /**
     * Listener callback that receives a display mode. -1 keeps the current items, and every other
     * mode clears and re-inflates the menu through setMenu. In the grid and list modes the search
     * view is wired to the menu fragment.
     */
    @Override
    public void onCreateOptionsMenu(int mode, Menu menu) {
        this.menu = menu;
        if (mode != -1) {
            menu.clear();
            setMenu(mode);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (mode == Global.MENU_GRID || mode == Global.MENU_LIST) {
            setTitle(LanguageManager.getInstance().getMenu());
            searchView = (SearchView) searchItem.getActionView();
            // traverseView gives the search field white text, a grey hint and the translated hint
            // before the query hint is set.
            traverseView(searchView, 0);
            searchView.setQueryHint(LanguageManager.getInstance().getSearch());
            // Assumes current activity is the searchable activity
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the search hides the title, and closing it shows the title again.
                    titleTv.setVisibility(View.GONE);
                    menuFragment.startSearchAction();
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    menuFragment.closeSearchAction();
                    titleTv.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // Each keystroke filters the menu through the fragment; a submit is consumed with no
            // further action.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    menuFragment.performSearchAction(s);
                    return true;
                }
            });
        }
        if (searchItem != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The maximum width comes from a portrait or a landscape resource. The expanded state
            // is read before setMaxWidth and re-applied after it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                boolean isItemExpanded = searchItem.isActionViewExpanded();
                searchView.setMaxWidth(getResources().getInteger(R.integer.search_view_width));
                if (isItemExpanded) {
                    searchItem.expandActionView();
                }
            } else {
                boolean isItemExpanded = searchItem.isActionViewExpanded();
                searchView.setMaxWidth(getResources().getInteger(R.integer.search_view_land_width));
                if (isItemExpanded) {
                    searchItem.expandActionView();
                }
            }
        }
        super.onCreateOptionsMenu(menu);
    }

    /**
     * Asks whichever basket fragments exist to reload their sent lists.
     */
    private void refreshSentOrder() {
        if (orderBasketFragment != null)
            orderBasketFragment.refreshSendOrder();

        if (orderBasketGksFragment != null)
            orderBasketGksFragment.refreshSendOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "OrderActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is consumed here and not passed on to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each entry opens a dialog, starts a task whose result reaches asyncHandler, or opens another
     * screen whose result returns to onActivityResult under the request code given here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.action_split_table) {
            new SplitTableDialog(this, SectionManager.getInstance().getTable(selectedTableId)
                .getTrimmedName(), new SplitTableDialog.SplitTableDialogListener() {
                @Override
                public void onSplitTableButtonClicked(String tableName) {
                    // The split request is built from the current table and the entered name; its
                    // result arrives as case 22 or 23.
                    SplitTableRequest splitTableRequest = OrderManager.getInstance()
                        .buildSplitTableRequest(SectionManager.getInstance().getTable
                            (selectedTableId), tableName);
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getNetworkError(), null)
                            .show();
                    } else {
                        new SplitTableAsync(OrderActivity.this, asyncHandler).executeOnExecutor
                            (AsyncTask.THREAD_POOL_EXECUTOR, splitTableRequest);
                    }
                }
            }).show();
        } else if (itemId == R.id.action_overflow_checkout) {
            performCheckout();
        } else if (itemId == R.id.action_move_table) {
            Intent moveTableIntent = new Intent(OrderActivity.this, MoveOrderActivity.class);
            moveTableIntent.putExtra("from", "order");
            moveTableIntent.putExtra(Global.SELECTED_TABLE, SectionManager.getInstance()
                .getTable(selectedTableId));
            startActivityForResult(moveTableIntent, 1004);
            Global.activityStartAnimationRightToLeft(this);
            // The flag is set after the screen starts, and cleared again on result 1005 or 1008.
            isMoveTableRunning = true;
        } else if (itemId == R.id.action_request_bill) {
            performRequestBill();
        } else if (itemId == R.id.action_split_bill) {
            performSplitBill();
        } else if (itemId == R.id.action_send_message) {
            GetTicketMessagesRequest ticketMessageRequest;
            // Ticket messages are fetched from the server only while OrderManager holds none;
            // later uses open the dialog at once.
            if (OrderManager.getInstance().getTicketMessages() == null) {
                ticketMessageRequest = OrderManager.getInstance().buildTicketMessageRequest
                    (selectedTableId);
                new GetTicketMessagesAsync(this, asyncHandler, true).execute(ticketMessageRequest);
            } else {
                showSendMessageDialog(selectedTableId);
            }
        } else if (itemId == R.id.action_delete_table) {
            String title;
            // The confirmation title names the table by description or trimmed name, following
            // setting_disp_table_name.
            if (Prefs.getKeyBoolean("setting_disp_table_name")) {
                title = LanguageManager.getInstance().getDeleteTable() + ": "
                    + SectionManager.getInstance().getTable(selectedTableId).getDescription();
            } else {
                title = LanguageManager.getInstance().getDeleteTable() + ": "
                    + SectionManager.getInstance().getTable(selectedTableId).getTrimmedName();
            }
            new CommonConfirmDialog(this, title, LanguageManager.getInstance()
                .getTableWillBeDeleted(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    deleteTable();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            }).show();
        } else if (itemId == R.id.action_info) {
            // Information comes from the sent order when there is one, otherwise from the unsent
            // one; with neither, nothing opens.
            if (OrderManager.getInstance().getTableOrder(selectedTableId) != null) {
                new InformationDialog(this, OrderManager.getInstance().getTableOrder
                    (selectedTableId)).show();
            } else if (OrderManager.getInstance().getTableUnsentOrder(selectedTableId) != null) {
                new InformationDialog(this, OrderManager.getInstance().getTableUnsentOrder
                    (selectedTableId)).show();
            }
        } else if (itemId == R.id.action_credit_sales) {
            Bundle data = new Bundle();
            data.putString("from", "order");
            data.putBoolean(Global.START_CUSTOMER_SELECTION, true);
            // Credit sales finishes this activity only in without-table mode.
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                startActivity(CreditSalesActivity.class, data, false);
            } else {
                startActivity(CreditSalesActivity.class, data, true);
            }
            Global.activityFinishAnimationLeftToRight(this);
        } else if (itemId == R.id.action_voucher_code) {
            Intent intent = new Intent(OrderActivity.this, VoucherCodeActivity.class);
            intent.putExtra("from", "order");
            intent.putExtra("selected_table_id", selectedTableId);
            startActivityForResult(intent, 1012);
            Global.activityStartAnimationRightToLeft(this);
        } else if (itemId == R.id.action_barcode) {
            Intent intent = new Intent(OrderActivity.this, ArticleBarcodeActivity.class);
            intent.putExtra("from", "order");
            intent.putExtra("selected_table_id", selectedTableId);
            startActivityForResult(intent, 1013);
            Global.activityStartAnimationRightToLeft(this);
        } else if (itemId == R.id.action_digital_wallet) {
            Intent intent = new Intent(OrderActivity.this, DigitalWalletActivity.class);
            intent.putExtra("from", "order");
            intent.putExtra("selected_table_id", selectedTableId);
            startActivityForResult(intent, 109);
            Global.activityStartAnimationRightToLeft(this);
        } else if(itemId == R.id.action_change_category) {
             if(menuFragment != null){
                 menuFragment.menuChanged();
             }

        } else if(itemId == R.id.action_park_order) {
            new CommonConfirmDialog(this, getString(R.string.confirmTitle), getString(R.string.msg_park_order_confirmation), getString(R.string.yes) , getString(R.string.no), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onCancelButtonClicked() {

                }

                @Override
                public void onOkButtonPressed() {
                    // CacheOrderManager parks the order. On success the recent items are hidden,
                    // the park entries updated and the unsent list refreshed.
                    if(CacheOrderManager.getInstance().putOrderOnPark(selectedTableId)){
                        Utils.showToast(getString(R.string.msg_order_parked_success));
                        menuFragment.hideRecentItem();
                        setVisibilityOfParkOrderItems();
                        if(Prefs.getKeyBoolean("GKS_PREF")){
                            orderBasketGksFragment.refreshUnSentOrder();
                        } else {
                            orderBasketFragment.refreshData();
                        }
                    } else {
                        Utils.showToast(getString(R.string.msg_order_parked_fail));
                    }
                }
            }).show();
        } else if(itemId == R.id.action_parked_orders) {
            Intent intent = new Intent(OrderActivity.this, ParkedOrdersActivity.class);
            startActivityForResult(intent, 1016);
            Global.activityStartAnimationRightToLeft(this);
        }else if (itemId == R.id.action_epurse) {
            Intent intent = new Intent(OrderActivity.this, CustomerSelectionActivity.class);
            intent.putExtra("from", "e_purse");
            startActivity(intent);
            Global.activityStartAnimationRightToLeft(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes everything already sent, after confirmation and only when the table's order is not
     * empty. In GKS mode without unsent lines, the cleared order is sent as
     * DELETE_SEND_CHECKOUT_GKS, which leads to checkout on success; when there is nothing to send,
     * checkout starts directly.
     */
    public void performClearAllSentOrder() {
        if (!OrderManager.getInstance().isOrderEmpty(selectedTableId)) {
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
                    new CommonConfirmDialog(OrderActivity.this,
                            LanguageManager.getInstance().getDeleteOrderTitle(),
                            LanguageManager.getInstance().getConfirmClearAllSent(),
                            LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            SendPosOrderRequest sendOrder = orderBasketGksFragment.clearAllSendOrder();
                            if (sendOrder != null) {
                                performUpdatedSendOrderOperationRequest(sendOrder, true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                            } else {
                                startCheckoutActivity(RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS);
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }).show();
                } else {
                    if (orderBasketGksFragment != null) {
                        new CommonConfirmDialog(OrderActivity.this, LanguageManager.getInstance().getDeleteOrderTitle(), getString(R.string.prompt_delete_all_unsent_present), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                // With unsent lines present, they are cleared as well and added to
                                // the same delete request; without a sent-line request, the
                                // table's send request is used instead.
                                List<TableSale> unsentSale = orderBasketGksFragment.clearAllUnsendOrderForGKS();
                                SendPosOrderRequest sendOrder = orderBasketGksFragment.clearAllSendOrder();
                                if (sendOrder != null) {
                                    sendOrder.getTableSales().addAll(unsentSale);
                                    performUpdatedSendOrderOperationRequest(sendOrder, true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                                } else {
                                    SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                                    performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                                }
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        }).show();
                    }
                }
            } else {
                new CommonConfirmDialog(OrderActivity.this, LanguageManager.getInstance().getDeleteOrderTitle(), LanguageManager.getInstance().getConfirmClearAllSent(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        // Without GKS the sent lines are deleted through DeleteAllSentOrderAsync,
                        // and the basket fragment then clears its list.
                        deleteAllSentItems();
                        orderBasketFragment.clearAllSendOrder();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }).show();
            }
        }
    }

    /**
     * Sets the quantity of every line for which isHoreca is true to 0, clears the customer on all
     * lines, stores that in the cache and sends it as an update. Lines from getNonHorecaItemsList
     * travel as a separate list. Results arrive on asyncHandler.
     */
    protected void deleteAllSentItems() {

        ArrayList<NonHorecaItem> nonHorecaPriceRequests = OrderManager.getInstance().getNonHorecaItemsList(selectedTableId);
        OrderEntity orderEntity = OrderManager.getInstance().getTableOrder(selectedTableId);

        int len = orderEntity.getTableSales().size();
        for (int i = 0; i < len; i++) {
            TableSale table = orderEntity.getTableSales().get(i);
            if (OrderManager.getInstance().isHoreca(table)) {
                table.setQuantity(0);
            }
            table.setCustomerId(null);
        }
        CacheOrderManager.getInstance().updateCache(orderEntity);

        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().updateSendOrderRequest(selectedTableId, orderEntity, true);
        Object requestObject;

        boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
        if (!displayWithoutTable) {
            // The status request depends on the mode: the table's sales-zone status with tables,
            // the without-table sales otherwise.
            requestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
        } else {
            requestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }

        // With neither an update request nor any non-HORECA line there is nothing to send, so an
        // alert is shown.
        if (sendPosOrderRequest == null && nonHorecaPriceRequests.size() == 0) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getOrderNotPlaced(), null).show();
        } else {
            // A delete that is already RUNNING blocks a second one without any message.
            if (deleteAllSentOrderAsync == null || deleteAllSentOrderAsync.getStatus() != AsyncTask.Status.RUNNING) {
                if (NetworkManager.getInstance().isNetworkConnected()) {
                    printSuccess = true;
                    deleteAllSentOrderAsync = new DeleteAllSentOrderAsync(this, asyncHandler,
                            nonHorecaPriceRequests, selectedTableId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, OrderManager.getInstance().getListLockedItemRequest(selectedTableId), sendPosOrderRequest, requestObject);
                } else {
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                }
            }
        }
    }

    @Override
    public void onRecentItemClicked() {
        currentSelection = CurrentSelection.UNSENT;
        vpOrder.setCurrentItem(1);
        if (Prefs.getKeyBoolean("GKS_PREF")) {
            orderBasketGksFragment.setUnsentFragment();
        } else {
            orderBasketFragment.setUnsentFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Prefs.getKeyBoolean("without_table_preference")) {
            ShiftType shiftType = UserManager.getInstance().getEmployeeShiftType();
            if (shiftType != null) {
                if (UserManager.getInstance().getUserRights().isUsesStartingBalance() && shiftType == ShiftType.NEW_SHIFT) {
                    showStartNewShiftDialog();
                } else if (shiftType == ShiftType.NEW_SHIFT && !UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                    callStartNewShift(null);
                }
            }
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        new Handler().postDelayed(runnable, 5);

        // The popup setting is re-read on every resume, so a change made in settings applies when
        // this screen returns.
        displayConfirmationPopup = Prefs.getKeyBoolean("setting_enable_popup");
    }

    /**
     * Ten ms later, centres the title on the screen. The left margin is half the screen width
     * minus half the title width, less the home view's x position. Example: a 1080 px screen, a
     * 300 px title and the home view at x 40 give (540 - 150) - 40 = 350. The bottom spacer is
     * sized to the navigation bar height.
     */
    private void updateTitle() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                titleTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int titleLength = titleTv.getMeasuredWidth();

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                int mid = width / 2;
                mid = mid - (titleLength / 2);

                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
                int[] i = new int[2];
                homeTv.getLocationInWindow(i);
                layout.leftMargin = (mid) - i[0];
                titleTv.setLayoutParams(layout);

                View view = findViewById(R.id.viewBottom);
                if (view != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = getSoftButtonsBarHeight();
                    view.setLayoutParams(layoutParams);
                }
            }
        };
        new Handler().postDelayed(runnable, 10);

    }

    @Override
    public void onSendOrderButtonClicked() {

        sendOrderCalledFrom = SendOrderCalledFrom.MENU;

        performSendOrderOperation();
    }

    public void setSendOrderCalledFrom(SendOrderCalledFrom sendOrderCalledFrom) {
        this.sendOrderCalledFrom = sendOrderCalledFrom;
    }

    /**
     * With no unsent lines, the recalculation for checkout starts directly. With unsent lines, GKS
     * offers basket, delete or send: both delete, after clearing, and send use
     * SEND_ORDER_RECALCULATE, whose success reaches checkout through asyncHandler. Without GKS,
     * confirming discards the unsent lines before checkout.
     */
    public void performCheckout() {

        if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {

            startCheckoutActivity(RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);

        } else {

            if (Prefs.getKeyBoolean("GKS_PREF")) {

                DialogForThreeOption option = new DialogForThreeOption(this);
                option.setTitle(LanguageManager.getInstance().getAlert() + " - GKS").setMessage(getString(R.string.gks_back_send_order))
                        .setFirstButtonText(getString(R.string.basket)).setSecondButtonText(getString(R.string.delete)).setThirdButtonText(getString(R.string.send))
                        .setSplitOption(true).registerForListener(new DialogForThreeOption.DialogForThreeListener() {
                    @Override
                    public void onFirstButtonClicked() {
                        onBasketButtonClicked();
                    }

                    @Override
                    public void onSecondButtonClicked() {
                        currentSelection = CurrentSelection.UNSENT;
                        orderBasketGksFragment.clearAllUnsendOrderForGKS();
                        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                        performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.SEND_ORDER_RECALCULATE);
                    }

                    @Override
                    public void onThirdButtonClicked() {
                        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                        performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.SEND_ORDER_RECALCULATE);
                    }
                });
                option.show();
            } else {
                new ConfirmCheckoutDialog(this, new ConfirmCheckoutDialog.ConfirmCheckoutDialogListener() {
                    @Override
                    public void onConfirmButtonClicked() {
                        OrderManager.getInstance().clearCacheOrder(selectedTableId);
                        startCheckoutActivity(RecalculateBasketResponse.RecalculateCalledFrom.SENT_CHECKOUT_ORDER);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }).show();
            }
        }
    }

    /**
     * Clears the unsent lines after confirmation, and only when some are cached. GKS then sends
     * the table's request: an available table as DELETE_SEND_CHECKOUT_GKS, which continues to
     * checkout on success, any other table as SEND_ORDER_GKS. Without GKS the fragment clears the
     * lines and the menu page is shown.
     */
    public void performUnsentClearAllOperation() {
        if (OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {

            new CommonConfirmDialog(OrderActivity.this, LanguageManager.getInstance().getDeleteOrderTitle(), LanguageManager.getInstance().getConfirmClearAll(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        if (orderBasketGksFragment != null) {
                            orderBasketGksFragment.clearAllUnsendOrderForGKS();
                            if (tableStatus == TableStatus.AVAILABLE) {
                                SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                                performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                            } else {
                                SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
                                performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.SEND_ORDER_GKS);
                            }

                        }
                    } else {
                        if (orderBasketFragment != null) {
                            orderBasketFragment.proceedClearAll();
                        }

                        vpOrder.setCurrentItem(0);
                    }
                }

                @Override
                public void onCancelButtonClicked() {

                }
            }).show();
        }
    }

    /**
     * Delegates to the GKS basket; returns null when there is no GKS fragment.
     */
    public TableSale DecreceUnsentItemQua(TableSale tableSale) {
        if (orderBasketGksFragment != null) {
            return orderBasketGksFragment.decreaseItemQuantityUnsentOrder(tableSale);
        }
        return null;
    }

    public void performRequestBill() {
        // Requests the bill for the current table; the result reaches asyncHandler.
        new RequestBillAsync(this, asyncHandler, selectedTableId).execute();
    }

    /**
     * Sends the unsent lines, first making sure a customer is chosen when required. With direct
     * checkout and no customer, the customer screen opens under request 1000 with the default
     * customer; with a mandatory customer it opens under 1009. Both results retry this method.
     * Without unsent lines the user is asked to select an item, unless the activity is finishing.
     */
    public void performSendOrderOperation() {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
        if (sendPosOrderRequest != null) {
            OrderEntity orderEntity = OrderManager.getInstance().getTableUnsentOrder(selectedTable.getId());
            if (OrderManager.getInstance().isDirectCheckoutSet() && !orderEntity.isCustomerSelected()) {
                Intent customerIntent = new Intent(OrderActivity.this, CustomerSelectionActivity.class);
                customerIntent.putExtra("from", "order");
                customerIntent.putExtra(Global.CUSTOMER_ID, OrderManager.getInstance().getDefaultCustomerID());
                startActivityForResult(customerIntent, 1000);
                Global.activityStartAnimationRightToLeft(OrderActivity.this);
            } else if (OrderManager.getInstance().isCustMandatory(sendPosOrderRequest) && !orderEntity.isCustomerSelected()) {
                Intent customerIntent = new Intent(OrderActivity.this, CustomerSelectionActivity.class);
                customerIntent.putExtra("from", "order");
                customerIntent.putExtra("data", "");
                startActivityForResult(customerIntent, 1009);
                Global.activityStartAnimationRightToLeft(OrderActivity.this);
            } else {
                Object sendOrderRequestObject;

                // The status request sent with the order depends on the mode: the table's
                // sales-zone status, or the without-table sales.
                boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
                if (!displayWithoutTable) {
                    sendOrderRequestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
                } else {
                    sendOrderRequestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
                }

                boolean isQuantityZeroGKS = false;
                // isQuantityZeroGKS is computed only in GKS mode and stays false otherwise.
                if (Prefs.getKeyBoolean("GKS_PREF")) {
                    isQuantityZeroGKS = OrderManager.getInstance().isQuantityZeroGKS(sendPosOrderRequest);
                }

                // A running send blocks this one without any message; without a network an alert
                // is shown instead.
                if (sendOrderTask == null || sendOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
                    if (NetworkManager.getInstance().isNetworkConnected()) {
                        printSuccess = true;
                        OrderManager.getInstance().removeIdFromNegativeUnsentItem(sendPosOrderRequest);
                        sendOrderTask = new SendOrderAsync(OrderActivity.this, asyncHandler, selectedTableId, true, isQuantityZeroGKS, OrderOperationType.SEND_ORDER, true);
                        sendOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendPosOrderRequest, sendOrderRequestObject);
                    } else {
                        new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                    }

                }
            }
        } else {
            if (!isFinishing()) {
                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPleaseSelectItem(), null).show();
            }
        }
    }

    /**
     * Builds an update request from the given order with its last flag false, unlike
     * deleteAllSentItems which passes true, and sends it.
     */
    public void performUpdatedSendOrderOperation(OrderEntity orderEntity, boolean isClearAll, OrderOperationType orderOperationType) {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().updateSendOrderRequest(selectedTableId, orderEntity, false);
        performUpdatedSendOrderOperationRequest(sendPosOrderRequest, isClearAll, orderOperationType);
    }

    /**
     * Sends a prepared request; a null request is ignored silently. With isClearAll false the task
     * gets no Handler, so no result message reaches this activity. The final flag is false only
     * for DELETE_ITEM and DELETE_ITEM_GKS, and negative-item ids are removed only in GKS mode.
     */
    public void performUpdatedSendOrderOperationRequest(SendPosOrderRequest sendPosOrderRequest, boolean isClearAll, OrderOperationType orderOperationType) {
        Object sendOrderRequestObject;

        boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
        if (!displayWithoutTable) {
            sendOrderRequestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
        } else {
            sendOrderRequestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }

        if (sendPosOrderRequest != null) {
            if (sendOrderTask == null || sendOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
                if (NetworkManager.getInstance().isNetworkConnected()) {
                    printSuccess = true;
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        OrderManager.getInstance().removeIdFromNegativeUnsentItem(sendPosOrderRequest);
                    }
                    sendOrderTask = new SendOrderAsync(OrderActivity.this, isClearAll ? asyncHandler : null, selectedTableId, false, false, orderOperationType, (orderOperationType != OrderOperationType.DELETE_ITEM) && (orderOperationType != OrderOperationType.DELETE_ITEM_GKS));
                    sendOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendPosOrderRequest, sendOrderRequestObject);
                } else {
                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                }
            }
        }
    }

    /**
     * Opens SplitBillActivity under request code 0 when items were ordered; its result 1 leaves
     * through startDashboard.
     */
    public void performSplitBill() {

        if (OrderManager.getInstance().isOrderEmpty(selectedTableId)) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNoItemsOrdered(), null).show();
            return;
        }

        OrderEntity orderEntity = OrderManager.getInstance().getTableOrder(selectedTable.getId());
        if (orderEntity != null) {

            Intent i = new Intent(OrderActivity.this, SplitBillActivity.class);
            i.putExtra(Global.TABLE_ID, selectedTable.getId());
            startActivityForResult(i, 0);
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
        }
    }

    /**
     * setArguments must be called before a fragment is added, and OrderPagerAdapter.getItem calls
     * this on each new basket fragment before returning it.
     */
    public void putExtrasToFragment(Fragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putString(Global.TABLE_ID, selectedTableId);
        fragment.setArguments(arguments);
    }


    /**
     * Re-reads the status and type, then inflates one of six menu resources for the menu pages or
     * six for the basket page. A combination not listed, such as a null status, inflates nothing.
     * Menu pages hide the info entry; on the basket page setMenuSelection decides.
     */
    private void setMenu(int menuSelected) {
        tableStatus = SectionManager.getInstance().getTableStatus(this.selectedTableId);
        tableType = SectionManager.getInstance().getTableType(selectedTableId);
        if (menuSelected == Global.MENU_GRID || menuSelected == Global.MENU_LIST) {
            if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.ORDINAL) {
                getMenuInflater().inflate(R.menu.menu_order_menu_ordinal_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.ORDINAL) {
                getMenuInflater().inflate(R.menu.menu_order_menu_ordinal_occupied, menu);
            } else if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.SPLIT) {
                getMenuInflater().inflate(R.menu.menu_order_menu_split_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.SPLIT) {
                getMenuInflater().inflate(R.menu.menu_order_menu_split_occupied, menu);
            } else if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.VIRTUAL) {
                getMenuInflater().inflate(R.menu.menu_order_menu_virtual_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.VIRTUAL) {
                getMenuInflater().inflate(R.menu.menu_order_menu_virtual_occupied, menu);
            }
            setMenuSelection(true);
        } else {
            if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.ORDINAL) {
                getMenuInflater().inflate(R.menu.menu_order_overview_ordinal_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.ORDINAL) {
                getMenuInflater().inflate(R.menu.menu_order_overview_ordinal_occupied, menu);
            } else if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.SPLIT) {
                getMenuInflater().inflate(R.menu.menu_order_overview_split_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.SPLIT) {
                getMenuInflater().inflate(R.menu.menu_order_overview_split_occupied, menu);
            } else if (tableStatus == TableStatus.AVAILABLE && tableType == TableType.VIRTUAL) {
                getMenuInflater().inflate(R.menu.menu_order_overview_virtual_available, menu);
            } else if (tableStatus == TableStatus.OCCUPIED && tableType == TableType.VIRTUAL) {
                getMenuInflater().inflate(R.menu.menu_order_overview_virtual_occupied, menu);
            }
            setMenuSelection(false);
        }
        // Once a ticket has printed, the bill request is hidden unless multiple_time_printing
        // allows more.
        if (SectionManager.getInstance().getTable(selectedTableId).isTicketPrinted()) {
            MenuItem item = menu.findItem(R.id.action_request_bill);
            if (item != null) {
                if (!Prefs.getKeyBoolean("multiple_time_printing")) {
                    item.setVisible(false);
                }
            }
        }
        setMenuGuiLables();
    }


    /**
     * Sets the translated titles and visibility of the inflated entries. Each entry is looked up
     * first and skipped when the current resource lacks it; selectedTable is reloaded because its
     * status and owner decide several entries.
     */
    private void setMenuGuiLables() {
        MenuItem itemWithTableSplit = menu.findItem(R.id.action_split_table);
        MenuItem itemWithCheckout = menu.findItem(R.id.action_overflow_checkout);
        MenuItem itemWithRequestBill = menu.findItem(R.id.action_request_bill);
        MenuItem itemWithSplitBill = menu.findItem(R.id.action_split_bill);
        MenuItem itemWithSendMessage = menu.findItem(R.id.action_send_message);
        MenuItem itemWithDeleteTable = menu.findItem(R.id.action_delete_table);
        MenuItem itemWithInfo = menu.findItem(R.id.action_info);
        MenuItem itemWithMove = menu.findItem(R.id.action_move_table);
        MenuItem customerOrder = menu.findItem(R.id.action_credit_sales);
        MenuItem itemWithVoucherCode = menu.findItem(R.id.action_voucher_code);
        MenuItem itemDigitalWallet = menu.findItem(R.id.action_digital_wallet);
        MenuItem itemEPurse = menu.findItem(R.id.action_epurse);

        selectedTable = SectionManager.getInstance().getTable(selectedTableId);
        if (itemWithTableSplit != null) {
            // Split table shows for an available table, or for an occupied one owned by this
            // employee or editable by right, and never without tables.
            if ((selectedTable.getTableStatus() == TableStatus.AVAILABLE || (selectedTable.getTableStatus() == TableStatus.OCCUPIED && (selectedTable.getEmployeeId() != null && selectedTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()))) && !Prefs.getKeyBoolean("without_table_preference"))
                itemWithTableSplit.setVisible(true);
            else
                itemWithTableSplit.setVisible(false);
            itemWithTableSplit.setTitle(LanguageManager.getInstance().getSplitTable());
        }
        if (itemWithCheckout != null) {
            itemWithCheckout.setTitle(LanguageManager.getInstance().getCheckout());
        }
        if (itemWithRequestBill != null) {
            itemWithRequestBill.setTitle(LanguageManager.getInstance().getRequestBill());
            // Request bill is hidden without tables and after a printed ticket unless multiple
            // printing is allowed; otherwise it shows.
            if (Prefs.getKeyBoolean("without_table_preference")) {
                itemWithRequestBill.setVisible(false);
            } else if (SectionManager.getInstance().getTable(selectedTableId).isTicketPrinted() && !Prefs.getKeyBoolean("multiple_time_printing"))
                itemWithRequestBill.setVisible(false);
            else
                itemWithRequestBill.setVisible(true);
        }
        if (itemWithSplitBill != null) {
            itemWithSplitBill.setTitle(LanguageManager.getInstance().getSplitBill());
        }
        if (itemWithSendMessage != null) {
            if (Prefs.getKeyBoolean("without_table_preference"))
                itemWithSendMessage.setVisible(false);
            else
                itemWithSendMessage.setVisible(true);
            itemWithSendMessage.setTitle(LanguageManager.getInstance().getSendMessage());
        }
        if (itemWithDeleteTable != null) {
            // Delete table is offered only for virtual and split tables owned by this employee or
            // editable by right, and only with tables.
            if ((tableType == TableType.VIRTUAL || tableType == TableType.SPLIT) && ((selectedTable.getEmployeeId() != null && selectedTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) && !Prefs.getKeyBoolean("without_table_preference")) {
                itemWithDeleteTable.setVisible(true);
            } else {
                itemWithDeleteTable.setVisible(false);
            }
            itemWithDeleteTable.setTitle(LanguageManager.getInstance().getDeleteTable());
        }
        if (itemWithInfo != null) {
            itemWithInfo.setTitle(LanguageManager.getInstance().getInformation());
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                itemWithInfo.setVisible(true);
            } else {
                itemWithInfo.setVisible(false);
            }
        }
        if (itemWithMove != null) {
            // Move order shows only for an occupied table owned by this employee or editable by
            // right, with tables.
            if (selectedTable.getTableStatus() == TableStatus.OCCUPIED && (((selectedTable.getEmployeeId() != null && selectedTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder())) && !Prefs.getKeyBoolean("without_table_preference"
            ))) {
                itemWithMove.setVisible(true);
            } else {
                itemWithMove.setVisible(false);
            }
            itemWithMove.setTitle(LanguageManager.getInstance().getMoveOrder());
        }
        // These three entries end up hidden whatever was decided above, because these assignments
        // come last.
        if (itemWithTableSplit != null) {
            itemWithTableSplit.setVisible(false);
        }
        if (itemWithCheckout != null) {
            itemWithCheckout.setVisible(false);
        }
        if (itemWithSplitBill != null) {
            itemWithSplitBill.setVisible(false);
        }
        if (customerOrder != null) {
            customerOrder.setTitle(LanguageManager.getInstance().getCustomerOrder());
        }
        if (itemWithVoucherCode != null) {
            itemWithVoucherCode.setTitle(LanguageManager.getInstance().getVoucherCode());
        }
        // The digital wallet entry changes only when its setting exists; otherwise it keeps its
        // inflated visibility.
        if (itemDigitalWallet != null && Prefs.isKeyPresent("setting_show_digital_wallet")) {
            itemDigitalWallet.setVisible(Prefs.getKeyBoolean("setting_show_digital_wallet"));
        }

        if (itemEPurse != null) {
            // E-purse shows when its preference is missing.
            itemEPurse.setVisible(Prefs.getKeyBoolean("e-purse_pref", true));
        }

        setVisibilityOfParkOrderItems();
    }

    /**
     * Parking is offered only without tables and while unsent lines are cached. The parked-orders
     * entry shows only without tables and with at least one parked order.
     */
    public void setVisibilityOfParkOrderItems() {
        MenuItem itemSaveCartOrder = menu.findItem(R.id.action_park_order);
        MenuItem itemCartOrders = menu.findItem(R.id.action_parked_orders);
        if (OrderManager.getInstance().isCacheOrderPresent(
                selectedTable.getId()) && itemSaveCartOrder != null && Prefs.getKeyBoolean("without_table_preference"))
            itemSaveCartOrder.setVisible(true);
        else if (itemSaveCartOrder != null)
            itemSaveCartOrder.setVisible(false);
        if ((CacheOrderManager.getInstance().getParkedOrdersSize() > 0) && itemCartOrders != null && Prefs.getKeyBoolean("without_table_preference"))
            itemCartOrders.setVisible(true);
        else if (itemCartOrders != null)
            itemCartOrders.setVisible(false);
    }

    /**
     * True for the menu pages, which hide the info entry. On the basket page the entry shows only
     * for the sent list in table mode; a null selection leaves it as inflated.
     */
    public void setMenuSelection(boolean auth) {
        MenuItem itemWithInfo = menu.findItem(R.id.action_info);
        if (auth) {
            if (itemWithInfo != null)
                itemWithInfo.setVisible(false);
        } else {
            if (currentSelection == CurrentSelection.SENT) {
                if (Prefs.getKeyBoolean("without_table_preference")) {
                    if (itemWithInfo != null)
                        itemWithInfo.setVisible(false);
                } else if (itemWithInfo != null) {
                    itemWithInfo.setVisible(true);
                }
            } else if (currentSelection == CurrentSelection.UNSENT) {
                if (itemWithInfo != null)
                    itemWithInfo.setVisible(false);
            }
        }
    }

    /**
     * Each send builds a dispatcher message request for the given table and recipient; the result
     * reaches asyncHandler.
     */
    private void showSendMessageDialog(final String tableId) {
        sendMessageDialog = new SendMessageDialog(this, new SendMessageDialog.SendMessageDialogCallback() {
            @Override
            public void onSendKitchenMessageButtonClicked(String message, String receipientId) {
                PrintInterTicketMessageRequest request = PrintingManager.getInstance().buildDispatcherSendMessageTicketRequest(tableId, message, receipientId);
                new SendKitchenMessageAsync(OrderActivity.this, asyncHandler).execute(request);
            }
        });
        sendMessageDialog.show();
    }

    /**
     * Starts the basket recalculation that precedes checkout, not an activity. The request is
     * built from the table order and its origin, given the cashier, MAC address and point of sale,
     * and sent by RecalculateBasketAsync; recalculateHandler then opens CheckoutActivity or calls
     * callCheckout. Without a network an alert shows, and without an order nothing happens.
     */
    private void startCheckoutActivity(final RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            CommonDialog dialog = new CommonDialog(this
                    , LanguageManager.getInstance().getAlert()
                    , LanguageManager.getInstance().getNetworkError(), null);
            dialog.show();
        } else {
            OrderEntity order = OrderManager.getInstance().getTableOrder(selectedTableId);
            if (order == null)
                return;
            recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(order, calledFrom);
            WaiterPadContext waiterPadContext = new WaiterPadContext();
            waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
            waiterPadContext.setMacId(Utils.getMacAddress());
            waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
            // Table id stays null when working without tables
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                waiterPadContext.setSalesZoneTableId(selectedTableId);
            }
            recalculateBasketReq.setWaiterPadContext(waiterPadContext);
            recalculateBasketTask = new RecalculateBasketAsync(this, recalculateHandler, selectedTableId, null);
            recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);
        }
    }

    /**
     * Leaves the order screen, asking first where unsent work or an express table is involved. GKS
     * with unsent lines offers basket, delete or send, and a GKS express table that is occupied
     * asks before leaving. Without GKS, an available non-express table with unsent lines asks
     * before discarding them; an express table asks before clearing and deleting itself when
     * available, or before leaving when occupied. Anything else leaves at once.
     */
    private void startDashboard() {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
        if (Prefs.getKeyBoolean("GKS_PREF") && sendPosOrderRequest != null) {
            DialogForThreeOption dialogForThreeOption = new DialogForThreeOption(OrderActivity.this);
            dialogForThreeOption.setTitle(LanguageManager.getInstance().getAlert() + " - GKS")
                    .setMessage(getString(R.string.gks_back_send_order))
                    .setFirstButtonText(getString(R.string.basket))
                    .setSecondButtonText(getString(R.string.delete))
                    .setThirdButtonText(getString(R.string.send))
                    .setSplitOption(true)
                    .registerForListener(new DialogForThreeOption.DialogForThreeListener() {
                        @Override
                        public void onThirdButtonClicked() {
                            performSendOrderOperation();
                        }

                        @Override
                        public void onSecondButtonClicked() {
                            currentSelection = CurrentSelection.UNSENT;
                            orderBasketGksFragment.clearAllUnsendOrderForGKS();
                            // Delete clears the unsent lines and sends the rest: an available
                            // table as DELETE_SEND_CHECKOUT_GKS, any other as SEND_ORDER_GKS.
                            if (tableStatus == TableStatus.AVAILABLE) {
                                performUpdatedSendOrderOperationRequest(OrderManager.getInstance().buildSendOrderRequest(selectedTableId), true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                            } else {
                                performUpdatedSendOrderOperationRequest(OrderManager.getInstance().buildSendOrderRequest(selectedTableId), true, OrderOperationType.SEND_ORDER_GKS);
                            }
                        }

                        @Override
                        public void onFirstButtonClicked() {
                            onBasketButtonClicked();
                        }
                    });
            dialogForThreeOption.show();

        } else {
            if (Prefs.getKeyBoolean("GKS_PREF") && (SectionManager.getInstance().getTable(selectedTableId) != null && SectionManager.getInstance().getTable(selectedTableId).isExpressTable()
            ) && tableStatus == TableStatus.OCCUPIED && sendPosOrderRequest == null) {
                // The message names the table by its description when setting_disp_table_name is
                // on, and otherwise by the virtual-table label and generated trimmed name.
                String message = String.format(getString(R.string.msg_express_occupied),
                        !Prefs.getKeyBoolean("setting_disp_table_name") ? getString(R.string.virtual_table) : "",
                        Prefs.getKeyBoolean("setting_disp_table_name") ? SectionManager.getInstance().getTable(selectedTableId).getDescription()
                                : SectionManager.getInstance().getTable(selectedTableId).getGeneratedTrimmedName());
                CommonConfirmDialog exitDialog = new CommonConfirmDialog(OrderActivity.this);
                exitDialog.setTitle(LanguageManager.getInstance().getConfirmation())
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.continuee))
                        .setNegativeButton(getString(R.string.cancel))
                        .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                startDashboardActivity();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
                exitDialog.show();
            } else if (tableStatus == TableStatus.AVAILABLE && sendPosOrderRequest != null && !Prefs.getKeyBoolean("GKS_PREF") && !SectionManager.getInstance().getTable(selectedTableId).isExpressTable()) {
                new CommonConfirmDialog(OrderActivity.this, LanguageManager.getInstance().getConfirmation(),
                        LanguageManager.getInstance().getAvailableTableConfirmation(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        OrderManager.getInstance().clearCacheOrder(selectedTableId);
                        startDashboardActivity();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }).show();
            } else if (SectionManager.getInstance().getTable(selectedTableId) != null && SectionManager.getInstance().getTable(selectedTableId).isExpressTable() && !Prefs.getKeyBoolean("GKS_PREF")) {
                if (tableStatus == TableStatus.AVAILABLE) {
                    CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(OrderActivity.this).setTitle(LanguageManager.getInstance().getConfirmation())
                            .setMessage(getString(R.string.msg_express_available))
                            .setPositiveButton(getString(R.string.continuee))
                            .setNegativeButton(getString(R.string.cancel))
                            .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    OrderManager.getInstance().clearCacheOrder(selectedTableId);
                                    deleteTable();
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            });
                    commonConfirmDialog.show();
                } else {
                    String message = String.format(getString(R.string.msg_express_occupied),
                            !Prefs.getKeyBoolean("setting_disp_table_name") ? getString(R.string.virtual_table) : "",
                            Prefs.getKeyBoolean("setting_disp_table_name") ? SectionManager.getInstance().getTable(selectedTableId).getDescription()
                                    : SectionManager.getInstance().getTable(selectedTableId).getGeneratedTrimmedName());
                    CommonConfirmDialog exitDialog = new CommonConfirmDialog(OrderActivity.this);
                    exitDialog.setTitle(LanguageManager.getInstance().getConfirmation())
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.continuee))
                            .setNegativeButton(getString(R.string.cancel))
                            .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    startDashboardActivity();
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            });
                    exitDialog.show();
                }

            } else {
                this.startDashboardActivity();
            }
        }
    }

    /**
     * Walks the search view's children recursively through SearchView and LinearLayout containers.
     * Text fields get white text, a grey hint and the translated hint; other text views get white
     * text; other views stay as they are.
     */
    private void traverseView(View v, int i) {

        if (v instanceof SearchView) {
            SearchView searchView = (SearchView) v;
            for (int j = 0; j < searchView.getChildCount(); j++) {
                traverseView(searchView.getChildAt(j), j);
            }
        } else if (v instanceof LinearLayout) {
            LinearLayout searchView = (LinearLayout) v;
            for (int j = 0; j < searchView.getChildCount(); j++) {
                traverseView(searchView.getChildAt(j), j);
            }
        } else if (v instanceof EditText) {
            ((EditText) v).setTextColor(ContextCompat.getColor(this, (android.R.color.white)));
            ((EditText) v).setHintTextColor(ContextCompat.getColor(this, (R.color.app_gray)));
            ((EditText) v).setHint(LanguageManager.getInstance().getSearch());
        } else if (v instanceof TextView) {
            ((TextView) v).setTextColor(Color.WHITE);
        } else if (v instanceof ImageView) {
        }
    }

    // Restores the page stored under SELECTED_PAGE
    private void movePageTo() {

        // With tables, an express table always goes to checkout. Otherwise CHECKOUT_PAGE checks
        // out, an empty value or HOME_PAGE returns to the dashboard, MENU_PAGE rebuilds the pager
        // on the menu and SENT_ITEM_PAGE rebuilds it on the sent list. An unlisted value does
        // nothing.
        if (Prefs.getKeyBoolean("without_table_preference") == false) {

            String selectedPage = Prefs.getKey("SELECTED_PAGE");
            if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")
                    || SectionManager.getInstance().getTable(selectedTableId).isExpressTable()) {
                performCheckout();
            } else if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")) {
                startDashboardActivity();
            } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(0, false);
                setHeaderTitle(0);
                updateTitle();
            } else if (selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(1, false);
                if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                    orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
                } else {
                    orderBasketFragment.setAdapter(CurrentSelection.SENT);
                }
                currentSelection = CurrentSelection.SENT;
            }

        } else {

            // Without tables the dashboard is this screen, so empty, HOME_PAGE and SENT_ITEM_PAGE
            // all show the sent list on the basket page; MENU_PAGE shows the menu and
            // CHECKOUT_PAGE checks out.
            String selectedPage = Prefs.getKey("SELECTED_PAGE");
            if (selectedPage.equalsIgnoreCase("") || selectedPage.equalsIgnoreCase("HOME_PAGE")
                    || selectedPage.equalsIgnoreCase("SENT_ITEM_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(1, false);
                if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                    orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
                } else {
                    orderBasketFragment.setAdapter(CurrentSelection.SENT);
                }
                currentSelection = CurrentSelection.SENT;
            } else if (selectedPage.equalsIgnoreCase("MENU_PAGE")) {
                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                vpOrder.setAdapter(orderPagerAdapter);
                vpOrder.setCurrentItem(0, false);
                setHeaderTitle(0);
                updateTitle();
            } else if (selectedPage.equalsIgnoreCase("CHECKOUT_PAGE")) {
                performCheckout();
            }

        }

    }

    /**
     * Without tables, this same screen is relaunched fresh with from set to login; with tables
     * DashboardActivity opens. This instance finishes in both cases.
     */
    public void startDashboardActivity() {

        
        if (Prefs.getKeyBoolean("without_table_preference") == true) {

            Intent i = new Intent(OrderActivity.this, OrderActivity.class);
            i.putExtra("from", "login");
            startActivity(i);
            finish();
            Global.activityFinishAnimationLeftToRight(OrderActivity.this);

        } else {

            Intent i = new Intent(OrderActivity.this, DashboardActivity.class);
            i.putExtra("from", "order");
            startActivity(i);
            finish();
            Global.activityFinishAnimationLeftToRight(OrderActivity.this);

        }

    }

    /**
     * With no shared socket, the connection screen opens under request 8960 and printing continues
     * in onActivityResult; otherwise directPrintData is written at once.
     */
    protected void startBluetoothConnection() {

        if (WaiterPadApplication.mbtSocket == null) {
            Intent connectIntent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(connectIntent, 8960);

        } else {

            OutputStream os = null;
            try {
                // A stream that cannot be obtained leaves mbtOutputStream null; sendDataToDevice
                // fetches the stream again before writing.
                os = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = os;
            sendDataToDevice();
        }
    }

    /**
     * Writes only while mPrintType is 0. Success, or an IOException, is reported through
     * directPrintSuccess, and the stream stays open for the next print.
     */
    private void sendDataToDevice() {

        try {
            OutputStream os = WaiterPadApplication.mbtSocket.getOutputStream();
            mbtOutputStream = os;

            // Direct print
            if (mPrintType == 0) {

                // Set print mode (font style)
                byte[] cc = new byte[]{0x1B, 0x21, FontStyleVal};
                mbtOutputStream.write(cc);

                // Write data to the device
                mbtOutputStream.write(directPrintData);

                // Carriage returns after printing
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.write(0x0D);
                mbtOutputStream.flush();

                directPrintSuccess(true);

            }

        } catch (IOException e) {

            directPrintSuccess(false);

        }

    }

    /**
     * On success, SalesZoneTableResetZeroAsync runs for the table first. PRINT_OBJECT then picks
     * the outcome: 50 the message text, 49 the bill text, 48 the order text plus the page handling
     * used after sends, 51 the dashboard and 52 the select-table prompt. Failure mirrors this with
     * failure texts; other values show nothing.
     */
    private void directPrintSuccess(boolean isSuccess) {

        Utils.logw("directPrintSuccess");
        if (isSuccess) {
            SalesZoneTableResetZeroAsync asyncTask = new SalesZoneTableResetZeroAsync(null, asyncHandler, selectedTable.getId());
            asyncTask.execute((Object) null);

            if (displayConfirmationPopup == true) {
                if (PRINT_OBJECT == 50) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getSuccess(), LanguageManager.getInstance().getMessageSuccess(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 49) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getRequestBillSuccess(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 48) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getSuccess(), LanguageManager.getInstance().getOrderSuccess(), new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onOkButtonPressed() {

                            if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                                // Same test as after a send: getItem returns the fragment it has
                                // just stored in the field, so the test is true only on page 1.
                                if (currentSelection != CurrentSelection.UNSENT
                                        && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                        .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                                    orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                    vpOrder.setAdapter(orderPagerAdapter);
                                    vpOrder.setCurrentItem(1);
                                } else {
                                    movePageTo();
                                }
                            }

                        }
                    });
                    commonDialog.show();
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            } else {
                if (PRINT_OBJECT == 50) {
                    Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                } else if (PRINT_OBJECT == 49) {
                    Utils.showToast(LanguageManager.getInstance().getRequestBillSuccess());
                } else if (PRINT_OBJECT == 48) {
                    Utils.showToast(LanguageManager.getInstance().getOrderSuccess(), displayToastTimeout);

                    if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                        if (currentSelection != CurrentSelection.UNSENT
                                && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                            vpOrder.setAdapter(orderPagerAdapter);
                            vpOrder.setCurrentItem(1);
                        } else {
                            movePageTo();
                        }
                    }
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            }
        } else {
            if (displayConfirmationPopup == true) {
                if (PRINT_OBJECT == 50) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getFail(), LanguageManager.getInstance().getMessageFail(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 49) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getRequestBillFail(), null);
                    commonDialog.show();
                } else if (PRINT_OBJECT == 48) {
                    CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getFail(), LanguageManager.getInstance().getOrderSuccessPrintFailMsg(), new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onOkButtonPressed() {

                            if (currentSelection != CurrentSelection.UNSENT
                                    && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                    .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                                orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                vpOrder.setAdapter(orderPagerAdapter);
                                vpOrder.setCurrentItem(1);
                            } else {
                                movePageTo();
                            }

                        }
                    });
                    commonDialog.show();
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            } else {
                if (PRINT_OBJECT == 50) {
                    Utils.showToast(LanguageManager.getInstance().getMessageFail());
                } else if (PRINT_OBJECT == 49) {
                    Utils.showToast(LanguageManager.getInstance().getRequestBillFail());
                } else if (PRINT_OBJECT == 48) {
                    Utils.showToast(LanguageManager.getInstance().getOrderSuccessPrintFailMsg(), displayToastTimeout);

                    if (SectionManager.getInstance().getTableType(selectedTableId) != null) {

                        if (currentSelection != CurrentSelection.UNSENT
                                && (orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment || orderPagerAdapter
                                .getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                            vpOrder.setAdapter(orderPagerAdapter);
                            vpOrder.setCurrentItem(1);
                        } else {
                            movePageTo();
                        }
                    }
                } else if (PRINT_OBJECT == 51) {
                    startDashboardActivity();
                } else if (PRINT_OBJECT == 52) {
                    showConfirmationToSelectTable();
                }
            }
        }
    }

    /**
     * Without tables in GKS mode, leaves through startDashboard. Otherwise, for a known table,
     * continue reopens this screen for the same table and select table goes to the dashboard; an
     * unknown table goes straight to the dashboard.
     */
    private void showConfirmationToSelectTable() {
        if (Prefs.getKeyBoolean("without_table_preference") == true && Prefs.getKeyBoolean("GKS_PREF") == true) {
            startDashboard();
            return;
        } else {
            // confirmDialog

            if (SectionManager.getInstance().getTable(selectedTableId) != null) {
                CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(this);
                commonConfirmDialog.setTitle(LanguageManager.getInstance().getConfirmation());
                commonConfirmDialog.setMessage(getString(R.string.prompt_select_table));
                commonConfirmDialog.setPositiveButton(getString(R.string.continuee));
                commonConfirmDialog.setNegativeButton(getString(R.string.select_table));
                commonConfirmDialog.registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        Intent i = new Intent(OrderActivity.this, OrderActivity.class);
                        i.putExtra(Global.TABLE_ID, selectedTableId);
                        i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        startDashboardActivity();
                    }
                });
                commonConfirmDialog.show();
            } else {
                startDashboardActivity();
            }
        }
        // The move flag is set on every path except the early return.
        isMoveTableRunning = true;
    }

    // Sets up the side menu, or the back navigation when tables are used

    private void setUpMenu(String profileUrl) {

        // Items are added in a fixed order: home, shift (only with the view-shift right), employee
        // orders, orders, settings, print report (only with GKS), about, help and sign out. Both
        // swipe directions are disabled, so the menu opens only from code, such as a tap on the
        // profile image.
        if (Prefs.getKeyBoolean("without_table_preference") == true) {

            // create menu items;
            resideMenu = new ResideMenu(this);
            resideMenu.setMenuListener(this);
            resideMenu.setZonePos(OrderManager.getInstance().getZoneNameSel(), OrderManager.getInstance().getPosNameSel());
            resideMenu.setName();
            resideMenu.setProfile(profileUrl);
            resideMenu.setBackground(R.drawable.login_bg);
            resideMenu.attachToActivity(OrderActivity.this);
            resideMenu.setScaleValue(0.6f);
            homeMenu = new ResideMenuItem(this, R.drawable.drawer_home, LanguageManager.getInstance().getHome());
            orderMenu = new ResideMenuItem(this, R.drawable.drawer_order_history, LanguageManager.getInstance()
                    .getCustomerOrder());
            settings = new ResideMenuItem(this, R.drawable.drawer_setting, LanguageManager.getInstance().getSettings());
            aboutMenu = new ResideMenuItem(this, R.drawable.drawer_about_us, LanguageManager.getInstance().getAbout());
            helpMenu = new ResideMenuItem(this, R.drawable.drawer_help, LanguageManager.getInstance().getHelp());
            signOutMenu = new ResideMenuItem(this, R.drawable.drawer_logout, LanguageManager.getInstance().getLogout());
            employeeOrders = new ResideMenuItem(this, R.drawable.ic_event_note_white_18dp, LanguageManager.getInstance().getShiftHistory());
            homeMenu.setOnClickListener(this);
            orderMenu.setOnClickListener(this);
            settings.setOnClickListener(this);
            aboutMenu.setOnClickListener(this);
            helpMenu.setOnClickListener(this);
            signOutMenu.setOnClickListener(this);
            employeeOrders.setOnClickListener(this);

            resideMenu.addMenuItem(homeMenu, ResideMenu.DIRECTION_LEFT); // add Home
            if (UserManager.getInstance().isEmployeeAllowViewShiftInfo()) {
                shiftMenu = new ResideMenuItem(this, R.drawable.drawer_shift_of_employee, LanguageManager.getInstance().getShiftOfTheEmployee());
                shiftMenu.setOnClickListener(this);
                resideMenu.addMenuItem(shiftMenu, ResideMenu.DIRECTION_LEFT);
            }
            resideMenu.addMenuItem(employeeOrders, ResideMenu.DIRECTION_LEFT); // add Employee orders
            resideMenu.addMenuItem(orderMenu, ResideMenu.DIRECTION_LEFT); // add Orders
            resideMenu.addMenuItem(settings, ResideMenu.DIRECTION_LEFT); // add Settings
            if (Prefs.getKeyBoolean("GKS_PREF") == true) {
                printMenu = new ResideMenuItem(this, R.drawable.drawer_print_report, LanguageManager.getInstance().getPrintReport());
                printMenu.setOnClickListener(this);
                resideMenu.addMenuItem(printMenu, ResideMenu.DIRECTION_LEFT); // add Print Report
            }
            resideMenu.addMenuItem(aboutMenu, ResideMenu.DIRECTION_LEFT); // add About
            resideMenu.addMenuItem(helpMenu, ResideMenu.DIRECTION_LEFT); // add Help
            resideMenu.addMenuItem(signOutMenu, ResideMenu.DIRECTION_LEFT); // add sign out
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        } else {

            // With tables there is no side menu; the toolbar's up arrow goes back instead.
            homeTv.setText("");
            homeTv.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setNavigationIcon(getResIdFromAttribute(OrderActivity.this, R.attr.homeAsUpIndicator));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }

    }

    /**
     * Dispatches toolbar and side-menu taps by comparing the view with the stored references;
     * side-menu entries close the drawer after acting.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "order");
        Activity ac;
        if (view == imageTv) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            // Surface rotations of 90 and 270 degrees have odd values, so landscape uses the scale
            // 0.74 and portrait 0.6.
            if (windowManager.getDefaultDisplay().getRotation() % 2 != 0) {
                resideMenu.setScaleValue(0.74f);
            } else {
                resideMenu.setScaleValue(0.6f);
            }
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        } else if (view == homeTv) {
            if (Prefs.getKeyBoolean("without_table_preference") == true) {
                // Without tables, home goes back from the basket page, or opens the drawer from
                // the menu page by clicking the profile image.
                if ((orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketFragment
                        || orderPagerAdapter.getItem(vpOrder.getCurrentItem()) == orderBasketGksFragment)) {
                    onBackPressed();
                } else {
                    imageTv.performClick();
                }
            } else {
                onBackPressed();
            }

        } else if (view == homeMenu) {
            resideMenu.closeMenu();
        }else if (view == shiftMenu) {
            // A screen is not started again when it is already the top activity.
            if (!getCurrentTopActivity().equals(ShiftOfWaiterActivity.class.getName())) {
                ac = this;
                Intent i = new Intent(ac, ShiftOfWaiterActivity.class);
                i.putExtras(bundle);
                startActivity(i);
                Global.activityStartAnimationRightToLeft(ac);
            }
            resideMenu.closeMenu();
        } else if (view == orderMenu) {
            if (!getCurrentTopActivity().equals(CreditSalesActivity.class.getName())) {
                bundle.putBoolean(Global.START_CUSTOMER_SELECTION, true);
                startActivity(CreditSalesActivity.class, bundle, true);
                Global.activityStartAnimationRightToLeft(OrderActivity.this);
            }
            resideMenu.closeMenu();
        } else if (view == settings) {
            if (!getCurrentTopActivity().equals(SettingsActivity.class.getName())) {
                // Settings need authentication. Success opens SettingsActivity and finishes this
                // screen; cancel repeats the shift check without tables.
                changeSettingDialog = new ChangeSettingsDialog(this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                    @Override
                    public void onAuthenticationSuccess() {

                        Intent i = new Intent(OrderActivity.this, SettingsActivity.class);
                        bundle.putString("from", "order");
                        i.putExtras(bundle);
                        startActivity(i);
                        finish();
                        Global.activityStartAnimationRightToLeft(OrderActivity.this);
                        changeSettingDialog = null;

                    }

                    @Override
                    public void onCancelButtonClicked() {


                        if (Prefs.getKeyBoolean("without_table_preference") == true) {

                            ShiftType shiftType = UserManager.getInstance().getEmployeeShiftType();

                            if (shiftType != null) {
                                if (UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                                    if (shiftType == ShiftType.NEW_SHIFT) {
                                        showStartNewShiftDialog();
                                    }
                                } else {
                                    if (shiftType == ShiftType.NEW_SHIFT) {
                                        callStartNewShift(null);
                                    }
                                }
                            }
                        }
                        changeSettingDialog = null;
                    }
                });
                changeSettingDialog.show();
            }

            resideMenu.closeMenu();
        } else if (view == printMenu) {
            startActivity(new Intent(OrderActivity.this, PrintReportActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == aboutMenu) {
            startActivity(new Intent(OrderActivity.this, AboutUsActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == helpMenu) {
            startActivity(HelpActivity.class, bundle, true);
            resideMenu.closeMenu();
        } else if (view == signOutMenu) {
            startActivity(new Intent(OrderActivity.this, LogoutActivity.class));
            Global.activityStartAnimationRightToLeft(OrderActivity.this);
            resideMenu.closeMenu();
        } else if (view == employeeOrders) {
            startActivity(new Intent(this, EmployeeOrdersActivity.class));
            Global.activityStartAnimationRightToLeft(this);
            resideMenu.closeMenu();
        }
    }

    /**
     * Puts from set to order into the given extras, overwriting any value, starts the screen and
     * optionally finishes this one. The bundle passed in is changed.
     */
    private void startActivity(Class<?> tClass, Bundle extras, boolean finish) {
        Intent intent = new Intent(this, tClass);
        extras.putString("from", "order");
        intent.putExtras(extras);

        startActivity(intent);
        if (finish)
            finish();
        Global.activityStartAnimationRightToLeft(this);
    }

    /**
     * Resolves a theme attribute to a resource id. Attribute 0 gives 0, as does an attribute that
     * does not resolve to a resource.
     */
    private int getResIdFromAttribute(final Activity activity,
                                      final int attr) {
        if (attr == 0) {
            return 0;
        }
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;

    }

    /**
     * Shows the basket page with the unsent list when unsent lines are cached, otherwise with the
     * sent list, and records the choice in currentSelection.
     */
    @Override
    public void onBasketButtonClicked() {
        vpOrder.setCurrentItem(1);
        if (OrderManager.getInstance().isCacheOrderEmpty(selectedTable.getId())) {
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
            } else {
                orderBasketFragment.setSentFragment();
                orderBasketFragment.setAdapter(CurrentSelection.SENT);
            }
            currentSelection = CurrentSelection.SENT;
        } else {
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                orderBasketGksFragment.setUnsentFragment();
                orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
            } else {
                orderBasketFragment.setUnsentFragment();
                orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
            }
            currentSelection = CurrentSelection.UNSENT;
        }

    }

    /**
     * Animates only when the visibility must change, so repeated calls with the same value do
     * nothing.
     */
    public void showHideToolbar(boolean show) {
        if (show) {
            if (toolbar.getVisibility() == View.GONE) {
                Utils.expand(toolbar);
            }
        } else {
            if (toolbar.getVisibility() == View.VISIBLE)
                Utils.collapse(toolbar);
        }
    }

    /**
     * On the first launch, help opens with this screen's extras and this screen finishes.
     */
    private void showFirstTimeHelp() {
        if (Prefs.getKeyBoolean("first_time_launch")) {
            startActivity(HelpActivity.class, getIntent().getExtras(), true);
        }
    }

    /**
     * Two-page adapter. getItem builds a new fragment on every call and stores it in the activity
     * field before returning it, so the fields always point at the most recently built fragment,
     * including one built only for a comparison.
     */
    public class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            if (i == 0) {
                menuFragment = new MenuFragment();
                // Page 0 gets the table id under selected_table_id, and only when one is known.
                if (selectedTableId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_table_id", selectedTableId);
                    menuFragment.setArguments(bundle);
                }
                menuFragment.registerForLisetner(OrderActivity.this, OrderActivity.this);
                setTitle(LanguageManager.getInstance().getMenu());
                fragment = menuFragment;
            } else {
                // The basket type follows GKS_PREF at the moment the page is built.
                if (Prefs.getKeyBoolean("GKS_PREF")) {
                    orderBasketGksFragment = new OrderBasketGksFragment();
                    orderBasketGksFragment.registerForListener(OrderActivity.this);
                    putExtrasToFragment(orderBasketGksFragment);
                    fragment = orderBasketGksFragment;
                } else {
                    orderBasketFragment = new OrderBasketFragment();
                    orderBasketFragment.registerForListener(OrderActivity.this);
                    putExtrasToFragment(orderBasketFragment);
                    fragment = orderBasketFragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = LanguageManager.getInstance().getMenu();
                    break;
                case 1:
                    title = LanguageManager.getInstance().getOverview();
                    break;
                default:
                    break;
            }
            return title;
        }

    }

    /**
     * After the drawer closes, the title is re-centred. Without tables, and with no settings
     * dialog open, a pending NEW_SHIFT is then started just as in onResume.
     */
    @Override
    public void closeMenu() {
        updateTitle();
        if (Prefs.getKeyBoolean("without_table_preference")) {
            if (changeSettingDialog == null || !changeSettingDialog.isShowing()) {
                ShiftType shiftType = UserManager.getInstance().getEmployeeShiftType();
                if (shiftType != null) {
                    if (UserManager.getInstance().getUserRights().isUsesStartingBalance() && shiftType == ShiftType.NEW_SHIFT) {
                        showStartNewShiftDialog();
                    } else if (shiftType == ShiftType.NEW_SHIFT && !UserManager.getInstance().getUserRights().isUsesStartingBalance()) {
                        callStartNewShift(null);
                    }
                }

            }

        }
    }

    @Override
    public void openMenu() {

    }

    @Override
    public void responseLogout(LogoutCashierResponse response, PrintTicketRequest printData) {
        logoutCashierResponse = response;
        if (response != null) {
            if (response.getResult()) {
                if (printData == null) {
                    showErrorPrint(null);
                } else {
                    if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {
                        byte[] data = getDirectPrintingData(printData);
                        // Data of 20 bytes or fewer counts as a print failure, and showErrorPrint
                        // then still logs out.
                        if (data != null && data.length > 20) {
                            startBluetoothConnection(data);
                        } else {
                            showErrorPrint(null);
                        }
                    } else if (Prefs.getKey("printing_pref_co").equals("no_printing_co")) {
                        callLogout();
                    } else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
                        new PrintAsynTask(OrderActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printData);

                    } else if (Prefs.getKey("printing_pref_co").equals("printing_adyen")) {
                        // The remaining option builds a cash-report request from the sales shift
                        // id when VersionManager allows it; otherwise an alert explains the report
                        // cannot be printed and logs out on OK.
                        if (VersionManager.isAfterRCXVersion830()) {

                            GetCashReportJsonRequest getCashReportRequest = new GetCashReportJsonRequest();
                            Criteria criteria = new Criteria();
                            criteria.setSalesShiftId(UserManager.getInstance().getUser().getSalesShiftId());
                            getCashReportRequest.setContext(WaiterPadApplication.getServiceContext());
                            getCashReportRequest.setCriteria(criteria);
                            Log.d("TAG", "printAdyenCashReport: " + new Gson().toJson(getCashReportRequest));
                            String cashReportJson = new Gson().toJson(getCashReportRequest);
                            new PrintAsyncTaskAdyen(OrderActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cashReportJson);

                        } else {
                            CommonDialog commonDialog = new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(),
                                    getString(R.string.adyen_printing_is_not_supported_for_cash_report_yet),
                                    new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            callLogout();
                                        }
                                    });
                            commonDialog.show();
                        }


                    }


                }

            } else {
                switch (response.getErrorCode()) {
                    case "BLOCKED_OPEN_TABLES":
                        new LogoutDialog(OrderActivity.this, response).show();
                        break;
                    case "CSP_SERVICE_CONNECTION_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getWebServiceError(), null)
                                .show();
                        break;
                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getInternalServiceError(),
                                null).show();
                        break;
                    default:
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getFail(),
                                LanguageManager.getInstance().getLogoutFail(),
                                null).show();
                        break;
                }
            }
        }
    }

    @Override
    public void responseLogout(LogoutCashierResponse logoutCashierResponse) {
        this.logoutCashierResponse = logoutCashierResponse;
        callLogout();
    }

    private byte[] getDirectPrintingData(PrintTicketRequest printData) {
        String json = getJsonStringFromObject(printData.getPrintData());
        try {
            JSONArray obj = new JSONArray(json);
            JSONObject jsonObject = obj.getJSONObject(0);
            JSONArray arrayData = jsonObject.getJSONArray("data");
            byte[] byteData = new byte[arrayData.length()];
            for (int i = 0; i < arrayData.length(); i++) {
                byteData[i] = (byte) arrayData.getInt(i);
            }
            return byteData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getJsonStringFromObject(Object o) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(o);
    }

    /**
     * Logout variant: stores the data, then writes it at once, or opens the connection screen
     * under 8960 when there is no socket. That result uses the stored logout response to choose
     * sendDataToDevice(false).
     */
    protected void startBluetoothConnection(byte[] data) {
        directPrintData = data;
        if (WaiterPadApplication.mbtSocket == null) {
            Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(intent, 8960);
        } else {
            OutputStream tmpOut = null;
            try {
                tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mbtOutputStream = tmpOut;
            sendDataToDevice(false);
        }
    }

    /**
     * Writes the shift data and then logs out. An IOException goes to showErrorPrint, which also
     * ends in callLogout, so the logout goes ahead whether or not printing worked.
     */
    private void sendDataToDevice(boolean mustCloseConnection) {
        OutputStream tmpOut = null;
        try {
            tmpOut = WaiterPadApplication.mbtSocket.getOutputStream();
            mbtOutputStream = tmpOut;
            byte[] format = new byte[]{27, 33, FontStyleVal};
            mbtOutputStream.write(format);
            mbtOutputStream.write(directPrintData);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.write(0x0D);
            mbtOutputStream.flush();
            callLogout();
        } catch (IOException e) {
            e.printStackTrace();
            showErrorPrint(null);
        }
    }

    /**
     * Acts only on a stored response. Success returns to the login screen, BLOCKED_OPEN_TABLES
     * opens LogoutDialog with the response, and other codes show their error.
     */
    private void callLogout() {
        if (logoutCashierResponse != null) {
            if (logoutCashierResponse.getResult()) {
                startLoginScreen();
            } else {
                switch (logoutCashierResponse.getErrorCode()) {
                    case "BLOCKED_OPEN_TABLES":
                        new LogoutDialog(OrderActivity.this, logoutCashierResponse)
                                .show();
                        break;
                    case "CSP_SERVICE_CONNECTION_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getWebServiceError(),
                                null).show();
                        break;
                    case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getAlert(),
                                LanguageManager.getInstance().getInternalServiceError(),
                                null).show();
                        break;
                    default:
                        new CommonDialog(OrderActivity.this, LanguageManager
                                .getInstance().getFail(),
                                LanguageManager.getInstance().getLogoutFail(),
                                null).show();
                        break;
                }

            }

        }

    }

    /**
     * Defaults to the shift print-failure text. It calls callLogout either after OK or right after
     * the toast, so each print error on the logout path still completes the logout.
     */
    private void showErrorPrint(String message) {
        if (message == null) {
            message = LanguageManager.getInstance().getShiftPrintFail();
        }
        if (displayConfirmationPopup) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), message, new CommonDialog.CommonDialogListener() {

                @Override
                public void onOkButtonPressed() {
                    callLogout();
                }
            }).show();
        } else {
            Utils.showToast(message, displayToastTimeout);
            callLogout();
        }
    }

    /**
     * resultArgument is msg.arg1, boxed. 52 leads to the select-table prompt and anything else to
     * startDashboard.
     */
    private void showCheckoutDialog(String message, final Integer resultArgument) {
        mCommonDialog = new CommonDialog(OrderActivity.this, LanguageManager
                .getInstance().getSuccess(), message,
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onOkButtonPressed() {
                        if (resultArgument != null && resultArgument == 52) {
                            showConfirmationToSelectTable();
                        } else {
                            startDashboard();
                        }
                    }
                });
        mCommonDialog.show();
    }

    /**
     * Stops fragment updates before the request; asyncHandler cases 20 and 21 restart them when
     * the delete fails.
     */
    private void deleteTable() {
        if (menuFragment != null) {
            menuFragment.stopUpdates();
        }
        if (orderBasketFragment != null) {
            orderBasketFragment.stopUpdates();
        }
        DeleteTableRequest deleteTableRequest = OrderManager.getInstance().buildDeleteTableRequest(
                SectionManager.getInstance().getTable(selectedTableId));
        DeleteTableAsync deleteTable = new DeleteTableAsync(OrderActivity.this,
                asyncHandler);
        deleteTable.execute(deleteTableRequest);
    }

    /**
     * The navigation bar height is the real display height minus the usable one, for example 1920
     * - 1794 = 126 px. It is 0 when the two are equal, or before API 17.
     */
    private int getSoftButtonsBarHeight() {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Returns the class name of the top activity in the first task ActivityManager reports;
     * onClick compares it with the screen it is about to open.
     */
    private String getCurrentTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTaskInfo is always the foreground
        // task.
        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
        String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getClassName();

        return foregroundTaskPackageName;
    }

    /**
     * Callback for a clicked menu item, receiving its sale line and its grid item.
     */
    public interface OrderListener {
        public void onItemClicked(TableSale ts, MenuGridItem mi);
    }

}
