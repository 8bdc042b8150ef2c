package com.renvanor.mpos.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.GetTicketMessagesAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.SplitTableAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.InformationDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.controls.SendOrderFailDialog;
import com.renvanor.mpos.controls.SplitTableDialog;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.reqres.GetTicketMessagesRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.SplitTableRequest;
import com.renvanor.mpos.fragments.MenuFragment;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import java.util.List;

/**
 * Order screen for one table. It hosts the menu and basket fragments in vpOrder, and the
 * "GKS_PREF" setting decides which basket fragment, orderBasketGksFragment or orderBasketFragment,
 * is driven.
 */
public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener, ResideMenu.OnMenuListener,
        MenuFragmentListener, LogoutCashierAsync.LogoutListener {

    private CustomTextView titleTv;

    private String selectedTableId;

    private SectionTable selectedTable;
    private SearchView searchView;
    private Menu menu;
    public ViewPager vpOrder;
    public boolean isMoveTableRunning;
    protected OrderBasketGksFragment orderBasketGksFragment;

    private CurrentSelection currentSelection;
    private MenuFragment menuFragment;
    protected OrderBasketFragment orderBasketFragment;
    protected SendOrderFailDialog sendOrderFailDialog;


    /**
     * Maps a failed send to a dialog or toast chosen by the error code and operation type, then
     * always switches the basket to SENT on page 1.
     */
    public void sendOrderFail(final SendPosOrderResponse sendPosOrderResponse, OrderOperationType OrderOperationType) {
        // These four stock codes share one dialog. Only ITEM_LEDGER_UNDER_MINIMUM swaps in its own
        // title and message.
        if (sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM") || sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_NEGATIVE")
                || sendPosOrderResponse.getErrorCode().equals("INACTIVE_ITEM") || sendPosOrderResponse.getErrorCode().equals("ONLY_RECREATEX")) {
            String failMessage = LanguageManager.getInstance().getUnavailableItemError();
            if (sendPosOrderResponse.getErrorCode().equals("ITEM_LEDGER_UNDER_MINIMUM")) {
                failMessage = getString(R.string.error_minimum_capacity);
            }
            List<ErrorCollection> errorCollection = sendPosOrderResponse.getErrorCollection();
            // One line per failing item with no trailing newline, so two items give " - A\n - B".
            // An empty collection leaves the text empty.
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

                    // The cached customer is dropped before resending unless the table requires
                    // one.
                    if (!OrderManager.getInstance().isCustomerMandatory(selectedTable.getId())) {
                        OrderManager.getInstance().removeCustomerFromCache(selectedTable.getId());
                    }
                    performSendOrderOperation();
                }
            });
            sendOrderFailDialog.show();

        } else if (sendPosOrderResponse.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE") ||
                sendPosOrderResponse.getErrorCode().equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS")) {

            new CommonDialog(this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getNoRightsToChangeOrder(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    movePageTo();
                }
            }).show();

        } else if (sendPosOrderResponse.getErrorCode().equals("NEGATIVE_SALES_NOT_ALLOWED")) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNegativeSalesNotAllowed(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    movePageTo();
                }
            }).show();
        } else {
            // This check comes first, so any failed response with a code not matched above shows
            // the raw code. The two CSP branches below are reached only when isResult() is true.
            if (!sendPosOrderResponse.isResult() && sendPosOrderResponse.getErrorCode() != null) {
                new CommonDialog(this, LanguageManager.getInstance().getAlert(), sendPosOrderResponse.getErrorCode(), null).show();
            } else if (sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                // displayConfirmationPopup picks a modal dialog; otherwise a toast is shown for
                // displayToastTimeout.
                if (displayConfirmationPopup)
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                else
                    Utils.showToast(LanguageManager.getInstance().getWebServiceError(), displayToastTimeout);
            } else if (sendPosOrderResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                if (displayConfirmationPopup)
                    new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                else
                    Utils.showToast(LanguageManager.getInstance().getInternalServiceError(), displayToastTimeout);
            } else {
                String failMessage = LanguageManager.getInstance().getOrderNotPlaced();

                // Only the two GKS delete operations change the text. Every other type keeps the
                // "order not placed" message.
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
        // Runs for every branch right after the dialog is shown, not after the user answers it.
        if(Prefs.getKeyBoolean("GKS_PREF")){
            orderBasketGksFragment.setAdapter(CurrentSelection.SENT);
            orderBasketGksFragment.refreshSendOrder();

        } else {
            orderBasketFragment.setAdapter(CurrentSelection.SENT);
            orderBasketFragment.refreshSendOrder();
        }
        // Index 1 of vpOrder is the page these handlers switch to after updating the basket.
        vpOrder.setCurrentItem(1);
    }

    /**
     * A mode of -1 keeps the current items. Any other mode clears the menu and rebuilds it for
     * that mode before the search item is looked up.
     */
    @Override
    public void onCreateOptionsMenu(int mode, Menu menu) {
        this.menu = menu;
        if (mode != -1) {
            menu.clear();
            setMenu(mode);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search view is wired only for the grid and list menu modes.
        if (mode == Global.MENU_GRID || mode == Global.MENU_LIST) {
            setTitle(LanguageManager.getInstance().getMenu());
            searchView = (SearchView) searchItem.getActionView();
            traverseView(searchView, 0);
            searchView.setQueryHint(LanguageManager.getInstance().getSearch());
            // Assumes current activity is the searchable activity
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Opening search hides the title so the search field has room. Closing restores it.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleTv.setVisibility(View.GONE);
                    menuFragment.startSearchAction();
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    menuFragment.closeSearchAction();
                    titleTv.setVisibility(View.VISIBLE);
                    // Returning false lets SearchView carry out its default close.
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submit is consumed with no action because filtering already happens on each
                    // text change.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    menuFragment.performSearchAction(s);
                    return true;
                }
            });
        }
        // Relies on searchView having been assigned by a grid or list call, since searchItem is
        // non-null in other modes too.
        if (searchItem != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The expanded state is read before the width change and restored after it, so an
                // open search stays open when the orientation changes.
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
        // The base class is called last so it sees the rebuilt menu.
        super.onCreateOptionsMenu(menu);
    }

    /**
     * Either basket fragment may be null, since only one variant is used at a time.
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
        // Swallowing the hardware menu key keeps it from opening the options menu.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Which list the basket adapter shows: items not yet sent, or items already sent.
     */
    public enum CurrentSelection {
        UNSENT,
        SENT;
    }

    private Handler asyncHandler;
    private long displayToastTimeout;
    private boolean displayConfirmationPopup;

    /**
     * Every branch falls through to the base handler, whose result is returned.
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
                    SplitTableRequest splitTableRequest = OrderManager.getInstance()
                        .buildSplitTableRequest(SectionManager.getInstance().getTable
                            (selectedTableId), tableName);
                    // The split request is built before the network check, but it is sent only
                    // when a connection exists.
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        new CommonDialog(OrderActivity.this, LanguageManager.getInstance()
                            .getAlert(), LanguageManager.getInstance().getNetworkError(), null)
                            .show();
                    } else {
                        // The thread pool executor lets the split run alongside other tasks
                        // instead of waiting on the serial default executor.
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
            // Request code 1004 identifies the move-table result. isMoveTableRunning is set once
            // the screen has been started.
            startActivityForResult(moveTableIntent, 1004);
            Global.activityStartAnimationRightToLeft(this);
            isMoveTableRunning = true;
        } else if (itemId == R.id.action_request_bill) {
            performRequestBill();
        } else if (itemId == R.id.action_split_bill) {
            performSplitBill();
        } else if (itemId == R.id.action_send_message) {
            GetTicketMessagesRequest ticketMessageRequest;
            // Ticket messages are fetched only while none are held. After that, the dialog opens
            // straight away.
            if (OrderManager.getInstance().getTicketMessages() == null) {
                ticketMessageRequest = OrderManager.getInstance().buildTicketMessageRequest
                    (selectedTableId);
                new GetTicketMessagesAsync(this, asyncHandler, true).execute(ticketMessageRequest);
            } else {
                showSendMessageDialog(selectedTableId);
            }
        } else if (itemId == R.id.action_delete_table) {
            String title;
            // The "setting_disp_table_name" setting chooses between the table description and the
            // trimmed name in the title.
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
            // The sent order takes precedence over the unsent one. If the table has neither,
            // nothing is shown.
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
            // The third argument is the inverse of "without_table_preference".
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
                    // Only a successful park hides recent items, updates the park menu items and
                    // refreshes the unsent basket. A failure just shows a toast.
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
            // Starts customer selection with "e_purse" as the origin and expects no result back.
            Intent intent = new Intent(OrderActivity.this, CustomerSelectionActivity.class);
            intent.putExtra("from", "e_purse");
            startActivity(intent);
            Global.activityStartAnimationRightToLeft(this);
        }
        return super.onOptionsItemSelected(item);
    }

}
