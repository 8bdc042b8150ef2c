/*
 * Shows the dashboard's table grid as swipeable pages, one page for each visible section that has
 * tables. It turns taps, long presses and bottom-sheet choices on a table into activity launches
 * or background network tasks. Those tasks report back through Handlers keyed on msg.what:
 * asyncHandler for most operations, checkoutHandler and splitBillHandler for the two status checks
 * that start checkout and bill splitting. onResume registers a broadcast receiver and builds or
 * refreshes the pages, and onPause unregisters it. Bill and message print bytes go either straight
 * to the shared Bluetooth socket or through a device picker whose result comes back in
 * onActivityResult.
 */
package com.renvanor.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavarel.dashboard.DashboardSheetDialog;
import com.quavarel.dashboard.TableOperationType;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BluetoothWrapperActivity;
import com.renvanor.mpos.activities.CheckoutActivity;
import com.renvanor.mpos.activities.JoinTablesActivity;
import com.renvanor.mpos.activities.MoveOrderActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.activities.PrintingInstanceActivity;
import com.renvanor.mpos.activities.SplitBillActivity;
import com.renvanor.mpos.activities.SplitBillGroupedActivity;
import com.renvanor.mpos.asynctasks.DeleteTableAsync;
import com.renvanor.mpos.asynctasks.GetCurrentStatusAsync;
import com.renvanor.mpos.asynctasks.GetTicketMessagesAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.asynctasks.RequestBillAsync;
import com.renvanor.mpos.asynctasks.SendKitchenMessageAsync;
import com.renvanor.mpos.asynctasks.SplitTableAsync;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.ConfirmCheckoutDialog;
import com.renvanor.mpos.controls.GroupConfirmDialog;
import com.renvanor.mpos.controls.SendMessageDialog;
import com.renvanor.mpos.controls.SplitTableDialog;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PageDropDownEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.DeleteTableResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesResponse;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SplitTableRequest;
import com.renvanor.mpos.entities.reqres.SplitTableResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.renvanor.mpos.viewpagerindicator.TitlePageIndicator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click callback for every DashboardFragment page and as the listener for the
 * long-press bottom sheet, so all table actions funnel into this one class.
 */
public class DashboardPageFragment extends Fragment implements DashboardFragment.DashboardExpandCallback,
        DashboardSheetDialog.BottomSheetItemListener {
    /**
     * Static, so expanded or collapsed state keyed by page id outlives any single fragment
     * instance; initViews copies a stored value onto a page entity only when the map has that page
     * id.
     */
    private static HashMap<String, Boolean> expListExpandMap = new HashMap<String, Boolean>();
    private final int REQUEST_CODE = 0;
    /**
     * Non-null only while the fragment is resumed; onResume registers only when it is null and
     * onPause unregisters and clears it, which keeps register and unregister calls paired.
     */
    private BroadcastReceiver updateReceiver = null;
    /**
     * Holds only pages that have at least one table, in visible-page order; the adapter reads
     * titles from it and every page fragment receives the whole list through updateTables.
     */
    private ArrayList<DashboardRoomEntity> arrDashboardEntity;
    private PagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private TitlePageIndicator mIndicator;
    /**
     * Starts from the "display_all" argument but onResume and refreshData overwrite it from
     * preferences before tables are listed, so the preference decides which tables are shown.
     */
    private boolean displayAll;
    private SectionManager sectionManager;
    /**
     * The page list used for the last build; setData compares it with the manager's current list
     * to decide between a rebuild and a refresh.
     */
    private ArrayList<PageDropDownEntity> visiblePages;
    private View view;
    private Handler asyncHandler;
    /**
     * Read once in onCreateView; when true, results appear as dialogs, otherwise as toasts that
     * use displayToastTimeout.
     */
    private boolean displayConfirmationPopup;
    private long displayToastTimeout;
    private SendMessageDialog sendMessageDialog;
    /**
     * When true, returning from the Bluetooth device picker does not send the pending print data.
     */
    private boolean PrintImage = false;
    /**
     * sendDataToDevice writes only when this is 0, and both print cases in asyncHandler set it to
     * 0 before connecting.
     */
    int mPrintType = 0;
    /**
     * Holds the bytes from print case 49 or 50 until a socket is available, so they can still be
     * sent after the device picker returns.
     */
    private byte[] directPrintData = null;
    /**
     * Receives GetCurrentStatusAsync results started by the checkout action: 55 carries the fresh
     * status, 56 means the request failed.
     */
    private Handler checkoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // current status received
                case 55: {
                    final GetSalesZoneStatusResponse tableOrder = (GetSalesZoneStatusResponse) msg.obj;

                    // The order is looked up by the table id carried in the response, not by any
                    // table remembered here, so the check uses the freshly fetched status.
                    if (OrderManager.getInstance().isOrderEmpty(tableOrder.getSelectedTableId())) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNoItemsOrdered(), null).show();
                    } else {
                        // When a locally cached order exists for the table, the user must confirm
                        // before checkout goes on; cancelling does nothing.
                        if (!OrderManager.getInstance().isCacheOrderPresent(tableOrder.getSelectedTableId())) {
                            startCheckoutActivity(tableOrder.getSelectedTableId());
                        } else {
                            new ConfirmCheckoutDialog(getActivity(), new ConfirmCheckoutDialog.ConfirmCheckoutDialogListener() {
                                @Override
                                public void onConfirmButtonClicked() {
                                    startCheckoutActivity(tableOrder.getSelectedTableId());
                                }

                                @Override
                                public void onCancelButtonClicked() {
                                }
                            }).show();
                        }
                    }

                    break;
                }
                // current status request failed
                case 56: {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();

                    break;
                }
            }
        }
    };
    /**
     * Same status codes as checkoutHandler, but a non-empty order opens SplitBillActivity instead
     * of checkout.
     */
    private Handler splitBillHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // current status received
                case 55: {
                    final GetSalesZoneStatusResponse obj1 = (GetSalesZoneStatusResponse) msg.obj;

                    if (OrderManager.getInstance().isOrderEmpty(obj1.getSelectedTableId())) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNoItemsOrdered(), null).show();
                    } else {
                        if (!OrderManager.getInstance().isOrderEmpty(obj1.getSelectedTableId())) {
                            // The "from" extra tells the split-bill screen that it was opened from
                            // the dashboard.
                            Intent intent = new Intent(getActivity(), SplitBillActivity.class);
                            intent.putExtra(Global.TABLE_ID, obj1.getSelectedTableId());
                            intent.putExtra("from", "dashboard");
                            startActivity(intent);
                            Global.activityStartAnimationRightToLeft(getActivity());
                        }
                    }

                    break;

                }
                // current status request failed
                case 56: {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();

                    break;
                }
            }
        }
    };

    /**
     * Only inflates the layout, reads settings and builds asyncHandler; no pages are built here,
     * because onResume calls setData, which builds them once the fragment is visible.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the layout root gets no layout params generated from a container.
        view = inflater.inflate(R.layout.dashboard_rooms_fragment, null, false);
        EventLogManager.getInstance(getActivity()).addLog(9, "DashboardPageFragment");
        mViewPager = (ViewPager) view.findViewById(R.id.dashboardGridViewPager);
        mIndicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
        // getArguments() must return a bundle, or this line throws; a bundle without the key
        // yields false.
        displayAll = getArguments().getBoolean("display_all");
        arrDashboardEntity = new ArrayList<DashboardRoomEntity>();
        // Both settings are read only here, so a changed setting takes effect only when the view
        // is created again.
        displayConfirmationPopup = Prefs.getKeyBoolean("setting_enable_popup");
        displayToastTimeout = Prefs.getKey_long("confirm_popup_timeout");
        // Routes results from the background tasks by code: 20/21 delete table, 22/23 split table,
        // 55/56 current status, 96/97 basket recalculation, 32/33 request bill, 36/37 send
        // message, 34/35 ticket messages, and 49/50 carry raw bytes for Bluetooth printing.
        asyncHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // delete table request failed
                    case 21: {
                        // Code 21 signals that the delete request itself failed, so the generic
                        // service error is shown whatever the server state.
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCSPServiceError(), null).show();
                    }
                    break;
                    // delete table response
                    case 20: {
                        // A null response object shows nothing at all.
                        if (msg.obj != null) {
                            DeleteTableResponse obj = (DeleteTableResponse) msg.obj;

                            // On failure, the two service error codes get their own messages and
                            // any other code falls back to the generic delete failure text.
                            if (obj.isResult()) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getDeleteTableSuccess(), null).show();

                            } else if (obj.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();

                            } else if (obj.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();

                            } else {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getDeleteTableFail(), null).show();
                            }
                        }

                    }
                    break;
                    // split table request failed
                    case 23: {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCSPServiceError(), null).show();

                    }
                    break;
                    // split table response
                    case 22: {
                        // The split response is cast without a null check, so this case expects
                        // the task always to send an object.
                        SplitTableResponse obj = (SplitTableResponse) msg.obj;

                        if (obj.isResult()) {
                            String message = " ";

                            // The "setting_disp_table_name" preference picks whether the new table
                            // is named by its description or by its generated trimmed name, the
                            // same choice the delete confirmation makes.
                            if (Prefs.getKeyBoolean("setting_disp_table_name")) {
                                message = LanguageManager.getInstance().getNewSplitTable() + " \"" + obj.getTable().getDescription() + "\" " +
                                        LanguageManager.getInstance().getIsCreatedSuccessfully();
                            } else {
                                message = LanguageManager.getInstance().getNewSplitTable() + " \"" + obj.getTable().getGeneratedTrimmedName() + "\" " +
                                        LanguageManager.getInstance().getIsCreatedSuccessfully();
                            }

                            new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), message, null).show();
                            // The broadcast comes back to this fragment's own receiver while it is
                            // resumed, and the receiver calls initViews so the new split table
                            // shows up.
                            SectionManager.getInstance().sendTableStructureUpdateBroadcast();

                        } else if (obj.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();

                        } else if (obj.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();

                        } else {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getSplitTableFail(), null).show();
                        }

                    }
                    break;
                    // current status request failed
                    case 56: {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();

                    }
                    break;
                    // current status received
                    case 55: {
                        // Only the tap on an occupied table sends its status request to this
                        // handler, so a successful status here always leads into the order screen
                        // for that table.
                        GetSalesZoneStatusResponse obj = (GetSalesZoneStatusResponse) msg.obj;


                        startOrderActivity(obj.getSelectedTableId());
                    }
                    break;
                    // recalculate basket failed
                    case 97: {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();

                    }

                    break;
                    // recalculate basket succeeded
                    case 96: {

                        // Reaching this case needs recalculateBasketReq to have been set by
                        // startCheckoutActivity before the task finished; updateArticleSalesId
                        // merges the response into that request.
                        RecalculateBasketResponse recalculateBasketRes = (RecalculateBasketResponse) msg.obj;

                        recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq, recalculateBasketRes);

                        Intent i = new Intent(getActivity(), CheckoutActivity.class);
                        i.putExtra(Global.TABLE_ID, recalculateBasketReq.getTableId());
                        i.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                        i.putExtra(Global.RECALCULATE_BASKET_RESPONSE, recalculateBasketRes);
                        i.putExtra("from", "dashboard");
                        // Request code 0 has no case in onActivityResult, so nothing is done here
                        // when checkout returns.
                        startActivityForResult(i, 0);

                        Global.activityStartAnimationRightToLeft(getActivity());
                    }
                    break;
                    // request bill failed
                    case 33: {
                        // Bill request outcomes follow the popup preference: a dialog when popups
                        // are on, otherwise a toast that lasts displayToastTimeout.
                        if (displayConfirmationPopup) {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getRequestBillFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getRequestBillFail(), displayToastTimeout);
                        }

                    }
                    break;
                    // request bill succeeded
                    case 32: {
                        if (displayConfirmationPopup) {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getRequestBillSuccess(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getRequestBillSuccess(), displayToastTimeout);
                        }

                        // Rebuilds the pages after a successful bill request so the table's
                        // changed status is shown.
                        refreshData();
                    }

                    break;
                    // send message failed
                    case 36: {
                        if (displayConfirmationPopup) {
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getMessageFail(), displayToastTimeout);
                        }

                    }

                    break;
                    // send message succeeded
                    case 37: {
                        // When message printing is turned off, msg.obj is not read and success is
                        // always reported; this toast uses the default duration rather than
                        // displayToastTimeout.
                        if (Prefs.getKey("printing_pref_skm").equals("no_printing_skm")) {
                            if (displayConfirmationPopup) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getMessageSuccess(), null).show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                            }
                        } else {
                            // With printing on, the response's printing flag alone decides between
                            // the success and failure message.
                            PrintInterTicketMessageResponse res = (PrintInterTicketMessageResponse) msg.obj;

                            if (res.isPrintingSuccess()) {
                                if (displayConfirmationPopup) {
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getMessageSuccess(), null).show();
                                } else {
                                    Utils.showToast(LanguageManager.getInstance().getMessageSuccess(), displayToastTimeout);
                                }
                            } else {
                                if (displayConfirmationPopup) {
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                                } else {
                                    Utils.showToast(LanguageManager.getInstance().getMessageFail(), displayToastTimeout);
                                }
                            }
                        }
                    }
                    break;
                    // ticket messages request failed
                    case 35: {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCSPServiceError(), null).show();

                    }

                    break;
                    // ticket messages response
                    case 34: {
                        // A successful lookup opens the message dialog for the table id carried
                        // back in the response.
                        GetTicketMessagesResponse res = (GetTicketMessagesResponse) msg.obj;

                        if (res.isResult()) {
                            showSendMessageDialog(res.getTableId());
                        } else {
                            if (res.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();

                            } else if (res.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();

                            } else {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getVirtualTableFail(), null).show();
                            }
                        }

                    }
                    break;
                    // bill data to print over bluetooth
                    case 49: {
                        // PRINT_OBJECT records which kind of print is pending, so
                        // directPrintSucess later picks bill texts rather than message texts.
                        PRINT_OBJECT = PRINT_REQUEST_BILL;
                        directPrintData = (byte[]) (msg.obj);
                        Utils.logd("Print Data => " + directPrintData);

                        mPrintType = 0;

                        // An empty byte array never opens a connection and shows the message
                        // failure text; the pages are refreshed either way.
                        if (directPrintData.length > 0) {
                            startBluetoothConnection();
                        } else {
                            if (displayConfirmationPopup) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageFail());
                            }
                        }

                        refreshData();
                    }
                    break;
                    // message data to print over bluetooth
                    case 50: {
                        // Same flow as the bill case, but marks the pending print as a message so
                        // the message texts are shown.
                        PRINT_OBJECT = PRINT_MESSAGE;
                        directPrintData = (byte[]) (msg.obj);
                        Utils.logd("Print Data => " + directPrintData);

                        mPrintType = 0;

                        if (directPrintData.length > 0) {
                            startBluetoothConnection();
                        } else {
                            if (displayConfirmationPopup) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                            } else {
                                Utils.showToast(LanguageManager.getInstance().getMessageFail());
                            }
                        }

                        refreshData();
                    }
                    break;
                }
            }
        };

        return view;
    }

    /**
     * Long press also checks printing setup first; until every printing instance is configured,
     * the user is sent to set it up instead of seeing table actions.
     */
    protected void doOperationOnItemLongClick(SectionTable table) {
        if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
            setPrintingInstance();
        } else {
            setUpBottomActions(table);
        }
    }

    private void setUpBottomActions(SectionTable table) {
        // An occupied table with no employee gets no action sheet at all.
        if (table.getTableStatus() == TableStatus.OCCUPIED && table.getEmployeeId() == null) {
            return;
        }

        DashboardSheetDialog bottomSheetDialog = new DashboardSheetDialog(getActivity(), table, this);
        bottomSheetDialog.show();
    }

    /**
     * On a tap, an occupied table whose employee is set is opened only for that employee or a user
     * allowed to open others' orders. An available table is opened for users with order rights.
     * Any other status, or an occupied table without an employee, does nothing.
     */
    protected void doOperationOnItemClick(SectionTable table) {
        if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
            setPrintingInstance();
        } else {
            // This branch needs a non-null employee id, so the equals call below cannot run on
            // null.
            if (table.getTableStatus() == TableStatus.OCCUPIED && table.getEmployeeId() != null) {

                //same cashier
                if (table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) ||
                        (UserManager.getInstance().getUserRights().isEmployeeAllowedOpenOrder())) {
                    //get current status
                    GetSalesZoneStatusRequest getCurrentStatusReq = OrderManager.getInstance().buildGetSalesZoneStatus(table.getId());
                    // The status result lands in asyncHandler case 55, which opens the order
                    // screen; the order is not opened straight away.
                    GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(getActivity(), asyncHandler);
                    getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getCurrentStatusReq);
                }
                //different cashier
                else {
                    // The alert names the cashier who holds the table, looked up by the table's
                    // employee id.
                    String message = String.format(getString(R.string.different_employee),
                            UserManager.getInstance().getCashierName(table.getEmployeeId()));
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), message, null).show();
                }
            } else if (table.getTableStatus() == TableStatus.AVAILABLE) {
                //Cashier has order rights
                if (UserManager.getInstance().isEmployeeHasOrderRights() && (table.getEmployeeId() == null || table.getEmployeeId() != null && table.getEmployeeId().equals(""))) {
                    // Because && binds tighter than ||, this means order rights plus a table whose
                    // employee id is null or empty; for example, a free table with employee ""
                    // opens at once for any user with order rights.
                    startOrderActivity(table.getId());
                }
                //same cashier OR different cashier has open order right
                else if (UserManager.getInstance().isEmployeeHasOrderRights() && (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())
                        || UserManager.getInstance().getUserRights().isEmployeeAllowedOpenOrder())) {
                    // Reads as order rights and (table held by this user or open-order right); a
                    // user without order rights falls through to the different-employee alert even
                    // on an available table.
                    startOrderActivity(table.getId());
                }
                //different cashier
                else {
                    String message = String.format(getString(R.string.different_employee),
                            UserManager.getInstance().getCashierName(table.getEmployeeId()));
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), message, null).show();
                }
            }
        }
    }

    /**
     * Kept in a field so onConfigurationChanged can redraw it; each send builds a ticket request
     * for the chosen virtual printer and hands it to SendKitchenMessageAsync with asyncHandler.
     */
    private void showSendMessageDialog(final String tableId) {
        sendMessageDialog = new SendMessageDialog(getActivity(), new SendMessageDialog.SendMessageDialogCallback() {
            @Override
            public void onSendKitchenMessageButtonClicked(String message, String selectedVirtualPrinter) {
                PrintInterTicketMessageRequest req = PrintingManager.getInstance().buildDispatcherSendMessageTicketRequest(tableId, message, selectedVirtualPrinter);
                new SendKitchenMessageAsync(getActivity(), asyncHandler).execute(req);
            }
        });

        sendMessageDialog.show();
    }

    /**
     * Finishes the hosting activity after starting the order screen, so going back from orders
     * does not return to this dashboard instance.
     */
    private void startOrderActivity(String tableId) {
        Intent i = new Intent(requireContext(), OrderActivity.class);
        i.putExtra(Global.TABLE_ID, tableId);
        // setFlags replaces any existing flags rather than adding to them.
        i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(i);
        getActivity().finish();
        Global.activityStartAnimationRightToLeft(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Dismissing and showing again makes the open dialog lay itself out for the new
        // configuration; this callback runs only when the host activity handles the change itself
        // instead of being recreated.
        if (sendMessageDialog != null && sendMessageDialog.isShowing()) {
            sendMessageDialog.dismiss();
            sendMessageDialog.show();
        }
    }

    /**
     * Unregisters while paused so broadcasts cannot rebuild pages for a fragment that is not
     * visible.
     */
    public void onPause() {
        super.onPause();

        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Registers for two broadcasts: a section update only pushes the current page list into the
     * existing fragments, while a table structure update rebuilds the pages.
     */
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());

        if (updateReceiver == null) {
            IntentFilter updateIntentFilter = new IntentFilter();
            updateIntentFilter.addAction(getString(R.string.broadcast_section_update));
            updateIntentFilter.addAction(getString(R.string.broadcast_table_structure_update));

            updateReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.broadcast_section_update))) {
                        mPagerAdapter.notifyDataSetChanged();
                    }

                    if (intent.getAction().equalsIgnoreCase(getString(R.string.broadcast_table_structure_update))) {
                        initViews();
                    }
                }
            };
            getActivity().registerReceiver(updateReceiver, updateIntentFilter);
        }

        // This replaces the value read from the arguments in onCreateView before any page has been
        // built.
        displayAll = Prefs.getKeyBoolean("display_all");

        setData();
    }

    /**
     * On the first resume visiblePages is null, so the lists never compare equal and a rebuild
     * runs; in the other case refreshData also ends in initViews, after reading display_all again.
     */
    private void setData() {
        if (!SectionManager.getInstance().getVisiblePages().equals(visiblePages)) {
            initViews();
        } else {
            refreshData();
        }
    }

    /**
     * The previous page count is captured before the list is cleared, because it decides below
     * whether the adapter must be replaced.
     */
    private void initViews() {
        int initFragmentCount = arrDashboardEntity.size();
        sectionManager = SectionManager.getInstance();
        visiblePages = sectionManager.getVisiblePages();
        int visiblePagesSize = visiblePages.size();
        arrDashboardEntity.clear();

        for (int i = 0; i < visiblePagesSize; i++) {
            PageDropDownEntity pgEntity = new PageDropDownEntity(visiblePages.get(i).getPageName(), visiblePages.get(i).getPageId(), false);
            // Tables are copied into a new list per page, filtered by displayAll.
            ArrayList<SectionTable> listOfTable = new ArrayList<>(sectionManager.getListOfTables(displayAll, visiblePages.get(i).getPageId()));

            // Pages without tables are skipped, so adapter positions can differ from indexes in
            // visiblePages; with three visible pages where the middle one is empty, the third page
            // appears at position 1.
            if (listOfTable.size() > 0) {
                // A stored expanded state is applied only when the map holds an entry for this
                // page id.
                DashboardRoomEntity pageEntity = new DashboardRoomEntity(pgEntity, listOfTable);

                if (expListExpandMap.containsKey(pgEntity.getPageId()))
                    pageEntity.setExpanded(expListExpandMap.get(pgEntity.getPageId()));

                arrDashboardEntity.add(pageEntity);
            }
        }

        //Initialize adapter
        List<DashboardFragment> fragments = new ArrayList<>();
        // A new fragment set is created on every call, but it is used only when a new adapter is
        // built below; otherwise the existing fragments are kept and get the new data through
        // updateTables.
        for (int i = 0; i < arrDashboardEntity.size(); i++)
            fragments.add(DashboardFragment.newInstance(arrDashboardEntity.get(i), this, i));

        // the adapter is rebuilt only when there is none yet or the page count changed
        if (mPagerAdapter == null || initFragmentCount != arrDashboardEntity.size()) {
            // Example: moving from three pages to two builds a new adapter and indicator setup,
            // while three pages before and after keep the old adapter and pager position.
            mPagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(mPagerAdapter);
            mIndicator.setSelectedColor(Color.WHITE);
            mIndicator.setViewPager(mViewPager);
            // The indicator font is loaded from assets each time the adapter is rebuilt.
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_engschrif_regular.ttf");
            mIndicator.setTypeface(typeFace);
            mIndicator.setFooterColor(Color.TRANSPARENT);
            mIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
            // The saved tab is restored only on a rebuild; a plain refresh leaves the pager on its
            // current page.
            mViewPager.setCurrentItem(Global.CURRENT_TAB);
        }

        // Always runs, so even when the adapter is kept, every existing page fragment receives the
        // rebuilt list.
        mPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Serves a fixed list of prebuilt fragments. Titles come from the outer arrDashboardEntity, so
     * that list must match the fragment list in size and order; the rebuild-on-count-change rule
     * in initViews keeps them the same size.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private List<DashboardFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<DashboardFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position instead of creating one.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrDashboardEntity.get(position).getPageDropDownEntity().getPageName();
        }

        /**
         * Pushes the outer page list into every fragment before the base notification. Since
         * getItemPosition is not overridden, the base adapter treats existing pages as unchanged
         * and does not recreate them.
         */
        @Override
        public void notifyDataSetChanged() {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).updateTables(arrDashboardEntity);
            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * Runs the action picked in the bottom sheet for the long-pressed table; each case hands off
     * to one perform method.
     */
    @Override
    public void performOperation(final SectionTable table, TableOperationType tableOperationType) {
        switch (tableOperationType) {
            case SPLIT_TABLE:
                performSplitTableOperation(table);
                break;
            case DELETE_TABLE:
                performDeleteOperation(table);
                break;
            case REQUEST_BILL:
                performRequestBillOperation(table);
                break;
            case MOVE_TABLE:
                performMoveTableOperation(table);
                break;
            case CHECKOUT:
                performCheckoutOperation(table);
                break;
            case SPLIT_BILL:
                performSplitBillOperation(table);
                break;
            case SEND_MESSAGE:
                performSendMessage(table);
                break;
            case JOIN_TABLES:
                performJoinTableOperation(table);
                break;
            case DISJOIN_TABLES:
                performDisJoinTableOperation(table);
                break;
        }
    }

    /**
     * Reads display_all again before rebuilding; called after bill requests, print attempts and a
     * successful move.
     */
    public void refreshData() {
        displayAll = Prefs.getKeyBoolean("display_all");
        initViews();
    }

    /**
     * Disjoin and join open the same activity, and only the "join_activity_purpose" extra tells
     * them apart.
     */
    private void performDisJoinTableOperation(SectionTable table) {
        Intent i = new Intent(getActivity(), JoinTablesActivity.class);
        i.putExtra("from", "dashboard");
        i.putExtra(Global.SELECTED_TABLE, table);
        i.putExtra("join_activity_purpose", "disjoin_tables_purpose");
        startActivity(i);
        Global.activityStartAnimationRightToLeft(getActivity());
    }

    private void performJoinTableOperation(SectionTable table) {
        Intent i = new Intent(getActivity(), JoinTablesActivity.class);
        i.putExtra("from", "dashboard");
        i.putExtra(Global.SELECTED_TABLE, table);
        i.putExtra("join_activity_purpose", "join_tables_purpose");
        startActivity(i);
        Global.activityStartAnimationRightToLeft(getActivity());
    }

    /**
     * Ticket messages are cached in OrderManager; while the cache is null they are fetched first
     * and case 34 opens the dialog, otherwise the dialog opens at once.
     */
    private void performSendMessage(final SectionTable table) {
        if (OrderManager.getInstance().getTicketMessages() == null) {
            GetTicketMessagesRequest getTicketMsgReq = OrderManager.getInstance().buildTicketMessageRequest(table.getId());
            GetTicketMessagesAsync getTicketMessagesAsync = new GetTicketMessagesAsync(getActivity(), asyncHandler, true);
            getTicketMessagesAsync.execute(getTicketMsgReq);
        } else {
            showSendMessageDialog(table.getId());
        }
    }

    /**
     * An ordinal table with a non-empty main table id belongs to a group, so the user chooses
     * between splitting this table alone and the grouped split; other tables go straight to the
     * single split.
     */
    private void performSplitBillOperation(final SectionTable entity) {
        if (entity.getTableType() == TableType.ORDINAL && entity.getMainTableId() != null && entity.getMainTableId().length() > 0) {
            new GroupConfirmDialog(getActivity(), LanguageManager.getInstance().getSplitBill(), new GroupConfirmDialog.GroupConfirmDialogListener() {
                @Override
                public void onSelectedTableClicked() {
                    singleTableSplitBill(entity);
                }

                @Override
                public void onGroupedTablesClicked() {
                    Intent i = new Intent(getActivity(), SplitBillGroupedActivity.class);
                    i.putExtra("from", "dashboard");
                    i.putExtra(Global.SELECTED_TABLE, entity);
                    // Request code 1000 has no case in onActivityResult, so the grouped split
                    // returns without a refresh.
                    startActivityForResult(i, 1000);
                    Global.activityStartAnimationRightToLeft(getActivity());
                }
            }).show();
        } else {
            singleTableSplitBill(entity);
        }
    }

    private void singleTableSplitBill(SectionTable table) {
        // The table's status is read again from SectionManager rather than from the passed object;
        // a table that is not occupied is silently ignored.
        if (SectionManager.getInstance().getTable(table.getId()).getTableStatus() == TableStatus.OCCUPIED) {
            GetSalesZoneStatusRequest getSaleZoneStatusReq = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(),
                    Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), table.getId());

            // Results go to splitBillHandler, so status code 55 opens the split screen rather than
            // the order screen.
            GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(getActivity(), splitBillHandler);
            getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSaleZoneStatusReq);
        }
    }

    /**
     * Only an occupied table proceeds, using the live status from SectionManager.
     */
    private void performCheckoutOperation(final SectionTable entity) {
        SectionTable clickedTable = SectionManager.getInstance().getTable(entity.getId());

        if (clickedTable.getTableStatus() == TableStatus.OCCUPIED) {
            // A direct checkout happens when the table has no main table id or its group has at
            // most one occupied table; for example, two occupied tables under the same main table
            // bring up the group choice dialog.
            if (entity.getMainTableId() == null || entity.getMainTableId().length() <= 0 || SectionManager.getInstance().getAssociatedOccupiedGroupedTableList(entity).size() <= 1) {
                GetSalesZoneStatusRequest getSaleZoneStatusReq = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(),
                        Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), entity.getId());

                GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(getActivity(), checkoutHandler);
                getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSaleZoneStatusReq);
            } else {
                new GroupConfirmDialog(getActivity(), LanguageManager.getInstance().getCheckout(), new GroupConfirmDialog.GroupConfirmDialogListener() {
                    @Override
                    public void onSelectedTableClicked() {
                        GetSalesZoneStatusRequest getSaleZoneStatusReq = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(), Utils.getMacAddress(),
                                Prefs.getKey("selected_point_of_sale"), Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"), entity.getId());

                        GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(getActivity(), checkoutHandler);
                        getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSaleZoneStatusReq);
                    }

                    @Override
                    public void onGroupedTablesClicked() {
                        // Checking out the whole group goes through JoinTablesActivity with the
                        // checkout purpose instead of the status request.
                        Intent i = new Intent(getActivity(), JoinTablesActivity.class);
                        i.putExtra("from", "dashboard");
                        i.putExtra(Global.SELECTED_TABLE, entity);
                        i.putExtra("join_activity_purpose", "checkout_tables_purpose");
                        startActivity(i);
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }
                }).show();
            }
        }
    }

    private void performMoveTableOperation(final SectionTable table) {
        Intent i = new Intent(getActivity(), MoveOrderActivity.class);
        i.putExtra("from", "dashboard");
        i.putExtra(Global.SELECTED_TABLE, table);
        // Request code 1004 comes back in onActivityResult, where only result 1007 triggers a
        // refresh.
        startActivityForResult(i, 1004);
        Global.activityStartAnimationRightToLeft(getActivity());

    }

    private void performRequestBillOperation(final SectionTable table) {
        // Takes only the table id; the task reports back through asyncHandler.
        RequestBillAsync requestBillAsync = new RequestBillAsync(getActivity(), asyncHandler, table.getId());
        requestBillAsync.execute();
    }

    private void performSplitTableOperation(final SectionTable entity) {
        // The dialog is shown the table's trimmed name, and the id it returns is used to build the
        // split request.
        SplitTableDialog splitTableDialog = new SplitTableDialog(getActivity(), entity.getTrimmedName(), new SplitTableDialog.SplitTableDialogListener() {
            @Override
            public void onSplitTableButtonClicked(String tableId) {
                SplitTableRequest splitTableReq = OrderManager.getInstance().buildSplitTableRequest(entity, tableId);

                // Connectivity is checked only when the split button is pressed, not when the
                // dialog opens; the result arrives in cases 22 and 23.
                if (!NetworkManager.getInstance().isNetworkConnected()) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                } else {
                    SplitTableAsync splitTableAsync = new SplitTableAsync(getActivity(), asyncHandler);
                    splitTableAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splitTableReq);
                }
            }
        });

        splitTableDialog.show();
    }

    private void performDeleteOperation(final SectionTable entity) {
        String message = "";

        // Uses the same name preference as the split success text, so both show tables the same
        // way.
        if (Prefs.getKeyBoolean("setting_disp_table_name")) {
            message = LanguageManager.getInstance().getDeleteTable() + ": " + entity.getDescription();
        } else {
            message = LanguageManager.getInstance().getDeleteTable() + ": " + entity.getGeneratedTrimmedName();
        }

        CommonConfirmDialog dialogDeleteTable = new CommonConfirmDialog(getActivity(), message, LanguageManager.getInstance().getTableWillBeDeleted(),
                LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onOkButtonPressed() {
                // The delete request is built and sent only after the user confirms; cases 20 and
                // 21 handle the reply.
                DeleteTableRequest deleteTableRequest = OrderManager.getInstance().buildDeleteTableRequest(entity);
                DeleteTableAsync deleteTableAsync = new DeleteTableAsync(getActivity(), asyncHandler);

                deleteTableAsync.execute(deleteTableRequest);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });

        dialogDeleteTable.show();
    }

    /**
     * Needs a network connection. It builds a basket recalculation request from the table's cached
     * order and keeps it in recalculateBasketReq, which case 96 later reads to open
     * CheckoutActivity.
     */
    private void startCheckoutActivity(final String tableId) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
        } else {
            OrderEntity order = OrderManager.getInstance().getTableOrder(tableId);
            recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(order, RecalculateBasketResponse.RecalculateCalledFrom
                    .DASHBOARD_CHECKOUT_ORDER);
            recalculateBasketReq.setTableId(tableId);
            WaiterPadContext waiterPadContext = new WaiterPadContext();
            waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
            waiterPadContext.setMacId(Utils.getMacAddress());
            waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));

            // The table id goes into the service context only when the "without table" preference
            // is off.
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                waiterPadContext.setSalesZoneTableId(tableId);
            }

            recalculateBasketReq.setWaiterPadContext(waiterPadContext);
            recalculateBasketTask = new RecalculateBasketAsync(getActivity(), asyncHandler, tableId, null);
            recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);
        }
    }

    /**
     * Written by startCheckoutActivity and read by asyncHandler case 96; a second checkout started
     * before the first result arrives replaces both.
     */
    protected RecalculateBasketRequest recalculateBasketReq;
    protected RecalculateBasketAsync recalculateBasketTask;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Log code 10 pairs with code 9 written in onCreateView, bracketing this view's lifetime.
        EventLogManager.getInstance(getActivity()).addLog(10, "DashboardPageFragment");
    }

    @Override
    public void onItemClicked(SectionTable table) {
        doOperationOnItemClick(table);
    }

    /**
     * The view, position and id from the page are ignored; only the table matters.
     */
    @Override
    public void onItemLongClicked(SectionTable table, View view, int position, int id) {
        doOperationOnItemLongClick(table);
    }

    /**
     * Static, so it is shared by every instance; sendDataToDevice fetches it again from the socket
     * before each write.
     */
    private static OutputStream mbtOutputStream;
    /**
     * Sent as the parameter of the print-mode command; it is 0 unless some other code sets it.
     */
    byte FontStyleVal;

    /**
     * With no shared socket, the device picker is opened under request 8960 and sending resumes in
     * onActivityResult. With a socket, data is sent at once.
     */
    protected void startBluetoothConnection() {
        if (WaiterPadApplication.mbtSocket == null) {
            Intent blueToothDeviceListIntent = new Intent(getActivity(), BluetoothWrapperActivity.class);
            startActivityForResult(blueToothDeviceListIntent, 8960);
        } else {
            OutputStream os = null;

            try {
                os = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                // A failed stream lookup leaves os null, but sendDataToDevice asks the socket for
                // its stream again and reports any failure itself.
                e.printStackTrace();
            }

            mbtOutputStream = os;
            sendDataToDevice();
        }
    }

    /**
     * Writes the ESC/POS "ESC ! n" print-mode command, then the pending bytes, then five carriage
     * returns, and flushes. Any IOException reports failure, and when mPrintType is not 0 nothing
     * is written or reported.
     */
    private void sendDataToDevice() {
        try {
            byte[] printformat = {0x1B, 0X21, FontStyleVal};
            mbtOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();

            if (mPrintType == 0) {
                mbtOutputStream.write(printformat);
                mbtOutputStream.write(directPrintData);
                mbtOutputStream.write(0xD);
                mbtOutputStream.write(0xD);
                mbtOutputStream.write(0xD);
                mbtOutputStream.write(0xD);
                mbtOutputStream.write(0xD);
                mbtOutputStream.flush();
                directPrintSucess(true);
            }
        } catch (IOException e) {
            Utils.logd("Bluetooth Exception : directPrintSucess(false)");
            directPrintSucess(false);
            e.printStackTrace();
        }
    }

    /**
     * Chooses a dialog or toast by the popup preference and the text by PRINT_OBJECT; for example,
     * success with PRINT_OBJECT 50 and popups off shows the message-success toast. A PRINT_OBJECT
     * that is neither constant shows nothing.
     */
    private void directPrintSucess(boolean success) {
        Utils.logd("directPrintSucess : " + success);
        if (success) {
            if (displayConfirmationPopup) {
                if (PRINT_OBJECT == PRINT_MESSAGE)
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getMessageSuccess(), null).show();
                else if (PRINT_OBJECT == PRINT_REQUEST_BILL)
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getRequestBillSuccess(), null).show();
            } else {
                if (PRINT_OBJECT == PRINT_MESSAGE)
                    Utils.showToast(LanguageManager.getInstance().getMessageSuccess(), displayToastTimeout);
                else if (PRINT_OBJECT == PRINT_REQUEST_BILL)
                    Utils.showToast(LanguageManager.getInstance().getRequestBillSuccess(), displayToastTimeout);
            }
        } else {
            if (displayConfirmationPopup) {
                if (PRINT_OBJECT == PRINT_MESSAGE)
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                else if (PRINT_OBJECT == PRINT_REQUEST_BILL)
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getRequestBillFail(), null).show();
            } else {
                if (PRINT_OBJECT == PRINT_MESSAGE)
                    Utils.showToast(LanguageManager.getInstance().getMessageFail(), displayToastTimeout);
                else if (PRINT_OBJECT == PRINT_REQUEST_BILL)
                    Utils.showToast(LanguageManager.getInstance().getRequestBillFail(), displayToastTimeout);
            }
        }
    }

    /**
     * Static and public, so the last print kind set by any instance is the one read here.
     */
    public static int PRINT_OBJECT = 0;
    /**
     * These values equal the asyncHandler print cases, 50 for messages and 49 for bills.
     */
    final int PRINT_MESSAGE = 50;
    final int PRINT_REQUEST_BILL = 49;


    /**
     * Handles the move-table return (1004) and the Bluetooth device picker (8960); other request
     * codes, such as 0 and 1000 used elsewhere here, need no action.
     */
    public void onActivityResult(int rqCode, int rsCode, Intent data) {
        super.onActivityResult(rqCode, rsCode, data);

        switch (rqCode) {
            // move table
            case 1004:
                if (rsCode == 1005) {
                } else if (rsCode == 1006) {
                } else if (rsCode == 1007) {
                    // Only result 1007 from the move screen refreshes the pages; 1005 and 1006 are
                    // accepted without doing anything.
                    refreshData();
                }

                break;

            //Bluetooth Printer
            case 8960: {
                try {
                    // The picker is expected to have set the shared socket; if it is still null,
                    // the pending print is reported as failed.
                    if (WaiterPadApplication.mbtSocket != null) {
                        if (!PrintImage) {
                            // Pauses briefly on the calling thread before writing; an interruption
                            // or any other exception is reported as a failed print.
                            Thread.sleep(100);
                            sendDataToDevice();
                        }

                    } else {
                        Utils.logd("onActivityResult : directPrintSucess(false)");
                        directPrintSucess(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.logd("onActivityResult : directPrintSucess(false)");
                    directPrintSucess(false);
                }

                break;
            }
        }
    }

    /**
     * Shows an alert first; on OK, the settings dialog must report successful authentication
     * before PrintingInstanceActivity opens, and cancelling leaves everything unchanged.
     */
    private void setPrintingInstance() {
        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(), new CommonDialog.CommonDialogListener() {
            @Override
            public void onOkButtonPressed() {
                new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                    @Override
                    public void onAuthenticationSuccess() {
                        Intent i = new Intent(getActivity(), PrintingInstanceActivity.class);
                        i.putExtra("from", "dashboard");
                        startActivity(i);
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                }).show();
            }
        }).show();
    }
}
