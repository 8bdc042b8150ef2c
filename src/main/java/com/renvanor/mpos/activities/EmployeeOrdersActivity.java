/*
 * Lists the signed-in employee's orders, merged per sales series and totalled by payment amount,
 * lets the user search them by order number, and reverses a chosen order. When a cancel starts,
 * setPaymentMethods turns the order's payment lines into negated per-type amounts and basket
 * payments. Depending on the version checks, a confirmed cancel can start a terminal payment or
 * first cancel the order's organised visits (reason lookup, one request per visit, then waiting
 * for every reply). proceedWithCancelOrderFlow then goes to the wallet screen, customer selection
 * or a table, and the table route sends the lines as a POS order, recalculates the basket, checks
 * it out and can print the receipt over the application's Bluetooth socket. Background tasks
 * report through two Handlers by msg.what, and fields such as cancelIndex, tableId, the visit id
 * set and the recalculate request carry state between these steps, so the steps must run in this
 * order.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adyen.model.terminal.TerminalAPIRequest;
import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.DashboardItemDecoration;
import com.renvanor.mpos.adapters.EmployeeOrdersAdapter;
import com.renvanor.mpos.asynctasks.AdyenPaymentAsync;
import com.renvanor.mpos.asynctasks.AllInOneCheckoutBasketAsync;
import com.renvanor.mpos.asynctasks.CancelOrderAsync;
import com.renvanor.mpos.asynctasks.CancelOrganisedVisitAsync;
import com.renvanor.mpos.asynctasks.CreateVirtualTableAsync;
import com.renvanor.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.renvanor.mpos.asynctasks.EmployeeOrdersAsync;
import com.renvanor.mpos.asynctasks.FindReasonsAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.RefundConfirmDialog;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.BasketPayment;
import com.renvanor.mpos.entities.CancelOrganisedVisitCriteria;
import com.renvanor.mpos.entities.DigitalWallet;
import com.renvanor.mpos.entities.EmployeeOrderSalesLine;
import com.renvanor.mpos.entities.EmployeeOrdersItem;
import com.renvanor.mpos.entities.FindReasonsCriteria;
import com.renvanor.mpos.entities.Includes;
import com.renvanor.mpos.entities.LinkedCards;
import com.renvanor.mpos.entities.NonHorecaItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PaymentLine;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.customcards.CurrencyCodeType;
import com.renvanor.mpos.entities.reqres.CancelOrganisedVisitRequest;
import com.renvanor.mpos.entities.reqres.CancelOrganisedVisitResponse;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableRequest;
import com.renvanor.mpos.entities.reqres.CreateVirtualTableResponse;
import com.renvanor.mpos.entities.reqres.EmployeeOrderResponse;
import com.renvanor.mpos.entities.reqres.EmployeeOrdersRequest;
import com.renvanor.mpos.entities.reqres.FindReasonsRequest;
import com.renvanor.mpos.entities.reqres.FindReasonsResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;
import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundRequest;
import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundResponse;
import com.renvanor.mpos.entities.reqres.adyenrefund.Amount;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.renvanor.mpos.webservices.WebService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeOrdersActivity extends BaseActionbarActivity implements EmployeeOrdersView {

    @BindView(R.id.lblTotal)
    TextView lblTotal;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.rvEmployeeOrders)
    RecyclerView rvEmployeeOrders;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvHome)
    TextView tvHome;

    /**
     * The list the adapter displays, shared by reference with EmployeeOrdersAdapter.
     * filterSales(text) clears and refills this same instance, so notifyDataSetChanged shows the
     * result, and cancelIndex indexes into it.
     */
    private List<EmployeeOrdersItem> filterSales;
    /**
     * Merged orders keyed by sales series id, rebuilt on each load. A search reads from it, so a
     * query can narrow and widen the list without a reload. The empty query is the one case that
     * reloads.
     */
    private HashMap<String, EmployeeOrdersItem> originalSales;
    private EmployeeOrdersPresenter presenter;
    /**
     * Position in filterSales of the order being cancelled. Handlers and activity results reread
     * filterSales.get(cancelIndex) long after cancelOrder returned, so the entry at this position
     * is the one the whole flow acts on.
     */
    private int cancelIndex;
    private EmployeeOrdersAdapter employeeOrdersAdapter;
    /**
     * Amount per PaymentType value for the order being cancelled, rebuilt by setPaymentMethods.
     * Each key is first put with 0.0, so the unboxing comparisons in proceedWithCancelOrderFlow
     * never meet a missing key. Amounts are stored negated because the checkout reverses the sale.
     */
    private HashMap<Integer, Double> multiPaymentAmount;
    /**
     * Basket payments with positive amounts. They are shown in the refund dialog and attached to
     * the recalculate and checkout requests, and setPaymentMethods clears and refills them.
     */
    private List<BasketPayment> basketPayments;
    private CommonDialog commonDialog;
    /**
     * Table the reversal is booked on: either the virtual table from message 47, or
     * Global.WITHOUT_TABLE_TABLE_ID when the without_table_preference is on.
     */
    private String tableId;
    /**
     * Set only in message 47. The resultCode 2 branch of onActivityResult reads its description or
     * generated name for the occupied-table text.
     */
    private SectionTable tableToCancel;
    /**
     * Built in startCheckoutActivity and kept until message 96, which merges the recalculated
     * article sales ids into it before checkout.
     */
    private RecalculateBasketRequest recalculateBasketRequest;
    private boolean displayConfirmationPopup;
    private long displayToastTimeout;
    /**
     * Holds only the transaction reference generated in adyenRefundPayment.
     */
    private OrderEntity orderEntity;
    /**
     * Person card id returned by customer selection under request 1000 and handed to the checkout
     * task; null until a customer has been picked.
     */
    private String personCardId;
    /**
     * Payment method id of the order's first payment line, sent with every organised-visit
     * cancellation.
     */
    private String paymentMethodId;
    private final int REQUEST_CODE = 0;
    /**
     * Main organised visit ids of the order's lines, in insertion order. While the ids are
     * collected, the set also holds Global.WITHOUT_MAIN_ORGANISED_VISIT_ID as a sentinel. The
     * sentinel is removed before the reason reply can arrive, so message 131 loops over real visit
     * ids only.
     */
    private final Set<String> mainOrganisedVisitIdSet = new LinkedHashSet<>();
    /**
     * Visit cancellations still awaited. Message 129 decrements it, and only the reply that brings
     * it to zero continues the flow.
     */
    private int pendingVisitCancelCount;
    /**
     * Print mode read by sendDataToDevice. Only 0 writes anything, and message 51 sets 0 before
     * printing.
     */
    private int mPrintType = 0;
    byte[] directPrintData = null;
    /**
     * Static, so every instance of this activity shares it. sendDataToDevice reassigns it from
     * WaiterPadApplication.mbtSocket before writing.
     */
    private static OutputStream bluetoothOutputStream;
    /**
     * Third byte of the mode command sent before the receipt. Nothing in this class assigns it, so
     * it keeps the byte default 0.
     */
    private byte FontStyleVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window is configured before any
        // content is set.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);

        // Logs entry with code 4; onDestroy logs code 5 for the same name.
        EventLogManager.getInstance(this).addLog(4, "EmployeeOrdersActivity");

        setContentView(R.layout.activity_employee_orders);
        // Binding must come before initViews, which dereferences the bound views. basketPayments
        // must exist before any cancel, because setPaymentMethods clears it.
        ButterKnife.bind(this);
        initViews();
        basketPayments = new ArrayList<>();
        presenter = new EmployeeOrdersPresenter(this);
        presenter.loadEmployeeOrders();

    }

    private void initViews() {
        // Both preferences are read once here, so a change made while the screen is open takes
        // effect only on the next visit.
        displayConfirmationPopup = Prefs.getKeyBoolean("setting_enable_popup");
        displayToastTimeout = Prefs.getKey_long("confirm_popup_timeout");

        tvToolbarTitle.setText(LanguageManager.getInstance().getShiftHistory());
        lblTotal.setText(LanguageManager.getInstance().getTotal());
        // The Home label and the toolbar navigation icon both go to onBackPressed, which finishes
        // with the left-to-right animation.
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        //Overrite toolbar
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.header_1_grey_bg));

        //To Add back button
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Centres the title on the whole screen rather than in the space beside tvHome. Example: a
     * 1080 px screen, a 200 px title and tvHome at window x 40 give center = 540 - 100 = 440, so
     * leftMargin = 400. It needs measured widths, which is why onResume posts it with a delay.
     */
    private void updateTitle() {
        int width = tvToolbarTitle.getMeasuredWidth();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int extra_padding = -(width / 2);
        int center = (screenWidth / 2) + extra_padding;
        int[] points = new int[2];
        tvHome.getLocationInWindow(points);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvToolbarTitle.getLayoutParams();
        params.leftMargin = center - points[0];
        tvToolbarTitle.setLayoutParams(params);
    }

    /**
     * Returns the resource id that the current theme gives attr, or 0 when attr is 0. Because
     * resolveRefs is true, references are followed to the final resource.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * Rebuilds the screen from a load reply. It runs on every reload, so originalSales,
     * filterSales and the adapter are replaced each time.
     */
    @Override
    public void setAdapter(EmployeeOrderResponse response) {
        // recycler view item decoration
        if (rvEmployeeOrders.getItemDecorationCount() == 0) {
            // The count check stops repeated reloads from stacking a second decoration on the same
            // RecyclerView.
            RecyclerView.ItemDecoration decoration = newItemDecoration();
            rvEmployeeOrders.addItemDecoration(decoration);
        }

        // merge the orders of the same sales series
        originalSales = new HashMap<>();
        // The first order seen for a series becomes the merged entry. Later orders in that series
        // add their order numbers, sales lines and payment lines to it, mutating the response
        // objects. Example: orders 101 and 102 of one series become one row listing [101, 102]
        // with both orders' lines.
        for (EmployeeOrdersItem eoi : response.getSales()) {
            if (originalSales.containsKey(eoi.getSalesSeriesId())) {
                originalSales.get(eoi.getSalesSeriesId()).getOrderNumberList().add(eoi.getOrderNumber());
                originalSales.get(eoi.getSalesSeriesId()).getSalesItems().addAll(eoi.getSalesItems());
                originalSales.get(eoi.getSalesSeriesId()).getPaymentLines().addAll(eoi.getPaymentLines());
            } else {
                eoi.getOrderNumberList().add(eoi.getOrderNumber());
                originalSales.put(eoi.getSalesSeriesId(), eoi);
            }
        }

        //to set the total payment amount to all orders
        double totalAmount = 0.0;
        // Totals come from payment lines, not sales lines. Continuing the example, payments of
        // 10.00 and 5.00 give the merged row 15.00, and the footer adds up the rows.
        for (EmployeeOrdersItem eoi : originalSales.values()) {
            double amount = 0;
            for (PaymentLine paymentLine : eoi.getPaymentLines()) {
                amount += paymentLine.getAmount();
            }
            eoi.setTotalAmount(amount);
            totalAmount += amount;
        }

        filterSales = new ArrayList<EmployeeOrdersItem>(originalSales.values());
        // HashMap iteration order means nothing, so this sort by date alone fixes the row order.
        Collections.sort(filterSales, new OrderManager.OrderSortingByDate());
        employeeOrdersAdapter = new EmployeeOrdersAdapter(this, filterSales);

        employeeOrdersAdapter.setAdapterCallBack(EmployeeOrdersActivity.this);

        //to show initial order information
        rvEmployeeOrders.setAdapter(employeeOrdersAdapter);
        LinearLayoutManager orderInformationLinearLayoutManager = new LinearLayoutManager(EmployeeOrdersActivity.this);
        orderInformationLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEmployeeOrders.setLayoutManager(orderInformationLinearLayoutManager);

        //to display total amount
        txtTotal.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(totalAmount));
    }

    /**
     * Refills filterSales with each merged order that has at least one order number containing
     * text, as a case-sensitive substring. Searching 12 keeps rows numbered 1203 or 4120. An empty
     * query leaves the list cleared and asks for a full reload, whose reply builds a new list and
     * adapter.
     */
    private void filterSales(String text) {
        filterSales.clear();
        if (text.equals("")) {
            presenter.loadEmployeeOrders();
            return;
        }
        for (EmployeeOrdersItem eoi : originalSales.values()) {
            for (String orderNumber : eoi.getOrderNumberList()) {
                // keep the orders whose order number contains the searched text
                if (orderNumber.contains(text)) {
                    filterSales.add(eoi);
                    // Stops at the first matching number, so a merged row is added only once even
                    // when several of its numbers match.
                    break;
                }
            }
        }

    }

    private RecyclerView.ItemDecoration newItemDecoration() {
        return new DashboardItemDecoration(5);
    }

    /**
     * Fetches the orders for UserManager's employee id in the background and posts the reply to
     * employeeOrdersHandler, where message 111 handles an EmployeeOrderResponse.
     */
    @Override
    public void loadEmployeeOrders() {
        EmployeeOrdersRequest request = new EmployeeOrdersRequest(WaiterPadApplication.getServiceContext(),
                UserManager.getInstance().getEmployeeId());
        new EmployeeOrdersAsync(EmployeeOrdersActivity.this, employeeOrdersHandler)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Handles replies from the load, terminal payment, reason lookup and visit cancellation tasks.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler employeeOrdersHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    EmployeeOrderResponse employeeOrderResponse = (EmployeeOrderResponse) msg.obj;

                    // A reply without sales leaves the current list and total as they were.
                    if (employeeOrderResponse.getSales() != null) {
                        presenter.setAdapter(employeeOrderResponse);
                    }
                    break;
                case 123: {
                    // The set starts with the sentinel, so a size of 1 afterwards means no line
                    // names a real visit. Lines with ids [sentinel, V1, V1, V2] give {sentinel,
                    // V1, V2}, size 3, so reasons are fetched first. With only sentinel lines, the
                    // cancel proceeds at once.
                    mainOrganisedVisitIdSet.clear();
                    mainOrganisedVisitIdSet.add(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);

                    EmployeeOrdersItem ordersItem = filterSales.get(cancelIndex);
                    List<EmployeeOrderSalesLine> orderSales = ordersItem.getSalesItems();
                    // Reads the first payment line, so the order must have at least one.
                    paymentMethodId = ordersItem.getPaymentLines().get(0).getPaymentMethodId();

                    // Add the main visit id in the visits list
                    for (EmployeeOrderSalesLine line : orderSales) {
                        mainOrganisedVisitIdSet.add(line.getMainOrganisedVisitId());
                    }
                    if (mainOrganisedVisitIdSet.size() == 1) {
                        proceedWithCancelOrderFlow();
                    } else {
                        findReason();
                    }
                    // The removal comes after the branch. On the direct path the set is empty
                    // before any later step reads it again. On the reason path the reply comes
                    // asynchronously, after the removal, and finds {V1, V2}.
                    mainOrganisedVisitIdSet.remove(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);
                    break;
                }
                case 131:
                    FindReasonsResponse findReasonsResponse = (FindReasonsResponse) msg.obj;
                    // Without any reason the flow stops here and no message is shown.
                    if (findReasonsResponse.getResultList() == null || findReasonsResponse.getResultList().isEmpty()) {
                        break;
                    }
                    // The counter is set before any request starts. The first reason's id is used
                    // for every visit, so {V1, V2} sends two requests and the count starts at 2.
                    pendingVisitCancelCount = mainOrganisedVisitIdSet.size();
                    for (String visitId : mainOrganisedVisitIdSet) {
                        cancelOrganisedVisit(visitId, findReasonsResponse.getResultList().get(0).getId());
                    }
                    break;
                case 129:
                    CancelOrganisedVisitResponse cancelOrganisedVisitResponse = (CancelOrganisedVisitResponse) msg.obj;
                    // With two visits, the first reply takes the count to 1 and is ignored. Only
                    // the reply that reaches 0 has its result examined.
                    if (--pendingVisitCancelCount > 0) {
                        break;
                    }
                    // A null validation result ends the flow without a message.
                    if (cancelOrganisedVisitResponse.getCancelOrganisedVisitValidationResult() != null) {
                        // Stays true when no line carries the sentinel, meaning every line names a
                        // real visit. In that case only the toast is shown and no POS order is
                        // sent. Otherwise the sentinel lines still go through
                        // proceedWithCancelOrderFlow.
                        boolean hasOnlyExhibitionSlave = true;
                        for (EmployeeOrderSalesLine line : filterSales.get(cancelIndex).getSalesItems()) {
                            if (line != null && line.getMainOrganisedVisitId() != null && line.getMainOrganisedVisitId().equals(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID)) {
                                hasOnlyExhibitionSlave = false;
                                break;
                            }
                        }
                        if (hasOnlyExhibitionSlave) {
                            Utils.showToast(getString(R.string.order_cancelled), displayToastTimeout);
                            break;
                        }
                        proceedWithCancelOrderFlow();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Entry point for cancelling the row at index. setPaymentMethods runs before the dialog,
     * because the dialog shows basketPayments and every later step reads multiPaymentAmount.
     */
    @Override
    public void cancelOrder(int index) {
        cancelIndex = index;
        setPaymentMethods();

        EmployeeOrdersItem employeeOrdersItem = filterSales.get(index);

        // show confirmation dialog
        RefundConfirmDialog refundConfirmDialog = new RefundConfirmDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), basketPayments, WaiterPadApplication.getStringFromId(R.string.cancel_order_confirmation), new RefundConfirmDialog.RefundConfirmDialogListener() {
            @Override
            public void onOkButtonPressed() {
                // Three routes after confirmation. A terminal payment runs when the 841 version
                // check passes and the first payment line has a non-empty order id. On versions
                // after 810 the visits are collected as in message 123. Otherwise the cancel goes
                // straight to proceedWithCancelOrderFlow.
                if (VersionManager.isAfterRCXVersion841() && employeeOrdersItem.getPaymentLines().get(0).getOrderId() != null && !employeeOrdersItem.getPaymentLines().get(0).getOrderId().isEmpty()) {
                    adyenRefundPayment();
                } else {
                    if (VersionManager.isAfterRCXVersion810()) {
                        mainOrganisedVisitIdSet.clear();
                        mainOrganisedVisitIdSet.add(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);

                        EmployeeOrdersItem ordersItem = filterSales.get(index);
                        List<EmployeeOrderSalesLine> orderSales = ordersItem.getSalesItems();
                        paymentMethodId = ordersItem.getPaymentLines().get(0).getPaymentMethodId();

                        // Add the main visit id in the visits list
                        for (EmployeeOrderSalesLine line : orderSales) {
                            mainOrganisedVisitIdSet.add(line.getMainOrganisedVisitId());
                        }
                        if (mainOrganisedVisitIdSet.size() == 1) {
                            proceedWithCancelOrderFlow();
                        } else {
                            findReason();
                        }
                        mainOrganisedVisitIdSet.remove(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);
                    } else {
                        proceedWithCancelOrderFlow();
                    }
                }
            }

            // Dismissing leaves cancelIndex and the payment data set but starts nothing.
            @Override
            public void onCancelButtonClicked() {

            }
        });
        refundConfirmDialog.show();
    }

    private CurrencyCodeType getCurrencyCodeType() {
        return CurrencyCodeType.Companion.getCurrencyCodeTypeBySymbol(LanguageManager.getInstance().getCurrencySign());
    }

    /**
     * Starts a terminal payment for the card amount of the order being cancelled and posts the
     * result to employeeOrdersHandler. The terminal is found by the serial number stored in
     * preferences; with no match, an alert is shown and nothing is sent.
     */
    private void adyenRefundPayment() {
        AdyenTerminal adyenTerminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));
        if (adyenTerminal == null) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), getString(R.string.no_selected_terminal_found), null).show();
            return;
        }

        orderEntity = new OrderEntity();
        // The reference is the last hyphen-separated group of a random UUID, 12 hex characters,
        // and is kept on orderEntity.
        String temp = UUID.randomUUID().toString();
        temp = temp.substring(temp.lastIndexOf("-") + 1);
        orderEntity.setTransactionReference(temp);

        // After setPaymentMethods the card entry is negative, so a card payment of 12.50 is passed
        // here as -12.50.
        final TerminalAPIRequest request = OrderManager.getInstance().buildAdyenTerminalApiRequest(orderEntity.getTransactionReference(), adyenTerminal, multiPaymentAmount.get(PaymentType.CARD.getValue()));

        new AdyenPaymentAsync(EmployeeOrdersActivity.this, employeeOrdersHandler, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    private void refundAdyen(EmployeeOrdersItem item) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        String uuId = String.valueOf(System.currentTimeMillis() / 1000);
        AdyenTerminal adyenTerminal = Utils.findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));
        if (adyenTerminal == null) {
            new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), getString(R.string.no_selected_terminal_found), null).show();
            return;
        }
        AdyenRefundRequest adyenRefundRequest = new AdyenRefundRequest();
        Amount amount = new Amount();
        amount.setCurrency(getCurrencyCodeType().getCurrencyCode());
        amount.setValue(item.getPaymentLines().get(0).getAmount());

        adyenRefundRequest.setAmount(amount);
        adyenRefundRequest.setMerchantAccount(adyenData.getSaleId());
        adyenRefundRequest.setReference(uuId);

        Log.d("refundAdyen", "adyenRefundRequest: " + new Gson().toJson(adyenRefundRequest));

        new WebService().refundPaymentAdyen(adyenData.getApiKey(), adyenRefundRequest, item.getPaymentLines().get(0).getOrderId(), new Callback<AdyenRefundResponse>() {
            @Override
            public void onResponse(Call<AdyenRefundResponse> call, Response<AdyenRefundResponse> response) {
                if (Objects.equals(response.body().getStatus(), "received")) {
                    mainOrganisedVisitIdSet.clear();
                    mainOrganisedVisitIdSet.add(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);

                    EmployeeOrdersItem ordersItem = filterSales.get(cancelIndex);
                    List<EmployeeOrderSalesLine> orderSales = ordersItem.getSalesItems();
                    paymentMethodId = ordersItem.getPaymentLines().get(0).getPaymentMethodId();

                    // Add the main visit id in the visits list
                    for (EmployeeOrderSalesLine line : orderSales) {
                        mainOrganisedVisitIdSet.add(line.getMainOrganisedVisitId());
                    }
                    if (mainOrganisedVisitIdSet.size() == 1) {
                        proceedWithCancelOrderFlow();
                    } else {
                        findReason();
                    }
                    mainOrganisedVisitIdSet.remove(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID);
                } else {
                    Utils.showToast(response.body().getMessage(), displayToastTimeout);
                }
            }

            @Override
            public void onFailure(Call<AdyenRefundResponse> call, Throwable t) {
                Utils.showToast(t.getLocalizedMessage(), displayToastTimeout);
            }
        });
    }

    /**
     * Chooses how the reversal continues from the payment types that setPaymentMethods made
     * non-zero; the amounts are negative, hence the != 0 tests. Example: an order paid only in
     * cash, 20.00, leaves wallet and account at 0 and takes the table route. The wallet is checked
     * first, so an order with both wallet and account payments goes to the wallet screen and not
     * to customer selection.
     */
    private void proceedWithCancelOrderFlow() {
        if (multiPaymentAmount.get(PaymentType.DIGITAL_WALLET.getValue()) != 0) {
            Intent intent = new Intent(EmployeeOrdersActivity.this, DigitalWalletActivity.class);
            intent.putExtra("from", "checkout");
            startActivityForResult(intent, 109);
            Global.activityStartAnimationRightToLeft(EmployeeOrdersActivity.this);
        } else if (multiPaymentAmount.get(PaymentType.TO_GO_ACCOUNT.getValue()) != 0) {
            openCustomerSelectionScreen();
        } else {
            // With tables enabled, a virtual table is created and its reply, message 47, continues
            // the flow. Without tables, the fixed without-table id is used, and if sales are
            // already cached there the user is first asked to delete them.
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                proceedToCreateVirtualTable();
            } else {
                tableId = Global.WITHOUT_TABLE_TABLE_ID;
                if (OrderManager.getInstance().getOriginalTableOrder(tableId).getTableSales().size() > 0) {
                    deleteConfirmation();
                } else {
                    proceedToSendPosOrder();
                }
            }
        }
    }

    /**
     * Asks for reasons of type 11 with no id filter and both cancel-cost includes off. Message 131
     * takes the first result as the reason for every visit.
     */
    private void findReason() {
        Includes includes = new Includes();
        includes.setCancelCostSensitive(false);
        includes.setCancelCostPercentagePeriods(false);
        FindReasonsCriteria findReasonsCriteria = new FindReasonsCriteria();
        findReasonsCriteria.setId(null);
        findReasonsCriteria.setReasonType(11);
        findReasonsCriteria.setIncludes(includes);
        FindReasonsRequest request = new FindReasonsRequest(WaiterPadApplication.getServiceContext(), findReasonsCriteria);
        new FindReasonsAsync(EmployeeOrdersActivity.this, employeeOrdersHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Cancels one visit with the given reason and the order's first payment method. Message 129
     * counts the replies down.
     */
    private void cancelOrganisedVisit(String visitId, String reasonId) {
        CancelOrganisedVisitCriteria criteria = new CancelOrganisedVisitCriteria();
        criteria.setOrganisedVisitId(visitId);
        criteria.setReasonId(reasonId);
        criteria.setPaymentMethodId(paymentMethodId);
        CancelOrganisedVisitRequest request = new CancelOrganisedVisitRequest(WaiterPadApplication.getServiceContext(), criteria);
        new CancelOrganisedVisitAsync(EmployeeOrdersActivity.this, employeeOrdersHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Opens customer selection preset to the order's customer. onActivityResult continues only on
     * resultCode 1001.
     */
    private void openCustomerSelectionScreen() {
        Intent intent = new Intent(EmployeeOrdersActivity.this, CustomerSelectionActivity.class);
        intent.putExtra("from", "checkout");
        intent.putExtra(Global.CUSTOMER_ID, filterSales.get(cancelIndex).getCustomerId());
        startActivityForResult(intent, 1000);
        Global.activityStartAnimationRightToLeft(EmployeeOrdersActivity.this);
    }

    /**
     * Names the virtual table after SectionManager's next express checkout count; the reply goes
     * to virtualHandler as message 47.
     */
    private void proceedToCreateVirtualTable() {
        CreateVirtualTableRequest request = OrderManager.getInstance().buildCreateVirtualTableRequest(String.valueOf(SectionManager.getInstance().getNextExpressCheckoutCount()));
        new CreateVirtualTableAsync(EmployeeOrdersActivity.this, virtualHandler, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Sends the order's sales lines as a POS order on tableId, together with a table status
     * request that matches the table preference. Replies arrive on virtualHandler.
     */
    private void proceedToSendPosOrder() {
        Object tableStatusRequest = null;
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            tableStatusRequest = OrderManager.getInstance().buildGetSalesZoneStatus(tableId);
        } else {
            tableStatusRequest = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }

        SendPosOrderRequest request;
        // An empty set, or one holding only the sentinel, means no line belongs to an organised
        // visit, so the plain sales-line builder is used. Otherwise the lines are built with the
        // exhibition variant.
        if (mainOrganisedVisitIdSet.isEmpty() || (mainOrganisedVisitIdSet.size() == 1
                && mainOrganisedVisitIdSet.contains(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID))) {
            // The set is empty when this runs after the collecting code removed the sentinel. It
            // holds only the sentinel when the without-table path reaches here before that
            // removal.
            request = OrderManager.getInstance().buildSendOrderRequestWithSalesLines(filterSales.get(cancelIndex).getSalesItems(), tableId, filterSales.get(cancelIndex).getCustomerId());
        } else {
            request = OrderManager.getInstance().buildSendOrderRequestWithExhibitionSalesLines(filterSales.get(cancelIndex).getSalesItems(), tableId, filterSales.get(cancelIndex).getCustomerId());
        }
        new CancelOrderAsync(EmployeeOrdersActivity.this, virtualHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, tableStatusRequest);
    }

    /**
     * Converts the order's payment lines into multiPaymentAmount and basketPayments. Each type
     * starts at 0.0, and TOTAL_AMOUNT starts at minus the order total, for example -15.00.
     */
    private void setPaymentMethods() {
        multiPaymentAmount = new HashMap<>();
        basketPayments.clear();
        multiPaymentAmount.put(PaymentType.CASH.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.CARD.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.INVOICE.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.E_PURSE.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.TO_BE_RETURNED.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.REMAINING_AMOUNT.getValue(), 0.0);
        multiPaymentAmount.put(PaymentType.TOTAL_AMOUNT.getValue(), -1 * filterSales.get(cancelIndex).getTotalAmount());

        // Sums the lines whose id is the sentinel and notes whether any line has a real visit. A
        // null line or a null id counts toward neither.
        double withOutMainVisitIdOrderTotal = 0;
        boolean hasOnlyExhibitionSlave = true;
        for (EmployeeOrderSalesLine line : filterSales.get(cancelIndex).getSalesItems()) {
            if (line != null && line.getMainOrganisedVisitId() != null) {
                if (line.getMainOrganisedVisitId().equals(Global.WITHOUT_MAIN_ORGANISED_VISIT_ID)) {
                    withOutMainVisitIdOrderTotal += line.getTotalPrice();
                } else {
                    hasOnlyExhibitionSlave = false;
                }
            }
        }
        for (PaymentLine paymentLine : filterSales.get(cancelIndex).getPaymentLines()) {

            //set order
            int key = OrderManager.getInstance().getPaymentMethodFromId(paymentLine.getPaymentMethodId());
            BasketPayment basketPayment = new BasketPayment();
            basketPayment.setPaymentMethodId(paymentLine.getPaymentMethodId());
            // When no line has a real visit, each payment line is reversed in full. Cash 10.00 and
            // card 5.00 give basket payments of 10.00 and 5.00 and map entries CASH -10.00 and
            // CARD -5.00. Lines of the same type add up under one key.
            if (hasOnlyExhibitionSlave) {
                basketPayment.setAmount(paymentLine.getAmount());
                multiPaymentAmount.put(key, multiPaymentAmount.get(key) + (-1 * paymentLine.getAmount()));
            } else {
                // When some lines have visits, only the first payment line is used, carrying the
                // total of the sentinel lines. Example: lines of 8.00 without a visit and 12.00
                // with one, paid by card 20.00, give one basket payment of 8.00 and CARD -8.00.
                if (!basketPayments.isEmpty()) {
                    continue;
                }
                basketPayment.setAmount(withOutMainVisitIdOrderTotal);
                multiPaymentAmount.put(key, multiPaymentAmount.get(key) + (-1 * withOutMainVisitIdOrderTotal));
            }

            basketPayments.add(basketPayment);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's locale through Utils.changeLocale after every configuration change
        // delivered here.
        Utils.changeLocale();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employee_orders, menu);

        // The search view filters the list live. The title is hidden while the search field is
        // open and shown again when it closes.
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint(LanguageManager.getInstance().getSearch());

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvToolbarTitle.setVisibility(View.GONE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvToolbarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each change. Returning true marks the submit as
                // handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first load reply filterSales is null, and typing is ignored. An empty
                // query clears the list and starts a reload, so the old adapter briefly shows no
                // rows.
                if (filterSales == null) {
                    return true;
                }
                filterSales(newText);
                employeeOrdersAdapter.notifyDataSetChanged();
                return true;
            }
        });
        MenuItem menuItem = menu.findItem(R.id.action_history);

        // The payment history item is shown only when setting_payment_status is on.
        if (getPaymentStatus()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_history) {
            openMyPayHistory();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resumes flows that started other activities: 109 after the wallet screen, 1000 after
     * customer selection, and 8960 and 8961 after the Bluetooth picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only requests 0, 8960 and 8961 fall through to the resultCode handling below.
            // Requests 109 and 1000 return early.
            case 0:
                break;
            case 8961:
                // The checkout receipt's picker: it prints the screen's own receipt, or reports the
                // checkout with a failed print.
                if (WaiterPadApplication.mbtSocket != null) {
                    sendDataToDevice();
                } else {
                    virtualHandler.sendEmptyMessage(16);
                }
                break;
            // 8960 belongs to the adapter's reprint. Without a socket, the list reloads and the
            // adapter is told the print failed. Exceptions are logged and caught, so a print error
            // does not propagate.
            case 8960:
                try {
                    if (WaiterPadApplication.mbtSocket != null) {
                        employeeOrdersAdapter.sendDataToDevice();
                    } else {
                        presenter.loadEmployeeOrders();
                        employeeOrdersAdapter.directPrintSucess(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 109:
                // A result without a wallet stops the cancel here.
                if (data != null && data.hasExtra(Global.DIGITAL_WALLET)) {
                    DigitalWallet digitalWallet = (DigitalWallet) data.getSerializableExtra(Global.DIGITAL_WALLET);
                    // The id of the wallet's matching linked card is stored in OrderManager. The
                    // table route then runs as in proceedWithCancelOrderFlow, but it tests cached
                    // orders with isCacheOrderPresent.
                    OrderManager.getInstance().setDivisionCardId(getDivisionCardId(digitalWallet));
                    if (!Prefs.getKeyBoolean("without_table_preference")) {
                        proceedToCreateVirtualTable();
                    } else {
                        tableId = Global.WITHOUT_TABLE_TABLE_ID;
                        if (OrderManager.getInstance().isCacheOrderPresent(tableId)) {
                            deleteConfirmation();
                        } else {
                            proceedToSendPosOrder();
                        }
                    }
                }
                return;
            case 1000:
                // resultCode 1001 must come with extras holding Global.PERSON_CARD_ID, which is
                // kept for the checkout task.
                if (resultCode == 1001) {
                    personCardId = data.getExtras().getString(Global.PERSON_CARD_ID);
                    if (!Prefs.getKeyBoolean("without_table_preference")) {
                        proceedToCreateVirtualTable();
                    } else {
                        tableId = Global.WITHOUT_TABLE_TABLE_ID;
                        if (OrderManager.getInstance().isCacheOrderPresent(tableId)) {
                            deleteConfirmation();
                        } else {
                            proceedToSendPosOrder();
                        }
                    }
                }
                return;
            default:
                return;
        }
        // resultCode 1 restarts the screen with its own intent, reloading everything. resultCode 2
        // reports an occupied virtual table and reads tableToCancel, which only message 47 sets.
        if (resultCode == 1) {
            this.finish();
            startActivity(getIntent());
        } else if (resultCode == 2) {
            if (!Prefs.getKeyBoolean("without_table_preference")) {
                // With setting_disp_table_name on, the first argument is empty and the description
                // is used; otherwise the virtual-table label and the generated trimmed name are
                // used.
                String text = String.format(getString(R.string.msg_express_occupied)
                        , Prefs.getKeyBoolean("setting_disp_table_name") ? "" : getString(R.string.virtual_table)
                        , Prefs.getKeyBoolean("setting_disp_table_name") ? tableToCancel.getDescription() : tableToCancel.getGeneratedTrimmedName());
                CommonDialog commonDialog = new CommonDialog(EmployeeOrdersActivity.this,
                        LanguageManager.getInstance().getConfirmation(),
                        text, null);
                commonDialog.show();
            }
        }
    }

    /**
     * Returns the id of the linked card whose number equals the wallet's card number. If several
     * match, the last one wins; if none does, it returns null.
     */
    private String getDivisionCardId(DigitalWallet digitalWallet) {
        String divisionCardId = null;
        for (LinkedCards linkedCards : digitalWallet.getLinkedCards()) {
            if (linkedCards.getCardNumber().equals(digitalWallet.getCardNumber())) {
                divisionCardId = linkedCards.getId();
            }
        }
        return divisionCardId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // Posted 10 ms later, after the layout pass has had a chance to give tvToolbarTitle a
        // measured width.
        new Handler().postDelayed(run, 10);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        Global.activityFinishAnimationLeftToRight(EmployeeOrdersActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "EmployeeOrdersActivity");
    }

    private boolean getPaymentStatus() {
        return Prefs.getKeyBoolean("setting_payment_status");
    }

    /**
     * Opens another installed app's launch activity with flags that clear its task. If the package
     * is absent, getLaunchIntentForPackage returns null and nothing happens. The toast shows only
     * when an intent exists but no activity resolves it.
     */
    private void openMyPayHistory() {
        String myPayDeskPackageName = "eu.ingenico.mypaydesk";
        Intent intent = getPackageManager().getLaunchIntentForPackage(myPayDeskPackageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);

            } else {
                Utils.showToast(getString(R.string.error_mypayapp_not_installed));
            }
        }
    }

    private String getEncodedString(String text) {
        String result = null;
        try {
            result = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Handles messages from the virtual table, cancel order, recalculate, checkout and delete
     * tasks, and from sendDataToDevice, dispatching on msg.what.
     */
    private Handler virtualHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 47: {
                    CreateVirtualTableResponse response = (CreateVirtualTableResponse) msg.obj;
                    // On success the virtual page is added only if SectionManager does not have it
                    // yet, and a table structure broadcast is sent. The new table then becomes
                    // both tableId and tableToCancel, and the order is sent to it.
                    if (response.isResult()) {
                        if (!SectionManager.getInstance().isVirtualPageAdded()) {
                            SectionManager.getInstance().getNewPages();
                            SectionManager.getInstance().markVirtualPageVisible();
                            SectionManager.getInstance().sendTableStructureUpdateBroadcast();
                        }

                        SectionTable table = SectionManager.getInstance().getTable(response.getTable().getId());
                        tableToCancel = table;
                        tableId = table.getId();
                        proceedToSendPosOrder();
                    } else {
                        showVirtualResponseError(response);
                    }
                    break;
                }
                // 19, 30, 93 and 97 all show the generic error dialog, which ends the flow.
                case 19:
                case 30:
                case 93:
                    new CommonDialog(EmployeeOrdersActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
                // 31, 66 and 125 each carry a SendPosOrderResponse and move on to recalculation
                // through startCheckoutActivity.
                case 31: {
                    SendPosOrderResponse sendPosOrderResponse = (SendPosOrderResponse) msg.obj;
                    startCheckoutActivity(sendPosOrderResponse);
                    break;
                }
                case 66:
                case 125: {
                    SendPosOrderResponse checkoutAfterPrintResponse = (SendPosOrderResponse) msg.obj;
                    startCheckoutActivity(checkoutAfterPrintResponse);
                    break;
                }
                case 126: {
                    SendPosOrderResponse sendPosOrderErrorResponse = (SendPosOrderResponse) msg.obj;
                    // Only NEGATIVE_SALES_NOT_ALLOWED gets its own message. Any other error, or a
                    // null response, shows the generic dialog.
                    if (sendPosOrderErrorResponse != null
                            && sendPosOrderErrorResponse.getErrorCode().equals("NEGATIVE_SALES_NOT_ALLOWED")) {
                        new CommonDialog(EmployeeOrdersActivity.this,
                                LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getNegativeSalesNotAllowed()).show();
                        break;
                    }
                    new CommonDialog(EmployeeOrdersActivity.this,
                            LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
                }
                // Carries no payload here; the POS order is sent again for the current tableId.
                case 95:
                    proceedToSendPosOrder();
                    break;
                case 96: {
                    // Copies the recalculated article sales ids into the stored request.
                    // basketPayments is reattached so the payments sit on whatever request
                    // updateArticleSalesId returns. The checkout then runs with the negated
                    // per-type amounts and personCardId, which is null unless a customer was
                    // picked.
                    RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) msg.obj;
                    recalculateBasketRequest = OrderManager.getInstance().updateArticleSalesId(recalculateBasketRequest, recalculateBasketResponse);
                    recalculateBasketRequest.getBasket().setPayments(basketPayments);
                    new AllInOneCheckoutBasketAsync(EmployeeOrdersActivity.this, virtualHandler, recalculateBasketResponse, tableId, filterSales.get(cancelIndex).getCustomerId(), multiPaymentAmount, personCardId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketRequest);
                    break;
                }
                case 15:
                case 65: {
                    // 15 and 65 mean the checkout succeeded, and sendDataToDevice posts 15 after
                    // printing. The popup reloads the list through its callback; without the
                    // popup, the list reloads at once.
                    String message = LanguageManager.getInstance().getCheckoutSuccess();
                    if (displayConfirmationPopup) {
                        showCheckoutDialog(message);
                    } else {
                        presenter.loadEmployeeOrders();
                        Utils.showToast(message, displayToastTimeout);
                    }
                    break;
                }
                // The checkout failed. The server message fills the dialog, or is appended to the
                // toast when there is one.
                case 72: {
                    CheckoutBasketResponse checkoutBasketResponse = (CheckoutBasketResponse) msg.obj;
                    if (displayConfirmationPopup) {
                        new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getCheckoutFail(), checkoutBasketResponse.getMessage(), null).show();
                    } else {
                        if (checkoutBasketResponse.getMessage() != null) {
                            Utils.showToast(LanguageManager.getInstance().getCheckoutFail() + "\n" + checkoutBasketResponse.getMessage());
                        } else {
                            Utils.showToast(LanguageManager.getInstance().getCheckoutFail());
                        }
                    }
                    break;
                }
                case 97:
                    new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
                case 51: {
                    // Receipt bytes from the checkout. A null payload, or one of 20 bytes or
                    // fewer, counts as nothing to print: the list reloads and the
                    // success-with-print-failure dialog shows even when popups are off. A 300-byte
                    // payload starts Bluetooth printing in mode 0.
                    directPrintData = (byte[]) msg.obj;
                    if (directPrintData != null && directPrintData.length > 20) {
                        mPrintType = 0;
                        startBluetoothConnection();
                    } else {
                        presenter.loadEmployeeOrders();
                        String message1 = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                        showCheckoutDialog(message1);
                    }
                    break;
                }
                // The checkout succeeded but printing did not. sendDataToDevice posts this on
                // IOException, and request 8961 posts it when there is no socket.
                case 16: {
                    String message = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                    if (displayConfirmationPopup) {
                        showCheckoutDialog(message);
                    } else {
                        presenter.loadEmployeeOrders();
                        Utils.showToast(message, displayToastTimeout);
                    }
                    break;
                }
            }
            return false;
        }
    });

    /**
     * Offline, an alert is shown and nothing is sent. Otherwise it builds the recalculate request
     * from the sent order's table sales, tagged as a dashboard checkout, with tableId, the
     * reversal payments and a context of the selected cashier, device MAC and point of sale.
     * virtualHandler handles the reply in message 96.
     */
    private void startCheckoutActivity(SendPosOrderResponse sendPosOrderResponse) {
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(EmployeeOrdersActivity.this,
                    LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        recalculateBasketRequest = OrderManager.getInstance().buildRecalculateBasketRequest(sendPosOrderResponse.getTableSaleCollection(), RecalculateBasketResponse.RecalculateCalledFrom.DASHBOARD_CHECKOUT_ORDER);
        recalculateBasketRequest.setTableId(tableId);
        recalculateBasketRequest.getBasket().setPayments(basketPayments);
        WaiterPadContext waiterPadContext = new WaiterPadContext();
        waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
        waiterPadContext.setMacId(Utils.getMacAddress());
        waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
        recalculateBasketRequest.setWaiterPadContext(waiterPadContext);
        new RecalculateBasketAsync(EmployeeOrdersActivity.this, virtualHandler, tableId, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketRequest);
    }

    private void showCheckoutDialog(String message) {
        // Keeps the dialog in commonDialog; its callback reloads the list.
        commonDialog = new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getSuccess(), message, () -> presenter.loadEmployeeOrders());
        commonDialog.show();
    }
    /**
     * Maps three known virtual-table error codes to specific messages; any other code gets the
     * generic virtual-table failure.
     */
    private void showVirtualResponseError(CreateVirtualTableResponse response) {
        switch (response.getErrorCode()) {
            case "CSP_SERVICE_INTERNAL_SYSTEM_ERROR":
                new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalServiceError(), null).show();
                break;
            case "CSP_SERVICE_CONNECTION_ERROR":
                new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null).show();
                break;
            case "MISSING_DESCRIPTION":
                new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMissingDescription(), null).show();
                break;
            default:
                new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getVirtualTableFail(), null).show();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting all pending items of the table.
     */
    protected void deleteConfirmation() {
        // Only OK deletes. Cancelling keeps the cached items, and the reversal is not sent.
        CommonConfirmDialog exitWithoutSaving = new CommonConfirmDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getDeleteOrderTitle(), LanguageManager.getInstance().getClearAllTableItems(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onOkButtonPressed() {
                deletePendingAllItems();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
        exitWithoutSaving.show();
    }

    /**
     * Zeroes the quantity of horeca sales and clears the customer on every cached sale of tableId,
     * updates the cache, then sends the deletion with locked-item and table status requests. With
     * neither a send request nor a non-horeca item, the order is reported as not placed. The
     * network check comes after the cache update, so offline the cache has already changed.
     */
    private void deletePendingAllItems() {
        ArrayList<NonHorecaItem> nonHorcaItemsList = OrderManager.getInstance().getNonHorecaItemsList(tableId);
        OrderEntity order = OrderManager.getInstance().getTableOrder(tableId);
        int tableSaleSize = order.getTableSales().size();
        for (int x = 0; x < tableSaleSize; x++) {
            TableSale tableSale = order.getTableSales().get(x);
            if (OrderManager.getInstance().isHoreca(tableSale)) {
                tableSale.setQuantity(0);
            }
            tableSale.setCustomerId(null);
        }
        CacheOrderManager.getInstance().updateCache(order);
        SendPosOrderRequest request = OrderManager.getInstance().updateSendOrderRequest(tableId, order, true);
        Object tableStatusRequest = null;
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            tableStatusRequest = OrderManager.getInstance().buildGetSalesZoneStatus(tableId);
        } else {
            tableStatusRequest = OrderManager.getInstance().buildTableSalesWithoutTableReq();
        }
        if (request != null || nonHorcaItemsList.size() != 0) {
            if (!NetworkManager.getInstance().isNetworkConnected()) {
                new CommonDialog(EmployeeOrdersActivity.this,
                        LanguageManager.getInstance().getAlert(),
                        LanguageManager.getInstance().getNetworkError(), null).show();
                return;
            }
            new DeleteAllSentOrderAsync(EmployeeOrdersActivity.this, virtualHandler, nonHorcaItemsList, tableId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, OrderManager.getInstance().getListLockedItemRequest(tableId), request, tableStatusRequest);
        } else {
            new CommonDialog(EmployeeOrdersActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getOrderNotPlaced(), null).show();
        }
    }

    protected void startBluetoothConnection() {
        // Without a socket the picker opens, and printing resumes in onActivityResult under
        // request 8961; 8960 is the list's reprint.
        if (WaiterPadApplication.mbtSocket == null) {
            Intent i = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(i, 8961);
        } else {
            // An IOException here leaves bluetoothOutputStream null; sendDataToDevice fetches the
            // stream again itself.
            OutputStream outputStream = null;
            try {
                outputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bluetoothOutputStream = outputStream;
            sendDataToDevice();
        }
    }

    /**
     * In mode 0 it writes a mode command with FontStyleVal, the receipt bytes, a second fixed
     * command sequence and then five bytes of value 13, and flushes. Success posts 15, and an
     * IOException posts 16. Any other mPrintType writes and posts nothing. The callers shown check
     * WaiterPadApplication.mbtSocket before calling.
     */
    private void sendDataToDevice() {
        try {
            bluetoothOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            if (mPrintType == 0) {
                byte[] FontSixMode = {0x1B, '!', FontStyleVal};
                bluetoothOutputStream.write(FontSixMode);

                bluetoothOutputStream.write(directPrintData);
                byte[] OpenDrawerEsc = {0x1B, 0x70, 0x00, 0x3c, 0x78};
                bluetoothOutputStream.write(OpenDrawerEsc);

                bluetoothOutputStream.write(13);
                bluetoothOutputStream.write(13);
                bluetoothOutputStream.write(13);
                bluetoothOutputStream.write(13);
                bluetoothOutputStream.write(13);
                bluetoothOutputStream.flush();

                Message msg = Message.obtain();
                msg.what = 15;
                virtualHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 16;
            virtualHandler.sendMessage(msg);
        }
    }
}
