package com.renvanor.mpos.activities;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.asynctasks.SendKitchenMessageAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.controls.SendMessageDialog;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener,
        ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {
    /**
     * Chooses whether the overview works on unsent or sent items. It gates the info item and is
     * reset to UNSENT when GKS unsent items are deleted.
     */
    public enum CurrentSelection {UNSENT, SENT}

    private CurrentSelection currentSelection;
    private RecalculateBasketRequest recalculateBasketReq;
    private RecalculateBasketAsync recalculateBasketTask;
    private SectionTable selectedTable;
    protected OrderBasketGksFragment orderBasketGksFragment;
    private Handler recalculateHandler, asyncHandler;
    private String selectedTableId;
    private Menu menu;
    private TableStatus tableStatus;
    private TableType tableType;


    /**
     * Builds the action bar for the selected table. Grid or list mode picks the menu resources;
     * any other value picks the overview resources. A status or type outside the six pairs
     * inflates nothing, so every later findItem returns null and the null checks skip that item.
     */
    private void setMenu(int menuSelected) {
        // Status and type are cached in fields. startDashboard reads tableStatus later, so it sees
        // the value from the last menu build, not a fresh lookup.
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
        // Once the ticket is printed, request bill is hidden unless multiple_time_printing is on.
        // setMenuGuiLables applies the same rule again, also hiding the item when working without
        // tables.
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
            // && binds tighter than ||, so the edit-order right alone is enough on an occupied
            // table, even when another employee owns it. Working without tables always hides the
            // item.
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
            // Only virtual or split tables can be deleted, and only by their owner or by an
            // employee with the edit-order right. The type comes from the field set in setMenu.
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
            // Moving needs an occupied table, the owner or the edit-order right, and tables in
            // use.
            if (selectedTable.getTableStatus() == TableStatus.OCCUPIED && (((selectedTable.getEmployeeId() != null && selectedTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder())) && !Prefs.getKeyBoolean("without_table_preference"
            ))) {
                itemWithMove.setVisible(true);
            } else {
                itemWithMove.setVisible(false);
            }
            itemWithMove.setTitle(LanguageManager.getInstance().getMoveOrder());
        }
        // These run after the checks above, so split table, checkout and split bill always end up
        // hidden here, whatever was decided earlier.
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
        // The menu resource's own visibility is overridden only when the key has been stored. With
        // no key, the resource default stays.
        if (itemDigitalWallet != null && Prefs.isKeyPresent("setting_show_digital_wallet")) {
            itemDigitalWallet.setVisible(Prefs.getKeyBoolean("setting_show_digital_wallet"));
        }

        if (itemEPurse != null) {
            itemEPurse.setVisible(Prefs.getKeyBoolean("e-purse_pref", true));
        }

        // Needs selectedTable, which is assigned at the top of this method.
        setVisibilityOfParkOrderItems();
    }

    /**
     * Precondition: menu and selectedTable are set. Park and parked-orders are offered only when
     * working without tables. Park also needs a cached order for this table, and the list needs at
     * least one parked order.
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
     * auth is true for grid or list mode, where info is always hidden. In overview mode info shows
     * only for sent items while tables are in use. setMenuGuiLables runs after this and sets info
     * visibility again from the table preference alone.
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

    private SendMessageDialog sendMessageDialog;

    /**
     * tableId is captured by the callback, so the message goes to the table that was current when
     * the dialog opened. The result comes back through asyncHandler.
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

    private void startCheckoutActivity(final RecalculateBasketResponse.RecalculateCalledFrom calledFrom) {
        // Checked before any request is built. Offline there is only an alert and no
        // recalculation.
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            CommonDialog dialog = new CommonDialog(this
                    , LanguageManager.getInstance().getAlert()
                    , LanguageManager.getInstance().getNetworkError(), null);
            dialog.show();
        } else {
            OrderEntity order = OrderManager.getInstance().getTableOrder(selectedTableId);
            // With no order for the table, nothing happens and no feedback is shown.
            if (order == null)
                return;
            recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(order, calledFrom);
            WaiterPadContext waiterPadContext = new WaiterPadContext();
            // Cashier and point of sale come from stored preferences, not from the current user
            // object.
            waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
            waiterPadContext.setMacId(Utils.getMacAddress());
            waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
            // Table id stays null when working without tables
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                waiterPadContext.setSalesZoneTableId(selectedTableId);
            }
            recalculateBasketReq.setWaiterPadContext(waiterPadContext);
            // The request and task are kept in fields. The result arrives through
            // recalculateHandler.
            recalculateBasketTask = new RecalculateBasketAsync(this, recalculateHandler, selectedTableId, null);
            // The thread pool executor lets this run alongside other AsyncTasks rather than
            // queueing behind them on the default serial executor.
            recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);
        }
    }

    /**
     * Decides how leaving the order screen is handled. A non-null send request means there are
     * unsent items.
     */
    private void startDashboard() {
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(selectedTableId);
        // GKS with unsent items offers three choices: back to the basket, delete the unsent items,
        // or send them.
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
                            // The unsent items are cleared first, and the send request is then
                            // rebuilt. It therefore carries the basket as it is after the
                            // deletion, not the request built at the top.
                            currentSelection = CurrentSelection.UNSENT;
                            orderBasketGksFragment.clearAllUnsendOrderForGKS();
                            // An available table gets the delete-and-checkout operation, and any
                            // other status gets a plain send.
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
            // GKS, express table, occupied, and nothing unsent: confirm before leaving, and keep
            // the order.
            if (Prefs.getKeyBoolean("GKS_PREF") && (SectionManager.getInstance().getTable(selectedTableId) != null && SectionManager.getInstance().getTable(selectedTableId).isExpressTable()
            ) && tableStatus == TableStatus.OCCUPIED && sendPosOrderRequest == null) {
                // First argument is the virtual-table label, used only when the description is not
                // shown, otherwise empty. Second is the description or the generated trimmed name,
                // following the same preference.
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
                        // Cleared before leaving so the discarded items are not restored on
                        // return.
                        OrderManager.getInstance().clearCacheOrder(selectedTableId);
                        startDashboardActivity();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }).show();
            } else if (SectionManager.getInstance().getTable(selectedTableId) != null && SectionManager.getInstance().getTable(selectedTableId).isExpressTable() && !Prefs.getKeyBoolean("GKS_PREF")) {
                // Without GKS, an express table that is still available is deleted on confirm. An
                // occupied one is only left.
                if (tableStatus == TableStatus.AVAILABLE) {
                    CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(OrderActivity.this).setTitle(LanguageManager.getInstance().getConfirmation())
                            .setMessage(getString(R.string.msg_express_available))
                            .setPositiveButton(getString(R.string.continuee))
                            .setNegativeButton(getString(R.string.cancel))
                            .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    // The cached order is cleared before the table is deleted.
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
                // Every other case leaves with no prompt.
                this.startDashboardActivity();
            }
        }
    }

    /**
     * Recolours the search field inside the given view. It descends only through SearchView and
     * LinearLayout, so children of other containers are not reached.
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




}
