/*
 * Shows the items of one table's order that were already sent, in a single-column list, and passes
 * each item edit from the adapter on to the listener given at construction. On every resume it
 * reloads the order from OrderManager by table id and builds a new SentItemsRecyclerAdapter. One
 * second later it redraws the list and asks the listener to unlock the order's items. Most adapter
 * callbacks forward to the listener first and then redraw, so the redraw shows the listener's
 * changes. Deleted items live in the adapter's own list, which callers read and extend through
 * this fragment.
 */
package com.renvanor.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.adapters.SentItemAdapterListener;
import com.renvanor.mpos.adapters.SentItemsRecyclerAdapter;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class OrderBasketSentFragment extends Fragment implements SentItemAdapterListener {

    /**
     * onActivityResult acts only on results for requests started with code 0.
     */
    protected static final int REQUEST_CODE = 0;
    private View view;
    private RecyclerView sentRecyclerView;
    private SentItemsRecyclerAdapter sentItemsAdapter;
    /**
     * Set by setAdapter and read later by showHideNoItems and by the delayed unlock runnable,
     * which sees whatever order the field holds when it fires.
     */
    private OrderEntity sentOrder;
    private CustomTextView lblNoItems;

    /**
     * Key for every OrderManager lookup. It is set only by the two-argument constructor.
     */
    private String selectedTableId;

    /**
     * Callbacks the host receives about sent items. They match the adapter callbacks this fragment
     * forwards.
     */
    public interface ConfirmItemsListener {
        public void onSendOrderItemQuantityChangedListener(OrderEntity order);

        public void onSendOrderItemDeleted(SendPosOrderRequest sendPosOrderRequest, TableSale tableSale);

        public void onSendOrderItemKitchenNoteChangeListener(boolean isDelete);

        public void onSendOrderItemModifierChangedListener(MenuButton menuButton, TableSale selectedTableSale, OrderEntity selectedOrder, int selectedKitchenNote);

        void onUnlockItem(OrderEntity order);

        public void onDiscountApplied(OrderEntity order, boolean isFullDiscountApplied);

        public void onItemPriceChanged(SendPosOrderRequest sendPosOrderRequest, TableSale tableSale);
    }

    /**
     * Set only by the two-argument constructor. Every forwarding callback calls it without a null
     * check.
     */
    private ConfirmItemsListener mConfirmItemsListener;

    public OrderBasketSentFragment(String selectedTableId, ConfirmItemsListener confirmItemsListener) {
        this.selectedTableId = selectedTableId;
        mConfirmItemsListener = confirmItemsListener;
    }

    public OrderBasketSentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        EventLogManager.getInstance(getActivity()).addLog(9, "OrderBasketSentFragment");
        initViews();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Must run before setAdapter, which attaches the adapter to sentRecyclerView. onCreateView
     * calls this before any onResume.
     */
    private void initViews() {
        lblNoItems = (CustomTextView) view.findViewById(R.id.lblNoItems);
        lblNoItems.setText(LanguageManager.getInstance().getNoUnsentItems());
        sentRecyclerView = (RecyclerView) view.findViewById(R.id.rvSentItems);

        // A span count of 1 with vertical orientation gives a plain one-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        sentRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Called only from setAdapter after its null check, so sentOrder is non-null here. The label
     * is left alone if the view was never built.
     */
    private void showHideNoItems() {
        if (lblNoItems != null) {
            if (sentOrder.getTableSales().isEmpty()) {
                lblNoItems.setVisibility(View.VISIBLE);
            } else {
                lblNoItems.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws on every change of the visibility hint. Before the first setAdapter there is no
     * adapter, so nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (sentItemsAdapter != null) {
            sentItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If OrderManager returns no order for the table, the previous adapter, label state and
     * sentOrder value... the adapter and label stay as they were and no unlock is scheduled. When
     * an order is found, the adapter is replaced on every call, so getDeletedTableSales then reads
     * from the new adapter.
     */
    public void setAdapter() {
        sentOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
        if (sentOrder != null) {
            showHideNoItems();
            sentItemsAdapter = null;
            sentItemsAdapter = new SentItemsRecyclerAdapter(getActivity(), (OrderActivity) getActivity(), sentOrder, this, selectedTableId);
            sentRecyclerView.setAdapter(sentItemsAdapter);

            // Refresh the list and unlock the order's items after a short delay
            Runnable refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    if (sentItemsAdapter != null) {
                        sentItemsAdapter.notifyDataSetChanged();
                        mConfirmItemsListener.onUnlockItem(sentOrder);
                    }
                }
            };

            // A Handler built without a Looper uses the current thread's looper. That is the main
            // thread here, because lifecycle and adapter callbacks run on it. The delay is 1000
            // ms.
            Handler handlerForRefreshItem = new Handler();
            handlerForRefreshItem.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * setAdapter first, so the refreshData redraw acts on the adapter that was just attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
        setAdapter();
        refreshData();
    }

    protected void refreshData() {
        EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketSentFragment - refreshData : " + Utils.getLineNumber());
        if (sentItemsAdapter != null) {
            sentItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Result code 1 for request 0 closes the host activity and plays the right-to-left transition.
     * Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                getActivity().finish();
                Global.activityStartAnimationRightToLeft(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).addLog(10, "OrderBasketSentFragment");
    }

    /**
     * The listener runs before the redraw, so the list shows its changes.
     */
    @Override
    public void onSendOrderItemQuantityChangedListener(OrderEntity order) {
        mConfirmItemsListener.onSendOrderItemQuantityChangedListener(order);
        sentItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike quantity changes, no redraw happens here.
     */
    @Override
    public void onSendOrderItemDeleted(SendPosOrderRequest sendPosOrderRequest, TableSale tableSale) {
        mConfirmItemsListener.onSendOrderItemDeleted(sendPosOrderRequest, tableSale);
    }

    @Override
    public void onSendOrderItemKitchenNoteChangeListener(boolean isDelete) {
        mConfirmItemsListener.onSendOrderItemKitchenNoteChangeListener(isDelete);
        sentItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendOrderItemModifierChangedListener(MenuButton menuButton, TableSale selectedTableSale, OrderEntity selectedOrder, int selectedKitchenNote) {
        mConfirmItemsListener.onSendOrderItemModifierChangedListener(menuButton, selectedTableSale, selectedOrder, selectedKitchenNote);
        sentItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDiscountApplied(OrderEntity orderEntity, boolean isFullDiscountApplied) {
        mConfirmItemsListener.onDiscountApplied(orderEntity, isFullDiscountApplied);
        sentItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the adapter, which schedules another delayed redraw and unlock one second later.
     */
    @Override
    public void onUnlockBasketItem() {
        setAdapter();
    }

    @Override
    public void onItemPriceChanged(SendPosOrderRequest sendPosOrderRequest, TableSale tableSale) {
        mConfirmItemsListener.onItemPriceChanged(sendPosOrderRequest, tableSale);
    }

    /**
     * Scrolls so the expanded item comes into view.
     */
    @Override
    public void onItemExpand(int position) {
        sentRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Returns a fresh empty list until an adapter exists. After that it returns the adapter's
     * list.
     */
    public ArrayList<TableSale> getDeletedTableSales() {
        ArrayList<TableSale> deletedTableSaleList = new ArrayList<>();
        if (sentItemsAdapter != null) {
            deletedTableSaleList = sentItemsAdapter.getDeletedTableSales();
        }
        return deletedTableSaleList;
    }

    /**
     * Requires setAdapter to have built an adapter, otherwise this throws. Appends the item, then
     * redraws.
     */
    public void addDeletedTableSales(TableSale selectedTableSale) {
        sentItemsAdapter.getDeletedTableSales().add(selectedTableSale);
        sentItemsAdapter.notifyDataSetChanged();
    }
}
