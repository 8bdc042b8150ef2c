/*
 * Shows the unsent items of one table in a single-column list and passes item edits from
 * UnsentItemsRecyclerAdapter on to a NotConfirmItemsListener. The empty-list label depends on
 * OrderManager.isCacheOrderEmpty for the table, while the list content comes from
 * getTableUnsentOrder. Both are re-read on resume, on visibility changes and in refreshData.
 * Adapter callbacks forward to the listener and then redraw, except removals, which only forward.
 * proceedClearAll empties the table's cached order in OrderManager and redraws.
 */
package com.renvanor.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.UnsentItemAdapterListener;
import com.renvanor.mpos.adapters.UnsentItemsRecyclerAdapter;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

public class OrderBasketUnsentFragment extends Fragment implements UnsentItemAdapterListener {

    /**
     * onActivityResult acts only on results for requests started with code 0.
     */
    protected static final int REQUEST_CODE = 0;
    /**
     * The last order fetched. The adapter holds this order's table-sales list, not the order
     * itself.
     */
    private OrderEntity unsentOrder;
    private View view;
    private RecyclerView unsentRecyclerView;
    private UnsentItemsRecyclerAdapter unsentItemsAdapter;
    private CustomTextView lblNoItems;
    private BroadcastReceiver updateReceiver;

    private String selectedTableId;

    /**
     * Set only by the two-argument constructor. Each forwarding callback calls it without a null
     * check.
     */
    NotConfirmItemsListener itemsListener;

    public OrderBasketUnsentFragment(String selectedTableId, NotConfirmItemsListener confirmItemsListener) {
        this.selectedTableId = selectedTableId;
        itemsListener = confirmItemsListener;
    }

    public OrderBasketUnsentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unsent_order, container, false);
        EventLogManager.getInstance(getActivity()).addLog(9, "OrderBasketUnsentFragment");
        initViews();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Must run before setAdapter, which uses both views without null checks.
     */
    private void initViews() {
        unsentRecyclerView = (RecyclerView) view.findViewById(R.id.rvUnsent);
        lblNoItems = (CustomTextView) view.findViewById(R.id.lblNoItems);
        lblNoItems.setText(LanguageManager.getInstance().getNoUnsentItems());

        // A span count of 1 with vertical orientation gives a plain one-column list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        unsentRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The hint can arrive before onCreateView, so the label is checked for null. The adapter is
     * checked too, since it only exists after setAdapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lblNoItems != null) {
            if (!OrderManager.getInstance().isCacheOrderEmpty(selectedTableId)) {
                lblNoItems.setVisibility(View.GONE);
            } else {
                lblNoItems.setVisibility(View.VISIBLE);
            }
        }

        if (unsentItemsAdapter != null) {
            unsentItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onResume, after onCreateView has built the views. If the table has no unsent
     * order, the previous adapter stays attached.
     */
    public void setAdapter() {
        EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketUnsentFragment - setAdapter : " + Utils.getLineNumber());

        if (!OrderManager.getInstance().isCacheOrderEmpty(selectedTableId)) {
            lblNoItems.setVisibility(View.GONE);
        } else {
            lblNoItems.setVisibility(View.VISIBLE);
        }
        unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
        if (unsentOrder != null) {
            // refreshData later reassigns unsentOrder but never hands it to the adapter. A redraw
            // shows whatever the list passed here now holds.
            unsentItemsAdapter = new UnsentItemsRecyclerAdapter(getActivity(), unsentOrder.getTableSales(), this);
            unsentRecyclerView.setAdapter(unsentItemsAdapter);
        }

    }

    /**
     * Unregisters only if a receiver is set, then clears the field so a second pause does not
     * unregister it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
        setAdapter();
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
        EventLogManager.getInstance(getActivity()).addLog(10, "OrderBasketUnsentFragment");
    }

    /**
     * Does nothing until setAdapter has built an adapter.
     */
    public void proceedClearAll() {
        if (unsentItemsAdapter != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.order_item_remove_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The result of clearCacheOrder replaces unsentOrder, but the adapter keeps the list
            // it was built with. The label is not re-evaluated here; refreshData or setAdapter
            // does that.
            unsentOrder = OrderManager.getInstance().clearCacheOrder(selectedTableId);
            unsentItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setAdapter, this keeps the current adapter and only redraws it.
     */
    public void refreshData() {
        EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketUnsentFragment - refreshData : " + Utils.getLineNumber());

        if (lblNoItems != null) {
            if (!OrderManager.getInstance().isCacheOrderEmpty(selectedTableId)) {
                lblNoItems.setVisibility(View.GONE);
            } else {
                lblNoItems.setVisibility(View.VISIBLE);
            }
        }
        unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
        if (unsentItemsAdapter != null) {
            unsentItemsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws without reloading the order or updating the label.
     */
    public void notifyDataChanged() {
        EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketUnsentFragment - notifyDataChanged : " + Utils.getLineNumber());
        if (unsentItemsAdapter != null) {
            unsentItemsAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The listener runs before the redraw, so the list shows its changes.
     */
    @Override
    public void onItemQuantityChangedListener() {
        itemsListener.onItemQuantityChangedListener();
        unsentItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAddedChangedListener() {
        itemsListener.onItemAddedChangedListener();
        unsentItemsAdapter.notifyDataSetChanged();
    }

    /**
     * orderId is not passed on, and no redraw happens here.
     */
    @Override
    public void onItemRemoveChangedListener(int orderId) {
        itemsListener.onItemRemoveChangedListener();
    }

    @Override
    public void onItemModifierChangedListener(MenuButton selectedMenuButton, TableSale selectedTableSale) {
        itemsListener.onItemModifierChangedListener(selectedMenuButton, selectedTableSale);
        unsentItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Passes priceVatValue to the listener unchanged, then redraws.
     */
    @Override
    public void onUnsentItemDiscountApplied(double priceVatValue) {
        itemsListener.onUnsentItemDiscountApplied(priceVatValue);
        unsentItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPriceChanged() {
        itemsListener.onItemPriceChanged();
        unsentItemsAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls so the expanded item comes into view.
     */
    @Override
    public void onItemExpand(int position) {
        unsentRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Callbacks the host receives about unsent items. Apart from the modifier and discount
     * callbacks, they carry no item data, so the host must read the current state itself.
     */
    public interface NotConfirmItemsListener {
        void onItemQuantityChangedListener();

        void onItemAddedChangedListener();

        public void onItemRemoveChangedListener();

        public void onItemModifierChangedListener(MenuButton selectedMenuButton, TableSale selectedTableSale);

        public void onUnsentItemDiscountApplied(double priceVatValue);

        public void onItemPriceChanged();
    }
}
