package com.renvanor.mpos.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.RequestBillAsync;
import com.renvanor.mpos.asynctasks.SendOrderAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.ConfirmCheckoutDialog;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.NonHorecaItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.ShiftType;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import java.util.ArrayList;
import java.util.List;

/**
 * Order screen for one table. Every basket action branches on the "GKS_PREF" preference, so only
 * one of the two basket fragment fields is used at a time and the other may be null.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener,
        ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {

    public enum CurrentSelection {
        UNSENT, SENT
    }

    public enum SendOrderCalledFrom {
        MENU, UNSENT, SENT
    }

    protected OrderBasketFragment orderBasketFragment;
    protected OrderBasketGksFragment orderBasketGksFragment;

    private Handler asyncHandler;
    private String selectedTableId;
    private SectionTable selectedTable;

    private AsyncTask<Object, String, Object> deleteAllSentOrderAsync;
    private boolean printSuccess;
    private SendOrderAsync sendOrderTask;
    private SendOrderCalledFrom sendOrderCalledFrom;
    private boolean displayConfirmationPopup;

    private CurrentSelection currentSelection;
    private TableStatus tableStatus;

    private CustomTextView homeTv;
    private CustomTextView titleTv;
    public ViewPager vpOrder;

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
                            // A null request means no sent lines needed removal, so this goes
                            // straight to checkout without a server call.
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
                                // The unsent lines are cleared first and their sales are appended
                                // to the sent-deletion request, so both deletions go out in one
                                // request.
                                List<TableSale> unsentSale = orderBasketGksFragment.clearAllUnsendOrderForGKS();
                                SendPosOrderRequest sendOrder = orderBasketGksFragment.clearAllSendOrder();
                                if (sendOrder != null) {
                                    sendOrder.getTableSales().addAll(unsentSale);
                                    performUpdatedSendOrderOperationRequest(sendOrder, true, OrderOperationType.DELETE_SEND_CHECKOUT_GKS);
                                } else {
                                    // If there are no sent lines to delete, the request is rebuilt
                                    // from the manager's current state for this table.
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

    protected void deleteAllSentItems() {

        ArrayList<NonHorecaItem> nonHorecaPriceRequests = OrderManager.getInstance().getNonHorecaItemsList(selectedTableId);
        OrderEntity orderEntity = OrderManager.getInstance().getTableOrder(selectedTableId);

        // The size is read once before the loop, so the sale list must not grow or shrink inside
        // it. Horeca lines are zeroed to mark them deleted. Non-horeca lines keep their quantity
        // and go in the separate nonHorecaPriceRequests list. The customer is cleared on every
        // line.
        int len = orderEntity.getTableSales().size();
        for (int i = 0; i < len; i++) {
            TableSale table = orderEntity.getTableSales().get(i);
            if (OrderManager.getInstance().isHoreca(table)) {
                table.setQuantity(0);
            }
            table.setCustomerId(null);
        }
        // The cache is updated before the request is built from the same modified entity.
        CacheOrderManager.getInstance().updateCache(orderEntity);

        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().updateSendOrderRequest(selectedTableId, orderEntity, true);
        Object requestObject;

        // The follow-up request depends on the mode. Table mode asks for the sales zone status of
        // this table; without-table mode asks for the table-less sales list.
        boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
        if (!displayWithoutTable) {
            requestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
        } else {
            requestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }

        // Nothing to delete on either path, so an alert is shown instead of a network call.
        if (sendPosOrderRequest == null && nonHorecaPriceRequests.size() == 0) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getOrderNotPlaced(), null).show();
        } else {
            // Re-entry guard. If a delete task is still running, a second tap does nothing: no new
            // task and no dialog.
            if (deleteAllSentOrderAsync == null || deleteAllSentOrderAsync.getStatus() != AsyncTask.Status.RUNNING) {
                if (NetworkManager.getInstance().isNetworkConnected()) {
                    printSuccess = true;
                    // Uses the thread pool rather than the default serial executor, so this task
                    // does not queue behind other AsyncTasks. The varargs order is locked-items
                    // request, send request, then status request.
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
        // The pager moves to page 1 while the selection is marked UNSENT. Page 0 is where
        // clear-all returns to.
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
                // A new shift with starting balance opens the dialog. Without starting balance the
                // shift starts directly with a null argument. Any other shift type does nothing
                // here.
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
        // The title is centred after two posted delays (5 ms, then 10 ms), so the views have been
        // laid out before they are measured.
        new Handler().postDelayed(runnable, 5);

        // Re-read on every resume, so a changed setting takes effect when the user returns.
        displayConfirmationPopup = Prefs.getKeyBoolean("setting_enable_popup");
    }

    private void updateTitle() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // UNSPECIFIED measures the title at its natural, unconstrained width.
                titleTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int titleLength = titleTv.getMeasuredWidth();

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                // Example: display width 1080 and title width 300 give mid = 540 - 150 = 390. With
                // homeTv at window x 40, the left margin becomes 350.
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
                    // The bottom spacer is sized to the soft navigation bar height. It is skipped
                    // when the layout has no viewBottom.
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

    public void performCheckout() {

        // With no cached unsent order, checkout starts at once. Otherwise the user must decide
        // what happens to the unsent lines first.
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
                        // Delete option: the unsent lines are discarded, the remaining order is
                        // sent, and a recalculation follows.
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
                        // Non-GKS checkout discards the cached unsent order before checkout
                        // starts.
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

    public void performUnsentClearAllOperation() {
        if (OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {

            new CommonConfirmDialog(OrderActivity.this, LanguageManager.getInstance().getDeleteOrderTitle(), LanguageManager.getInstance().getConfirmClearAll(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        if (orderBasketGksFragment != null) {
                            orderBasketGksFragment.clearAllUnsendOrderForGKS();
                            // An available table gets the delete/checkout operation. An occupied
                            // table is re-sent as a normal GKS order.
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

                        // After a non-GKS clear-all the pager returns to page 0.
                        vpOrder.setCurrentItem(0);
                    }
                }

                @Override
                public void onCancelButtonClicked() {

                }
            }).show();
        }
    }

    public TableSale DecreceUnsentItemQua(TableSale tableSale) {
        if (orderBasketGksFragment != null) {
            return orderBasketGksFragment.decreaseItemQuantityUnsentOrder(tableSale);
        }
        // Returns null when the GKS fragment is absent, as it is in non-GKS mode.
        return null;
    }

    public void performRequestBill() {
        // Uses the default serial execute, unlike the send and delete tasks, and has no
        // running-task guard.
        new RequestBillAsync(this, asyncHandler, selectedTableId).execute();
    }

    public void performSendOrderOperation() {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
        if (sendPosOrderRequest != null) {
            OrderEntity orderEntity = OrderManager.getInstance().getTableUnsentOrder(selectedTable.getId());
            // Direct checkout asks for a customer first and passes the default customer id under
            // request code 1000. A mandatory customer uses request code 1009 with empty data. In
            // both cases nothing is sent here.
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

                boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
                if (!displayWithoutTable) {
                    sendOrderRequestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
                } else {
                    sendOrderRequestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
                }

                boolean isQuantityZeroGKS = false;
                if (Prefs.getKeyBoolean("GKS_PREF")) {
                    // This stays false outside GKS mode.
                    isQuantityZeroGKS = OrderManager.getInstance().isQuantityZeroGKS(sendPosOrderRequest);
                }

                // Only one send task may run at a time. While one is running, the call returns
                // without notice and the built request is dropped.
                if (sendOrderTask == null || sendOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
                    if (NetworkManager.getInstance().isNetworkConnected()) {
                        // Reset before every task start.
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
            // Skips the dialog when the activity is finishing, because showing a dialog on a
            // finishing activity can fail.
            if (!isFinishing()) {
                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPleaseSelectItem(), null).show();
            }
        }
    }

    public void performUpdatedSendOrderOperation(OrderEntity orderEntity, boolean isClearAll, OrderOperationType orderOperationType) {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().updateSendOrderRequest(selectedTableId, orderEntity, false);
        performUpdatedSendOrderOperationRequest(sendPosOrderRequest, isClearAll, orderOperationType);
    }

    public void performUpdatedSendOrderOperationRequest(SendPosOrderRequest sendPosOrderRequest, boolean isClearAll, OrderOperationType orderOperationType) {
        Object sendOrderRequestObject;

        boolean displayWithoutTable = Prefs.getKeyBoolean("without_table_preference");
        if (!displayWithoutTable) {
            sendOrderRequestObject = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
        } else {
            sendOrderRequestObject = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }

        // A null request makes this method a no-op. The status request built above is then
        // discarded.
        if (sendPosOrderRequest != null) {
            // This shares the running-task guard with performSendOrderOperation, so an update and
            // a plain send can never overlap.
            if (sendOrderTask == null || sendOrderTask.getStatus() != AsyncTask.Status.RUNNING) {
                if (NetworkManager.getInstance().isNetworkConnected()) {
                    printSuccess = true;
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        // In the plain send path this cleanup always runs. Here it runs only in
                        // GKS mode.
                        OrderManager.getInstance().removeIdFromNegativeUnsentItem(sendPosOrderRequest);
                    }
                    // The handler is passed only for clear-all operations, otherwise null. The
                    // last flag is false only for DELETE_ITEM and DELETE_ITEM_GKS.
                    sendOrderTask = new SendOrderAsync(OrderActivity.this, isClearAll ? asyncHandler : null, selectedTableId, false, false, orderOperationType, (orderOperationType != OrderOperationType.DELETE_ITEM) && (orderOperationType != OrderOperationType.DELETE_ITEM_GKS));
                    sendOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendPosOrderRequest, sendOrderRequestObject);
                } else {
                    new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                }
            }
        }
    }

    public void performSplitBill() {

        // An empty order shows an alert and does not open split bill. A null table order also does
        // nothing.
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
     * Only the selected table id is passed. The fragment's existing arguments are replaced.
     */
    public void putExtrasToFragment(Fragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putString(Global.TABLE_ID, selectedTableId);
        fragment.setArguments(arguments);
    }

}
