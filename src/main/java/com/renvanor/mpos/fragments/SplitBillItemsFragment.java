/*
 * Shows the items ordered on one table so the waiter can pick some or all of them, with part
 * quantities, and send only those to checkout. onCreateView loads the table's sales from
 * OrderManager and wires the list, the select-all box and the checkout ripple. onResume re-reads
 * the order and registers a section-update receiver that repeats the same refresh. On checkout the
 * chosen sales are copied into a basket and sent for recalculation on a background task; the
 * handler then opens CheckoutActivity, and a result of 1 from it finishes the hosting activity
 * with that same result.
 */
package com.renvanor.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.CheckoutActivity;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.adapters.SplitBillItemAdapter;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class SplitBillItemsFragment extends Fragment implements SplitBillItemAdapter.SplitBillItemListener{

    private View view;
    /**
     * Kept as a field so showTerminateDialog can tell whether its dialog is already on screen and
     * not open a second one.
     */
    private CommonDialog commonDialog;
    private String selectedTableId;
    private SplitBillItemAdapter splitBillAdapter;
    private OrderEntity currentOrder;
    /**
     * Shared with the adapter: the select-all listener and refreshData change its items in place
     * and then notify the adapter.
     */
    private ArrayList<TableSale> allTableSales;
    /**
     * Non-null only between onResume and onPause; the null checks stop a second registration and a
     * second unregistration.
     */
    private BroadcastReceiver updateReciver;

    /**
     * Set from the selected copies on each checkout tap; the basket is built even when the network
     * check then stops the send.
     */
    protected Basket checkoutBasket;
    /**
     * Reused by the handler after the reply, so it must still hold the request that produced that
     * reply.
     */
    protected RecalculateBasketRequest recalculateBasketReq;
    protected RecalculateBasketAsync recalculateBasketTask;

    @BindView(R.id.chkSplitBillSelectAll)
    CheckBox chkSplitBillSelectAll;
    @BindView(R.id.lblSelectItemToCheckout)
    CustomTextView lblSelectItemToCheckout;
    @BindView(R.id.llSelectAll)
    LinearLayout llSelectAll;
    @BindView(R.id.rvSplitBill)
    RecyclerView rvSplitBill;
    @BindView(R.id.rplMoveOrder)
    RippleView rplMoveOrder;
    @BindView(R.id.txtSplitBillAmount)
    CustomTextView txtSplitBillAmount;
    @BindView(R.id.lblSplitBillAmount)
    CustomTextView lblSplitBillAmount;

    @BindView(R.id.lblTotalAmount)
    CustomTextView lblTotalAmount;
    @BindView(R.id.txtSplitBillTotalAmount)
    CustomTextView txtSplitBillTotalAmount;
    @BindView(R.id.viewBalanceDiv)
    View viewBalanceDiv;

    @BindView(R.id.llClosingBalance)
    LinearLayout llClosingBalance;

    /**
     * Matched in onActivityResult to recognise the reply from CheckoutActivity.
     */
    private static final int REQUEST_CODE = 0;

    Unbinder unbinder;

    public SplitBillItemsFragment() {

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * view and activity work in handleMessage runs on that thread.
     */
    private Handler asyncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the fragment has left its activity has no screen to go on.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // basket recalculated: continue to checkout
                case 96: {
                    RecalculateBasketResponse response = (RecalculateBasketResponse) msg.obj;
                    // Writes the article sales ids from the reply into the request, so
                    // CheckoutActivity gets a request that matches the response sent with it.
                    recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq, response);

                    Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                    intent.putExtra(Global.TABLE_ID, selectedTableId);
                    intent.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                    intent.putExtra(Global.RECALCULATE_BASKET_RESPONSE, response);
                    intent.putExtra("from", "split_bill");
                    // Started for a result so onActivityResult can close this screen when checkout
                    // reports 1.
                    startActivityForResult(intent, REQUEST_CODE);
                    Global.activityStartAnimationRightToLeft(getActivity());
                }
                break;

                // recalculation failed
                case 97: {
                    CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null);
                    commonDialog.show();
                }
                break;
            }
        }
    };

    /**
     * Must run after allTableSales is set, because the adapter and the amounts are built from that
     * list.
     */
    private void initViews() {

        // Each item starts with its whole quantity chosen, so ticking it checks out all of it; for
        // example, a sale of 3 starts with 3 selected.
        for(TableSale tableSale : allTableSales) {
            tableSale.setSelectedQuantity(tableSale.getQuantity());
        }

        //for GUI elements
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvSplitBill.setLayoutManager(layoutManager);
        rvSplitBill.setNestedScrollingEnabled(false);
        splitBillAdapter = new SplitBillItemAdapter(getActivity(), allTableSales, this);
        rvSplitBill.setAdapter(splitBillAdapter);

        rplMoveOrder.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                ArrayList<TableSale> selectedItems = getSelectedTableSales();
                // With nothing ticked, no request is built and a toast asks the waiter to choose
                // items.
                if(selectedItems.size() > 0) {
                    checkoutBasket = OrderManager.getInstance().getBasketOfTableSales(selectedItems);
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        CommonDialog commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getNetworkError(), null);
                        commonDialog.show();
                    } else {

                        recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(checkoutBasket, selectedTableId);

                        // Tells the server who sends the basket: the cashier and point of sale
                        // stored in Prefs, and the device MAC address.
                        WaiterPadContext context = new WaiterPadContext();
                        context.setEmployeeId(Prefs.getKey("selected_cashier"));
                        context.setMacId(Utils.getMacAddress());
                        context.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));

                        //add tableid in waiter pad if not without table preference.
                        if (!Prefs.getKeyBoolean("without_table_preference")) {
                            context.setSalesZoneTableId(selectedTableId);
                        }
                        recalculateBasketReq.setWaiterPadContext(context);

                        recalculateBasketTask = new RecalculateBasketAsync(getActivity(), asyncHandler, selectedTableId, null);
                        // THREAD_POOL_EXECUTOR runs the task in parallel rather than on the serial
                        // default executor, so other AsyncTasks do not hold it up.
                        recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);

                    }
                } else {
                    Utils.showToast(LanguageManager.getInstance().getSelectItemsToCheckout());
                }
            }

            // Copies each ticked sale and sets the copy's quantity to the chosen amount, so the
            // shared list keeps its full quantities; for example, a sale of 5 with 2 chosen gives
            // a copy of quantity 2.
            private ArrayList<TableSale> getSelectedTableSales() {
                ArrayList<TableSale> tableSales = new ArrayList<>();
                for(TableSale tableSale : allTableSales) {
                    if(tableSale.isSelected()){
                        TableSale newSale = (TableSale) Utils.copy(tableSale);
                        newSale.setQuantity(tableSale.getSelectedQuantity());
                        tableSales.add(newSale);
                    }

                }
                return tableSales;
            }
        });

        // Shows a zero amount until the first selection change or refresh sets the real total.
        txtSplitBillAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(0.0));
        setGuiLabels();
        setSelectAllCheckListener();
    }

    private void setSelectAllCheckListener() {
        llSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap anywhere on the row goes through the checkbox, so the change listener
                // below handles both.
                chkSplitBillSelectAll.performClick();
            }
        });
        chkSplitBillSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Copies the checkbox state onto every item, then reads the new total back from
                // the adapter.
                int size = allTableSales.size();
                for(int i = 0; i < size; i++){
                    allTableSales.get(i).setSelected(isChecked);
                }
                splitBillAdapter.notifyDataSetChanged();
                txtSplitBillAmount.setText(LanguageManager.getInstance().getCurrencySign() + splitBillAdapter.getSelectedItemTotal());
            }
        });
    }

    /**
     * getArguments must hold Global.TABLE_ID, and a missing bundle throws a NullPointerException.
     * A table with no order gets an empty list, so the screen still builds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_split_bill_items, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventLogManager.getInstance(getActivity()).addLog(9, "SplitBillItemsFragment");
        Bundle bundle = getArguments();
        selectedTableId = bundle.getString(Global.TABLE_ID);

        currentOrder = OrderManager.getInstance().getTableOrder(selectedTableId);

        if (currentOrder != null) {
            allTableSales = OrderManager.getInstance().getTableSalesFromOrder(currentOrder);
        } else {
            allTableSales = new ArrayList<>();
        }

        initViews();
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the app's chosen locale again after a configuration change.
        Utils.changeLocale();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the field is cleared so the next resume
        // registers again.
        if (updateReciver != null) {
            getActivity().unregisterReceiver(updateReciver);
            updateReciver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(this.getClass().getSimpleName(),getActivity());
        if (updateReciver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.broadcast_section_update));
            updateReciver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equalsIgnoreCase(getString(R.string.broadcast_section_update))) {
                        refreshData();

                    }
                }
            };
            getActivity().registerReceiver(updateReciver, intentFilter);
        }
        // Runs on every resume, not only on broadcasts, so changes made while the screen was
        // paused are picked up.
        refreshData();
    }

    /**
     * Reloads the table order and merges it into the current list through getTableSalesFromOrder,
     * then corrects any chosen quantities the new order no longer allows.
     */
    private void refreshData() {
        currentOrder = OrderManager.getInstance().getTableOrder(selectedTableId);
        allTableSales = OrderManager.getInstance().getTableSalesFromOrder(currentOrder, allTableSales);

        // Only in table mode: a table that now shows AVAILABLE has already been checked out, so
        // the dialog sends the waiter away. getTable must return a table for this id.
        if(!Prefs.getKeyBoolean("without_table_preference")) {
            if (SectionManager.getInstance().getTable(selectedTableId).getTableStatus() == TableStatus.AVAILABLE) {
                showTerminateDialog();
            }
        }

        // A chosen quantity of zero, or above the current quantity, goes back to the full
        // quantity; for example, 4 chosen when the order now holds 2 becomes 2.
        for(TableSale tableSale : allTableSales) {
            if(tableSale.getSelectedQuantity() == 0 || tableSale.getSelectedQuantity() > tableSale.getQuantity())
                tableSale.setSelectedQuantity(tableSale.getQuantity());
        }
        splitBillAdapter.notifyDataSetChanged();

        txtSplitBillAmount.setText(LanguageManager.getInstance().getCurrencySign() + splitBillAdapter.getSelectedItemTotal());
        setGuiLabels();
    }

    /**
     * The total comes from OrderManager for the whole table, not the selection. The labels are
     * read from LanguageManager each time, so they follow a language change.
     */
    private void setGuiLabels() {
        txtSplitBillTotalAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(
                OrderManager.getInstance().calculateTotalAmountForGKS(selectedTableId, false).doubleValue()));
        lblSelectItemToCheckout.setText(LanguageManager.getInstance().getSelectItemsToCheckout());
        lblTotalAmount.setText(LanguageManager.getInstance().getTotalAmount());
        lblSplitBillAmount.setText(LanguageManager.getInstance().getSplitBillAmount());
    }

    private void showTerminateDialog() {
        // Resumes and broadcasts can both call this, and the check keeps dialogs from stacking.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    // Without tables, this screen closes and the order screen opens fresh; with
                    // tables, the local order is cleared and the dashboard opens.
                    if(Prefs.getKeyBoolean("without_table_preference")){
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                    }else {
                        OrderManager.getInstance().clearOrder(selectedTableId);
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Passes result 1 on to the hosting activity before finishing it, so the screen below
            // also learns that checkout finished.
            if (resultCode == 1) {
                getActivity().setResult(1);
                getActivity().finish();
                Global.activityStartAnimationRightToLeft(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the log entry made in onCreateView.
        EventLogManager.getInstance(getActivity()).addLog(10, "SplitBillItemsFragment");
        // Clears the bound view fields; any later use of them throws a NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void onSplitBillItemSelectionChangeListener() {
        txtSplitBillAmount.setText(LanguageManager.getInstance().getCurrencySign() + splitBillAdapter.getSelectedItemTotal());
        // The listeners are removed before setChecked, because a checked change would run the
        // select-all listener and overwrite every item's selection; setSelectAllCheckListener adds
        // them back afterwards.
        llSelectAll.setOnClickListener(null);
        chkSplitBillSelectAll.setOnCheckedChangeListener(null);
        if(splitBillAdapter.areAllItemsSelected()) {
            chkSplitBillSelectAll.setChecked(true);
        } else {
            chkSplitBillSelectAll.setChecked(false);
        }
        setSelectAllCheckListener();
    }
}
