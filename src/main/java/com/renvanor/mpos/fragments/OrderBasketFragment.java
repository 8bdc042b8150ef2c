/*
 * Shows the order basket for one table as a ViewPager with two child pages: the sent (confirmed)
 * items at position 0 and the unsent items at position 1. A tab strip sits above the pages, and a
 * footer's total and buttons follow whichever page is visible. onCreateView reads the table id and
 * captures the table status. Each onResume registers a broadcast receiver, rebuilds both pagers
 * and refreshes them, and onPause unregisters the receiver. The child pages report edits through
 * the listener callbacks; this fragment then recomputes the total, keeps the OrderManager and
 * CacheOrderManager copies of the sent order in step, and hands send, checkout, split and delete
 * work to the hosting OrderActivity. The isCheckOut flag, set by updateEntity, decides whether the
 * checkout button checks out or resends the edited sent order.
 */
package com.renvanor.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.activities.PrintingInstanceActivity;
import com.renvanor.mpos.adapters.OrderBasketPagerAdapter;
import com.renvanor.mpos.adapters.TabsAdapter;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for both child pages and for tab clicks. Every getActivity() cast assumes
 * the host is an OrderActivity.
 */
public class OrderBasketFragment extends Fragment implements OrderBasketUnsentFragment.NotConfirmItemsListener,
        OrderBasketSentFragment.ConfirmItemsListener, TabsAdapter.TabClickListener {
    /**
     * Matched in onActivityResult, where a result code of 1 finishes the host activity.
     */
    protected static final int REQUEST_CODE = 0;
    private View view;
    private String selectedTableId;
    private ViewPager mOrderPager;
    private TextView txtOrderTotal;
    private BroadcastReceiver updateReciver;
    /**
     * Tells which footer block (sent or unsent) is active. It starts as SENT in onCreateView, page
     * changes and setAdapter update it, and onResume uses it to restore the visible page.
     */
    private OrderActivity.CurrentSelection currentSelection;
    private ImageView imgCheckout, imgSplitBill, imgDeleteAllSent, imgDeleteAllUnsent, unsentImgViewItems,
            btnSendOrder, imgViewItems;
    private TextView lblOrderTotalLabel;
    private ViewPager tabPager;
    private TabsAdapter tabsAdapter;
    private OrderBasketPagerAdapter mPagerAdapter;
    private ArrayList<String> titles;
    /**
     * Table status captured when the view is created. The receiver promotes it to OCCUPIED when
     * the table becomes occupied; any later mismatch with the live status opens the terminate
     * dialog.
     */
    private TableStatus currentOrderStatus;
    private OnCreateOptionMenuListener menuListener;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the per-item quantity
     * snapshot of the sent order, taken each time setAdapter(SENT) finds one, and updateEntity
     * compares edits against it. It stays null until such a snapshot exists.
     */
    public static HashMap<String, Integer> ALL_ITEMS_QUANTITY_LIST;
    private MenuModifierDialog menuModifierDialog;
    private MenuButton menuButton;
    /**
     * The line item whose modifier dialog was opened last; onConfigurationChanged reuses it to
     * rebuild the dialog.
     */
    private TableSale itemEntity;
    /**
     * Working copy of the sent order. setAdapter(SENT) loads it from the original table order, and
     * the sent-page callbacks replace it.
     */
    private OrderEntity sentOrder;
    /**
     * True means the checkout button checks out. False means it first merges the deleted lines
     * back in, then resends the edited sent order as SEND_ORDER.
     */
    private boolean isCheckOut = true;
    private OrderEntity unsentOrder;
    private CommonDialog commonDialog;
    /**
     * Non-null only when the last modifier dialog was opened for a sent item;
     * onItemModifierChangedListener clears it for unsent items.
     */
    private MenuModifierDialog.MenuModifierListener sentModifierListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment manager attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_overview, container, false);
        // Writes log event 9 with the class name; onDestroyView writes event 10 for the same name.
        EventLogManager.getInstance(getActivity()).
                addLog(9, "OrderBasketFragment");
        // The fragment must be created with an arguments bundle carrying TABLE_ID, otherwise this
        // call throws.
        selectedTableId = getArguments().getString(Global.TABLE_ID);
        currentSelection = OrderActivity.CurrentSelection.SENT;
        // Captured once here; it is the baseline the section-update receiver compares against.
        currentOrderStatus = SectionManager.getInstance()
                .getTableStatus(selectedTableId);
        // initViews looks up every control through the view field, so view must be assigned first.
        initViews();
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    private void initViews() {

        mOrderPager = (ViewPager) view.findViewById(R.id.OrderViewPager);
        tabPager = (ViewPager) view.findViewById(R.id.OrderTabPager);
        txtOrderTotal = (TextView) view.findViewById(R.id.txtOrderTotal);
        lblOrderTotalLabel = (TextView) view.findViewById(R.id.txtOrderTotalLabel);
        imgDeleteAllUnsent = (ImageView) view.findViewById(R.id.imgDeleteAll);
        imgSplitBill = (ImageView) view.findViewById(R.id.imgSplitBill);
        btnSendOrder = (ImageView) view.findViewById(R.id.btnSendOrder);
        imgViewItems = (ImageView) view.findViewById(R.id.imgViewItems);
        imgCheckout = (ImageView) view.findViewById(R.id.btnCheckout);
        imgDeleteAllSent = (ImageView) view.findViewById(R.id.imgDeleteAllSent);
        unsentImgViewItems = (ImageView) view.findViewById(R.id.unsentImgViewItems);

        // Each of these buttons keeps the drawable it was inflated with as its tag, stored before
        // any disableView call below changes its state.
        imgCheckout.setTag(imgCheckout.getDrawable());
        imgSplitBill.setTag(imgSplitBill.getDrawable());
        imgDeleteAllSent.setTag(imgDeleteAllSent.getDrawable());
        imgDeleteAllUnsent.setTag(imgDeleteAllUnsent.getDrawable());
        btnSendOrder.setTag(btnSendOrder.getDrawable());
        // The list order fixes the page positions for both pagers: index 0 is the confirmed (sent)
        // page and index 1 the non-confirmed (unsent) page.
        titles = new ArrayList<String>();
        titles.add(LanguageManager.getInstance().getConfirmed());
        titles.add(LanguageManager.getInstance().getNonConfirmed());

        // In table mode an AVAILABLE table starts with checkout, split bill and delete-sent passed
        // to disableView with true. Without-table mode skips this check, and refreshSendOrder
        // recomputes all three later.
        if (!Prefs.getKeyBoolean("without_table_preference") && SectionManager.getInstance().getTable(selectedTableId)
                .getTableStatus() == TableStatus.AVAILABLE) {
            Utils.disableView(imgCheckout, true);
            Utils.disableView(imgSplitBill, true);
            Utils.disableView(imgDeleteAllSent, true);
        }
        btnSendOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending needs every printing instance configured; if any is missing the user is
                // sent to set them up instead.
                if (!PrintingManager.getInstance().isAllPrintingInstancePresent())
                    setPrintingInstance();
                else {
                    ((OrderActivity) getActivity()).setSendOrderCalledFrom(OrderActivity.SendOrderCalledFrom.UNSENT);
                    ((OrderActivity) getActivity()).performSendOrderOperation();
                }
            }
        });
        imgDeleteAllSent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without edit rights the dialog only informs the user, and its OK handler does
                // nothing.
                if (!UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                    CommonDialog dialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getNoRightsToChangeOrder(), new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onOkButtonPressed() {
                        }
                    });
                    dialog.show();

                } else
                    ((OrderActivity) getActivity()).performClearAllSentOrder();
            }
        });

        imgCheckout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same printing-instance gate applies as for sending, in both checkout and
                // resend modes.
                if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
                    setPrintingInstance();
                } else {
                    // When not in checkout mode, the lines the sent page recorded as deleted are
                    // appended to sentOrder. It is stored as the original table order, and then
                    // Utils.copy of it is resent. For example, two deleted lines end up as the
                    // last two entries of the table sales list.
                    if (isCheckOut)
                        ((OrderActivity) getActivity()).performCheckout();
                    else {
                        if (Prefs.getKeyBoolean("without_table_preference")) {
                            OrderBasketSentFragment sendFragment = mPagerAdapter
                                    .getSendOrderFragment();
                            for (int i = 0; i < sendFragment
                                    .getDeletedTableSales().size(); i++)
                                sentOrder.getTableSales().add(
                                        sendFragment.getDeletedTableSales().get(
                                                i));
                            // The original table order is replaced before the send, so reloading
                            // it in setAdapter(SENT) returns the edited order.
                            OrderManager.getInstance().addOriginalTableOrder(
                                    selectedTableId, sentOrder);
                            ((OrderActivity) getActivity()).performUpdatedSendOrderOperation((OrderEntity) Utils.copy(sentOrder),
                                    true, OrderOperationType.SEND_ORDER);
                        } else {
                            OrderBasketSentFragment sendFragment = mPagerAdapter
                                    .getSendOrderFragment();
                            for (int i = 0; i < sendFragment
                                    .getDeletedTableSales().size(); i++)
                                sentOrder.getTableSales().add(
                                        sendFragment.getDeletedTableSales().get(
                                                i));
                            OrderManager.getInstance().addOriginalTableOrder(
                                    selectedTableId, sentOrder);
                            ((OrderActivity) getActivity()).performUpdatedSendOrderOperation((OrderEntity) Utils.copy(sentOrder),
                                    true, OrderOperationType.SEND_ORDER);
                        }
                    }
                    // The flag returns to checkout mode after either path, but the button image is
                    // left as it is. It is repainted on the next refreshSendOrder or updateEntity
                    // call.
                    isCheckOut = true;
                }
            }
        });

        // Both view-items buttons move the host activity's own pager, vpOrder, to its first page
        // rather than changing this fragment's pages.
        imgViewItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity()).vpOrder.setCurrentItem(0);
            }
        });

        unsentImgViewItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity()).vpOrder.setCurrentItem(0);
            }
        });
        // The host activity runs the clear-all step; it later comes back through proceedClearAll.
        imgDeleteAllUnsent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((OrderActivity) getActivity()).performUnsentClearAllOperation();
            }
        });
        imgSplitBill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Split bill is gated by the same printing-instance check.
                if (!PrintingManager.getInstance().isAllPrintingInstancePresent())
                    setPrintingInstance();
                else
                    ((OrderActivity) getActivity()).performSplitBill();
            }
        });

    }

    /**
     * Called at the end of onResume, so the label text comes from the current LanguageManager
     * state.
     */
    private void setGuiLabels() {
        lblOrderTotalLabel.setText(LanguageManager.getInstance().getTotalAmount());
    }

    /**
     * Shows the footer block for the given selection and reloads that side's order and total; it
     * does not touch either pager adapter.
     */
    public void setAdapter(OrderActivity.CurrentSelection selection) {
        this.currentSelection = selection;
        if (currentSelection == OrderActivity.CurrentSelection.SENT) {
            EventLogManager.getInstance(getActivity()).
                    addLog(11, "OrderBasketFragment - setAdapter : SENT : " + Utils.getLineNumber());
            view.findViewById(R.id.rlSentHolder).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rlUnsentHolder).setVisibility(View.GONE);
            // sentOrder is reloaded on every SENT selection. If the lookup returns null, the
            // snapshot and the total text keep their previous values.
            sentOrder = OrderManager.getInstance().getOriginalTableOrder(
                    selectedTableId);
            if (sentOrder != null) {
                // Taking a fresh quantity snapshot here resets the baseline that updateEntity uses
                // to detect edits.
                ALL_ITEMS_QUANTITY_LIST = sentOrder
                        .getAllItemsQuantity();
                calculateToatalAmount();
            }
        } else {
            EventLogManager.getInstance(getActivity()).
                    addLog(11, "OrderBasketFragment - setAdapter : UNSENT : " + Utils.getLineNumber());
            view.findViewById(R.id.rlSentHolder).setVisibility(View.GONE);
            view.findViewById(R.id.rlUnsentHolder).setVisibility(View.VISIBLE);
            // The unsent buttons follow whether a cached unsent order exists for the table.
            setBottomButtons();
            unsentOrder = OrderManager.getInstance().getTableUnsentOrder(
                    selectedTableId);
            if (unsentOrder != null) {
                // The unsent total is computed from the order id with true, unlike the sent total,
                // which is computed from the entity with false. The text is the currency sign
                // followed by the rounded total.
                txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
                        + ""
                        + Utils.roundValue(OrderManager.getInstance().calculateTotal(unsentOrder.getId(), true)
                        .doubleValue()));
            }

        }

    }

    /**
     * With a cached unsent order, delete-all and send are passed false; without one they are
     * passed true. refreshUnsentOrder repeats the same rule.
     */
    private void setBottomButtons() {
        if (OrderManager.getInstance()
                .isCacheOrderPresent(selectedTableId)) {
            Utils.disableView(imgDeleteAllUnsent, false);
            Utils.disableView(btnSendOrder, false);
        } else {
            Utils.disableView(imgDeleteAllUnsent, true);
            Utils.disableView(btnSendOrder, true);

        }
    }

    /**
     * The unsent side reloads its order on every call. The sent side uses whatever sentOrder
     * currently holds. A null order leaves the text unchanged.
     */
    public void calculateToatalAmount() {
        if (currentSelection == OrderActivity.CurrentSelection.UNSENT) {
            unsentOrder = OrderManager.getInstance().getTableUnsentOrder(
                    selectedTableId);
            if (unsentOrder != null) {
                txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
                        + ""
                        + Utils.roundValue(OrderManager.getInstance().calculateTotal(unsentOrder.getId(), true)
                        .doubleValue()));
            }
        } else {
            if (sentOrder != null) {
                // Sent total uses calculateTotal with the entity and false, which returns a double
                // directly.
                double totalAmount = OrderManager.getInstance().calculateTotal(sentOrder, false);
                txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + ""
                        + Utils.roundValue(totalAmount)
                );
            }
        }

    }

    /**
     * mPagerAdapter exists only after the first onResume. Moving to page 1 also makes the page
     * listener call setAdapter(UNSENT).
     */
    public void setUnsentFragment() {
        mOrderPager.setCurrentItem(1);
        mPagerAdapter.getUnSendOrderFragment().refreshData();
        setBottomButtons();
    }

    public void setSentFragment() {
        // The page change listener handles the footer switch and the total for page 0.
        mOrderPager.setCurrentItem(0);
    }

    /**
     * A dialog shown during a configuration change is rebuilt for the new configuration with the
     * same menu item and itemEntity. For a sent item the rebuilt dialog reuses the sent item's
     * listener. Otherwise the rebuilt listener applies modifiers only with edit rights and does not
     * refresh the total.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rebuild happens only when a modifier dialog is currently showing.
        if (menuModifierDialog != null && menuModifierDialog.isShowing()) {
            menuModifierDialog.dismiss();
            // The menu item is taken from the old dialog; the line item comes from the itemEntity
            // field.
            MenuButton item = menuModifierDialog.getMenuItem();
            menuModifierDialog = null;
            menuModifierDialog = new MenuModifierDialog(
                    getActivity(),
                    item,
                    itemEntity,
                    new MenuModifierDialog.MenuModifierListener() {

                        @Override
                        public void onDoneButtonClicked(
                                ArrayList<Modifier> modifiers) {
                            if (sentModifierListener != null) {
                                sentModifierListener.onDoneButtonClicked(modifiers);
                                return;
                            }
                            if (UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                                itemEntity.setModifiers(modifiers);
                            }
                        }
                    });
            menuModifierDialog.show();

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The options-menu hook runs only if registerForListener was called before the menu is
        // created.
        if (menuListener != null)
            menuListener.onCreateOptionsMenu(Global.MENU_OVERVIEW, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is nulled so that a later onResume or startUpdates registers a fresh receiver.
        if (updateReciver != null) {
            getActivity().unregisterReceiver(updateReciver);
            updateReciver = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
        // A new receiver is built only when none is registered. If a section-only receiver from
        // startUpdates is still registered, it stays, and unsent-update broadcasts are not
        // handled.
        if (updateReciver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.broadcast_section_update));
            filter.addAction(getString(R.string.broadcast_unsent_update));
            updateReciver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(
                            getString(R.string.broadcast_section_update))) {
                        TableStatus tableStatus = SectionManager.getInstance()
                                .getTableStatus(selectedTableId);
                        // Promoting to OCCUPIED keeps an AVAILABLE table that becomes occupied
                        // from counting as a change. Example: the view opens on an AVAILABLE table
                        // and an OCCUPIED broadcast arrives, so the statuses match and refreshData
                        // runs. A later AVAILABLE broadcast differs, so the terminate dialog opens
                        // unless a table move is running.
                        if (tableStatus == TableStatus.OCCUPIED)
                            currentOrderStatus = tableStatus;
                        // Without-table mode only refreshes the sent page and never compares
                        // statuses.
                        if (Prefs.getKeyBoolean("without_table_preference")) {
                            refreshSendOrder();
                        } else if (tableStatus == currentOrderStatus) {
                            refreshData();
                        } else {
                            if (!((OrderActivity) getActivity()).isMoveTableRunning)
                                showTerminateDialog();
                        }
                    } else if (intent.getAction().equalsIgnoreCase(
                            getString(R.string.broadcast_unsent_update))) {
                        refreshUnsentOrder();
                    }
                }
            };
            // The receiver is registered on the host activity, so it must be removed through
            // onPause or stopUpdates.
            getActivity().registerReceiver(updateReciver, filter);
        }
        // Uses the selection saved from before the pause, before the pagers are rebuilt.
        setAdapter(currentSelection);
        // The tab strip starts with position 0 selected; setSelection rebuilds it once a page is
        // selected.
        tabsAdapter = new TabsAdapter(getActivity(), titles, 0, this);
        tabPager.setAdapter(tabsAdapter);
        // A new pager adapter is built on every resume using the child fragment manager. This
        // fragment is passed twice, as both the sent and the unsent listener.
        mPagerAdapter = new OrderBasketPagerAdapter(
                getChildFragmentManager(), titles, selectedTableId, this, this);
        mOrderPager.setAdapter(mPagerAdapter);
        // A limit of 4 exceeds the two pages, so neither page is destroyed when the other one is
        // shown.
        mOrderPager.setOffscreenPageLimit(4);
        // onResume runs repeatedly, and clearing first keeps page listeners from stacking up.
        mOrderPager.clearOnPageChangeListeners();
        mOrderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setSelection(position);
                // Page 0 only recomputes the total from the current sentOrder. Page 1 goes through
                // setAdapter, which reloads the unsent order and the button states.
                if (position == 0) {
                    currentSelection = OrderActivity.CurrentSelection.SENT;
                    view.findViewById(R.id.rlSentHolder).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rlUnsentHolder).setVisibility(View.GONE);
                    calculateToatalAmount();
                } else {
                    currentSelection = OrderActivity.CurrentSelection.UNSENT;
                    setAdapter(currentSelection);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The page is restored without animation. The total is then computed directly, because the
        // page listener is not relied on to fire when the page stays the same.
        mOrderPager.setCurrentItem(currentSelection == OrderActivity.CurrentSelection.UNSENT ? 1 : 0, false);
        calculateToatalAmount();

        // Refreshes both pages and the sent-side button states.
        refreshData();
        setGuiLabels();
    }

    public void refreshData() {
        EventLogManager.getInstance(getActivity()).
                addLog(11, "OrderBasketFragment - refreshData : " + Utils.getLineNumber());
        OrderBasketUnsentFragment fragment = mPagerAdapter
                .getUnSendOrderFragment();
        // When the unsent page is not available yet, the sent page is not refreshed either.
        if (fragment != null) {
            fragment.refreshData();
            refreshSendOrder();
        }
    }

    public synchronized void refreshUnsentOrder() {
        EventLogManager.getInstance(getActivity()).
                addLog(11, "OrderBasketFragment - refreshUnsentOrder : " + Utils.getLineNumber());
        // Shows the unsent footer block even while the sent page is visible; currentSelection is
        // not changed.
        view.findViewById(R.id.rlSentHolder).setVisibility(View.GONE);
        view.findViewById(R.id.rlUnsentHolder).setVisibility(View.VISIBLE);
        if (OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
            Utils.disableView(imgDeleteAllUnsent, false);
            Utils.disableView(btnSendOrder, false);
        } else {
            Utils.disableView(imgDeleteAllUnsent, true);
            Utils.disableView(btnSendOrder, true);
        }
        OrderBasketUnsentFragment mUnsentFragment = mPagerAdapter
                .getUnSendOrderFragment();
        // The unsent page is only notified here, not reloaded as refreshData would do.
        if (mUnsentFragment != null)
            mUnsentFragment.notifyDataChanged();
    }

    public void refreshSendOrder() {
        EventLogManager.getInstance(getActivity()).
                addLog(11, "OrderBasketFragment - refreshSendOrder : " + Utils.getLineNumber());
        // Returns silently before the pager adapter is built, that is, before the first onResume.
        if (mPagerAdapter != null
                && mPagerAdapter.getSendOrderFragment() != null) {
            mPagerAdapter.getSendOrderFragment().refreshData();
            SectionTable table = SectionManager.getInstance().getTable(selectedTableId);
            // A missing table or status leaves the buttons as they are, but the total is still
            // recomputed.
            if (table != null && table.getTableStatus() != null) {
                if (SectionManager.getInstance().getTable(selectedTableId)
                        .getTableStatus() == TableStatus.AVAILABLE) {
                    Utils.disableView(imgCheckout, true);
                    Utils.disableView(imgSplitBill, true);
                    Utils.disableView(imgDeleteAllSent, true);
                } else {
                    Utils.disableView(imgCheckout, false);
                    Utils.disableView(imgSplitBill, false);
                    // The delete-sent state follows the employee configuration's delete-articles
                    // flag. Its click handler separately checks the edit-order user right.
                    Utils.disableView(
                            imgDeleteAllSent,
                            !UserManager.getInstance().getUser()
                                    .getEmployeeConfiguration().isCanDeleteArticles());
                    // The button image follows isCheckOut, so resend mode survives a refresh.
                    if (isCheckOut)
                        imgCheckout.setImageResource(R.drawable.footer_overview_checkout);
                    else
                        imgCheckout.setImageResource(R.drawable.confirmed);
                }
            }
            calculateToatalAmount();
        }
    }

    public void registerForListener(OnCreateOptionMenuListener menuListener) {
        this.menuListener = menuListener;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A result of 1 finishes the host activity and then plays the right-to-left
            // transition.
            if (resultCode == 1) {
                getActivity().finish();
                Global.activityStartAnimationRightToLeft(getActivity());
            }
        }
    }

    private void showTerminateDialog() {
        // An existing dialog that is still showing is kept, so repeated broadcasts do not stack
        // dialogs.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {

                @Override
                public void onOkButtonPressed() {
                    // Without-table mode restarts OrderActivity with from=login. Table mode clears
                    // the table's order first, then opens the dashboard with from=order.
                    if (Prefs.getKeyBoolean("without_table_preference")) {
                        Intent intent = new Intent(getActivity(),
                                OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        OrderManager.getInstance().clearOrder(selectedTableId);
                        Intent intent = new Intent(getActivity(),
                                DashboardActivity.class);
                        intent.putExtra("from", "order");
                        startActivity(intent);
                        getActivity().finish();
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }

                }
            });
            commonDialog.show();

        }

    }

    @Override
    public void onItemQuantityChangedListener() {
        // Each unsent-page edit recomputes the unsent total from the cached unsentOrder.
        setTotalAndNotify();

    }

    @Override
    public void onItemAddedChangedListener() {
        setTotalAndNotify();
    }

    @Override
    public void onItemRemoveChangedListener() {
        setTotalAndNotify();
        ((OrderActivity) getActivity())
                .setVisibilityOfParkOrderItems();
    }

    private void setTotalAndNotify() {
        // Uses the unsentOrder field without reloading it. If no unsent order was loaded yet, the
        // text stays unchanged.
        if (unsentOrder != null)
            txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
                    + ""
                    + Utils.roundValue(OrderManager.getInstance().calculateTotal(unsentOrder.getId(), true)
                    .doubleValue()));
    }

    public void stopUpdates() {
        // Same teardown as onPause, for callers that pause updates explicitly.
        if (updateReciver != null) {
            getActivity().unregisterReceiver(updateReciver);
            updateReciver = null;
        }
    }

    public void startUpdates() {
        // This receiver listens only for section updates. It never refreshes, and it does not
        // check isMoveTableRunning: any status other than the baseline, after the OCCUPIED
        // promotion, opens the terminate dialog.
        if (updateReciver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.broadcast_section_update));
            updateReciver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(
                            getString(R.string.broadcast_section_update))) {
                        TableStatus tableStatus = SectionManager.getInstance()
                                .getTableStatus(selectedTableId);
                        if (tableStatus == TableStatus.OCCUPIED)
                            currentOrderStatus = tableStatus;
                        if (tableStatus != currentOrderStatus) {
                            showTerminateDialog();
                        }
                    }
                }
            };
            getActivity().registerReceiver(updateReciver, filter);
        }
    }

    public void clearAllSendOrder() {
        // Only recomputes the total from the current sentOrder; nothing is reloaded.
        calculateToatalAmount();
    }

    public void proceedClearAll() {
        // The unsent page clears first, so the cache check below sees the result. The buttons are
        // only ever passed true here and are never re-enabled.
        mPagerAdapter.getUnSendOrderFragment().proceedClearAll();
        setTotalAndNotify();
        if (!OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
            Utils.disableView(imgDeleteAllUnsent, true);
            Utils.disableView(btnSendOrder, true);
        }

    }

    @Override
    public void onItemModifierChangedListener(MenuButton item,
                                              final TableSale entity) {
        menuButton = item;
        itemEntity = entity;
        // Clearing the sent listener makes a configuration-change rebuild take the unsent path.
        sentModifierListener = null;
        menuModifierDialog = new MenuModifierDialog(
                getActivity(),
                menuButton,
                entity,
                new MenuModifierDialog.MenuModifierListener() {

                    @Override
                    public void onDoneButtonClicked(
                            ArrayList<Modifier> modifiers) {
                        // Modifiers are written straight onto the line item, then the total and
                        // the unsent page are refreshed.
                        entity.setModifiers(modifiers);
                        setTotalAndNotify();
                        OrderBasketUnsentFragment fragment = mPagerAdapter
                                .getUnSendOrderFragment();
                        if (fragment != null)
                            fragment.notifyDataChanged();
                    }
                });
        menuModifierDialog.show();
    }

    @Override
    public void onUnsentItemDiscountApplied(double discount) {
        setTotalAndNotify();

    }

    @Override
    public void onItemPriceChanged() {
        setTotalAndNotify();

    }

    @Override
    public void onSendOrderItemQuantityChangedListener(OrderEntity entity) {
        sentOrder = entity;
        // The total is stored on the entity, and the cache is updated. Only without-table mode
        // also replaces the original table order.
        entity.setTotalAmount(OrderManager.getInstance().calculateTotal(entity, false));
        if (Prefs.getKeyBoolean("without_table_preference")) {
            OrderManager.getInstance().changeOriginalTableOrder(
                    selectedTableId, entity);
        }
        CacheOrderManager.getInstance().updateCache(entity);
        calculateToatalAmount();
        // Compares the new quantities with the snapshot to choose checkout or resend mode.
        updateEntity(entity.getTableSales(), false);

    }

    @Override
    public void onSendOrderItemKitchenNoteChangeListener(boolean kitchenNote) {
        // A null list with true forces resend mode. With false, updateEntity returns without
        // changes.
        updateEntity(null, kitchenNote);

    }

    @Override
    public void onSendOrderItemModifierChangedListener(MenuButton item,
                                                       final TableSale itemEntity2, final OrderEntity entity,
                                                       final int itemPosition) {
        menuButton = item;
        itemEntity = itemEntity2;
        sentOrder = entity;
        // The original table order and the cache take the entity before the dialog opens, not when
        // it is confirmed.
        OrderManager.getInstance().changeOriginalTableOrder(selectedTableId,
                entity);
        CacheOrderManager.getInstance().updateCache(entity);
        menuModifierDialog = new MenuModifierDialog(getActivity(),
                menuButton, itemEntity, sentModifierListener = new MenuModifierDialog.MenuModifierListener() {

            @Override
            public void onDoneButtonClicked(ArrayList<Modifier> modifiers) {
                // Without edit rights, Done changes nothing.
                if (UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                    // A copy without its item id, carrying the new modifiers, is inserted right
                    // after the original line. The original is then zeroed, recorded as deleted if
                    // it has a server id, and removed. Example: itemPosition 2 of 5 inserts at
                    // index 3, and removing index 2 leaves the copy at 2. For the last line (4 of
                    // 5) the copy is appended and ends at index 4.
                    TableSale entitycpy = (TableSale) Utils.copy(itemEntity);
                    entitycpy.removeItemId();
                    entitycpy.setModifiers(modifiers);
                    if (itemPosition + 1 >= entity.getTableSales().size())
                        sentOrder.getTableSales().add(entitycpy);
                    else
                        sentOrder.getTableSales().add(itemPosition + 1,
                                entitycpy);
                    itemEntity.setNumOfItemWithZero();
                    // The line at itemPosition is still the original, because the copy was
                    // inserted after it.
                    if (sentOrder.getTableSales().get(itemPosition).getId() != null)
                        mPagerAdapter.getSendOrderFragment()
                                .addDeletedTableSales(itemEntity);
                    sentOrder.removeTableSalesItem(itemPosition);
                    mPagerAdapter.getSendOrderFragment().refreshData();
                    // A modifier change always switches the checkout button into resend mode.
                    updateEntity(null, true);
                }
            }
        });
        menuModifierDialog.show();
    }

    @Override
    public void onUnlockItem(OrderEntity entity) {
        // Adopts the unlocked order as the working sent order and recomputes the total.
        sentOrder = entity;
        calculateToatalAmount();
    }

    @Override
    public void onSendOrderItemDeleted(SendPosOrderRequest req,
                                       TableSale entity) {
        ((OrderActivity) getActivity()).performUpdatedSendOrderOperationRequest(req,
                true, OrderOperationType.DELETE_ITEM);
    }

    @Override
    public void onDiscountApplied(OrderEntity entity, boolean kitchenNote) {
        // A discount updates the original table order, the cache and the total. It switches to
        // resend mode only when kitchenNote is true.
        OrderManager.getInstance().changeOriginalTableOrder(selectedTableId,
                entity);
        CacheOrderManager.getInstance().updateCache(entity);
        calculateToatalAmount();
        updateEntity(null, kitchenNote);
    }

    @Override
    public void onItemPriceChanged(SendPosOrderRequest request,
                                   TableSale entity) {
        ((OrderActivity) getActivity()).performUpdatedSendOrderOperationRequest(
                request, true, OrderOperationType.ITEM_PRICE_CHANGE);

    }

    // Switches the checkout button to "confirm" when the sent order differs from the original quantities
    private void updateEntity(List<TableSale> list, boolean containsKitchenNote) {
        // A null list without a kitchen note leaves the flag and the image as they are.
        if (list == null && !containsKitchenNote)
            return;
        if (!containsKitchenNote) {
            // A different line count means resend mode. Example: the snapshot has 3 ids and the
            // list has 4.
            if (ALL_ITEMS_QUANTITY_LIST.size() != list.size()) {
                imgCheckout.setImageResource(R.drawable.confirmed);
                isCheckOut = false;
            } else {
                boolean differ = false;
                // With equal counts, quantities are compared by id, and ids absent from the
                // snapshot are skipped. Example: snapshot {A:2, B:1} and line A now has 3, so the
                // lists differ.
                for (int i = 0; i < list.size(); i++) {
                    if (ALL_ITEMS_QUANTITY_LIST.containsKey(list.get(i)
                            .getId())) {
                        if (ALL_ITEMS_QUANTITY_LIST.get(list.get(i).getId()).intValue() != list
                                .get(i).getQuantity()) {
                            isCheckOut = false;
                            imgCheckout.setImageResource(R.drawable.confirmed);
                            differ = true;
                            break;
                        }
                    }
                }
                // If nothing differs, the button returns to checkout mode.
                if (!differ) {
                    imgCheckout.setImageResource(R.drawable.footer_overview_checkout);
                    isCheckOut = true;
                }
            }
        } else {
            // A kitchen-note change always means resend mode.
            isCheckOut = false;
            imgCheckout.setImageResource(R.drawable.confirmed);
        }
    }

    @Override
    public void onClick(int item) {
        // A tab click moves the page pager; its page listener then updates the footer and the
        // tabs.
        mOrderPager.setCurrentItem(item);

    }

    private void setSelection(int position) {
        // The tab adapter is rebuilt with the selected position. Positions 0 and 1 show tab 0; a
        // higher position p shows tab p-1, for example 3 gives 2.
        tabsAdapter = null;
        tabsAdapter = new TabsAdapter(getActivity(), titles, position, this);
        tabPager.setAdapter(tabsAdapter);
        if (position < 2)
            tabPager.setCurrentItem(0);
        else
            tabPager.setCurrentItem(position - 1);
    }


    private void setPrintingInstance() {
        // The alert's OK opens ChangeSettingsDialog. Only a successful authentication opens
        // PrintingInstanceActivity with from=order. The action that triggered this is not resumed
        // afterwards.
        CommonDialog dialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(), new CommonDialog.CommonDialogListener() {

            @Override
            public void onOkButtonPressed() {
                ChangeSettingsDialog changeSettingsDialog = new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                    @Override
                    public void onAuthenticationSuccess() {
                        Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
                        intent.putExtra("from", "order");
                        startActivity(intent);
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
                changeSettingsDialog.show();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writes log event 10 with the class name, the counterpart of event 9 in onCreateView.
        EventLogManager.getInstance(getActivity()).
                addLog(10, "OrderBasketFragment");
    }
}
