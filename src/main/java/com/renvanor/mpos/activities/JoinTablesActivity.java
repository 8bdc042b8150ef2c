/*
 * Lets a waiter pick tables in one of three modes chosen by the intent's purpose extra: join
 * tables across the visible pages, disjoin the tables grouped with the selected table, or check
 * out the selected table's occupied group together. setupViewPager fills a JoinTablePageAdapter
 * with JoinTableFragment pages, and the action button reads the adapter's selected tables to send
 * a join or disjoin request, or to start a status request for checkout. Each background task
 * reports back through its own Handler by message code. Join and disjoin results end in a dialog
 * whose OK button closes the screen. Checkout chains two tasks: the status reply merges the
 * selected tables' orders into one basket and starts a recalculation. The recalculation reply then
 * opens CheckoutActivity, whose result marks the tables available and closes this screen.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.JoinTablePageAdapter;
import com.renvanor.mpos.adapters.JoinTableTabsAdapter;
import com.renvanor.mpos.asynctasks.DisJoinTablesAsync;
import com.renvanor.mpos.asynctasks.GetCurrentStatusAsync;
import com.renvanor.mpos.asynctasks.JoinTablesAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.PageDropDownEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.DisJoinTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.JoinTablesRequest;
import com.renvanor.mpos.entities.reqres.JoinTablesResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.fragments.JoinTableFragment;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Activity for joining, disjoining and checking out grouped tables.
 */
public class JoinTablesActivity extends BaseNfcActionbarActivity implements JoinTableTabsAdapter.TabClickListener {

    /**
     * Fields annotated with BindView stay null until ButterKnife.bind runs in onCreate, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.txtTitle)
    TextView mTitleTv;
    @BindView(R.id.imgToolbar)
    ImageView mImageTv;
    /**
     * Acts as the toolbar's back control, and its position in the window is subtracted when
     * updateTitle centres the title.
     */
    @BindView(2131297596)
    TextView homeTv;
    /**
     * Label of the action button; initActivityViews sets its text to match the screen's purpose.
     */
    @BindView(R.id.txtJoinTable)
    TextView txtJoinTable;

    /**
     * Page names for the tab strip, added in the same order as fragments go into
     * joinTablePageAdapter so a tab index equals a page index; only filled for the join purpose.
     */
    private ArrayList<String> titleList;
    /**
     * Basket built from the combined sales of all selected tables during checkout.
     */
    private Basket checkoutBasket;
    /**
     * Shared between checkoutHandler, which builds it, and recalculateHandler, which updates its
     * article sales ids from the response and hands it to CheckoutActivity.
     */
    private RecalculateBasketRequest recalculateBasketReq;

    // constant codes for calles activities result
    public static final int REQUEST_CODE = 1000;


    /**
     * Adapter for the tab strip; setSelection replaces it with a new instance on every page
     * change.
     */
    private JoinTableTabsAdapter tabsAdapter;
    /**
     * Purpose extra from the intent; the join and disjoin values are matched exactly, and any
     * other value is handled as checkout.
     */
    private String activityPurpose;
    /**
     * Table the screen was opened for; it is passed to every page fragment, and its ids key the
     * checkout request, context and task.
     */
    private SectionTable selectedTable;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpTables)
    ViewPager vpTables;
    @BindView(R.id.vpPageNames)
    ViewPager vpPageNames;

    @BindView(R.id.rplJoinTable)
    RippleView rplJoinTable;

    /**
     * Holds the page fragments and is the source of the selected tables read by the action button,
     * checkoutHandler and onActivityResult.
     */
    private JoinTablePageAdapter joinTablePageAdapter;
    private RecalculateBasketAsync recalculateBasketTask;
    /**
     * Ids of the selected tables that have orders, rebuilt on each status reply and sent both to
     * the recalculation task and to CheckoutActivity.
     */
    private ArrayList<String> associatedTables;
    /**
     * Occupied tables grouped with selectedTable, reordered so selectedTable comes first; only set
     * for checkout.
     */
    private ArrayList<SectionTable> associatedGroupedTableList;

    /**
     * Handler for accepting disjoin tables operation response
     */
    private Handler disjoinHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Code 105 leads to the success dialog and 106 to the failure dialog; any other code
            // shows nothing.
            switch (message.what) {
                case 105:
                    new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getDisJoinTableSuccess(),
                            new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            // Closing only from the OK callback keeps the success message on
                            // screen until the user confirms it.
                            JoinTablesActivity.this.finish();
                            Global.activityFinishAnimationLeftToRight(JoinTablesActivity.this);
                        }
                    }).show();
                    break;
                case 106:
                    new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getDisJoinTableFail(), null).show();
                    break;
            }
        }
    };
    /**
     * Handler for accepting join tables operation response
     */
    private Handler asyncHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 105:
                    // A 105 message without a response object shows no dialog and leaves the
                    // screen open.
                    if (message.obj != null) {
                        JoinTablesResponse joinTablesResponse = (JoinTablesResponse) message.obj;
                        if (joinTablesResponse.isResult()) {
                            /*
                                new table will be created for newly joined pages so refresh pages for adding the new table
                             */
                            if (!SectionManager.getInstance().isGroupedPageAdded()) {
                                SectionManager.getInstance().getNewPages();
                                SectionManager.getInstance().markGroupedPageVisible();
                            }
                            new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getJoinTableSuccess(),
                                    new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    JoinTablesActivity.this.finish();
                                    Global.activityFinishAnimationLeftToRight(JoinTablesActivity.this);
                                }
                            }).show();
                        } else {
                            String errorCode = joinTablesResponse.getErrorCode();
                            // Only this error code gets the missing-rights message, and every
                            // other failure code shows the generic join failure.
                            if (errorCode.equals("EMPLOYEE_TABLE_CHANGE_NOT_ALLOWED")) {
                                new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getNoRightsToChangeOrder(), null).show();
                            } else {
                                new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getJoinTableFail(), null).show();
                            }
                        }
                    }

                    break;
                case 106:
                    new CommonDialog(JoinTablesActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getJoinTableFail(), null).show();
                    break;
            }
        }
    };

    /**
     * Handler for order status of the tables selected for checkout.
     * Every selected table must have an order, otherwise the checkout is not started.
     */
    private Handler checkoutHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Code 55 arrives when the status task is done; the order check below uses
                // OrderManager's local order data and never reads the message object.
                case 55:
                    ArrayList<TableSale> combinedTableSales = new ArrayList<>();
                    int jointables = joinTablePageAdapter.getSelectedTables().size();
                    associatedTables = new ArrayList<>();
                    boolean hasOrder = true;
                    // Stops at the first selected table without an order, so one empty table
                    // blocks the whole checkout. For example, with tables A and B where B has no
                    // order, A's sales are collected, the alert is shown, and the method returns
                    // before any basket is built.
                    for (int i = 0; i < jointables; i++) {
                        SectionTable table = joinTablePageAdapter.getSelectedTables().get(i);
                        if (!OrderManager.getInstance().isOrderEmpty(table.getId())) {
                            // Sales are copied into a new list before merging, so the combined
                            // list is a separate list from the one the table order returns.
                            ArrayList<TableSale> tableSales = new ArrayList<>(OrderManager.getInstance().getTableOrder(table.getId()).getTableSales());
                            combinedTableSales.addAll(tableSales);
                            associatedTables.add(table.getId());
                        } else {
                            hasOrder = false;
                            String alertTitle = LanguageManager.getInstance().getAlert();
                            String alertMessage = LanguageManager.getInstance().getNoItemsOrdered();
                            new CommonDialog(JoinTablesActivity.this, alertTitle, alertMessage, null).show();
                            break;
                        }
                    }

                    if (!hasOrder)
                        return;

                    // All merged sales become one basket, and the recalculation request is built
                    // from it.
                    checkoutBasket = OrderManager.getInstance().getBasketOfTableSales(combinedTableSales);

                    // The network is checked only after the basket is built; without a connection
                    // the checkout stops with an alert and no task starts.
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        String alertTitle = LanguageManager.getInstance().getAlert();
                        String networkError = LanguageManager.getInstance().getNetworkError();
                        new CommonDialog(JoinTablesActivity.this, alertTitle, networkError, null).show();
                        return;
                    }
                    // The request is keyed by the id of the table the screen was opened for, while
                    // the context and the task below use its main table id.
                    recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(checkoutBasket,
                            selectedTable.getId());

                    WaiterPadContext waiterPadContext = new WaiterPadContext();
                    waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
                    waiterPadContext.setMacId(Utils.getMacAddress());
                    waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
                    // The table id goes into the context only when the without-table preference is
                    // off.
                    if (!Prefs.getKeyBoolean("without_table_preference")) {
                        waiterPadContext.setSalesZoneTableId(selectedTable.getMainTableId());
                    }
                    recalculateBasketReq.setWaiterPadContext(waiterPadContext);
                    // The task is kept in a field and reports to recalculateHandler; it receives
                    // the main table id and the ids of all tables that have orders.
                    recalculateBasketTask = new RecalculateBasketAsync(JoinTablesActivity.this, recalculateHandler, selectedTable.getMainTableId(), associatedTables);
                    recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);

                    break;
                case 56: {
                    String alertTitle = LanguageManager.getInstance().getAlert();
                    String serverUnreachableAlertMessage = LanguageManager.getInstance().getSomethingWentWrong();
                    new CommonDialog(JoinTablesActivity.this, alertTitle, serverUnreachableAlertMessage, null).show();
                }
                break;
            }
        }
    };

    /**
     * Receives the result of the recalculation started by checkoutHandler and relies on
     * recalculateBasketReq, associatedTables and selectedTable still holding the values set there.
     */
    private Handler recalculateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                // Code 96 carries the recalculation response; the request is updated with its
                // article sales ids before both are sent on, so CheckoutActivity receives a
                // matching pair.
                case 96:
                    RecalculateBasketResponse basketResponse = (RecalculateBasketResponse) message.obj;
                    recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq,
                            basketResponse);
                    Intent checkoutIntent = new Intent(JoinTablesActivity.this, CheckoutActivity.class);
                    checkoutIntent.putExtra(Global.TABLE_ID, selectedTable.getId());
                    checkoutIntent.putExtra(Global.SELECTED_TABLE_IDS, associatedTables);
                    checkoutIntent.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                    checkoutIntent.putExtra(Global.RECALCULATE_BASKET_RESPONSE, basketResponse);
                    // Tags the checkout as coming from the split bill flow, for CheckoutActivity
                    // to read.
                    checkoutIntent.putExtra("from", "split_bill");
                    // The outcome comes back through onActivityResult under REQUEST_CODE.
                    startActivityForResult(checkoutIntent, REQUEST_CODE);
                    Global.activityStartAnimationRightToLeft(JoinTablesActivity.this);
                    break;
                // Code 97 shows a generic error, and the user stays on the selection screen to try
                // again.
                case 97: {
                    String alertTitle = LanguageManager.getInstance().getAlert();
                    String alertMessage = LanguageManager.getInstance().getSomethingWentWrong();
                    new CommonDialog(JoinTablesActivity.this, alertTitle, alertMessage, null).show();
                }
                break;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this is for full screen
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_join_table);


        // Binding has to follow setContent, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        // Logs the screen's creation with the activity name; onDestroy adds the matching entry.
        EventLogManager.getInstance(this).addLog(4, "JoinTablesActivity");

        // Both extras must be read before initActivityViews, which branches on activityPurpose and
        // hands selectedTable to the page fragments.
        selectedTable = (SectionTable) getIntent().getSerializableExtra(Global.SELECTED_TABLE);
        activityPurpose = getIntent().getStringExtra("join_activity_purpose");

        setUpToolbar();
        initActivityViews();
    }

    private void setUpToolbar() {
        // set up toolbar with custom layout

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        if (mImageTv != null) {
            mImageTv.setVisibility(View.GONE);
        }
        // The text is cleared so the view serves only as a click target for going back.
        homeTv.setText("");
        homeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        homeTv.setBackgroundColor(Color.TRANSPARENT);

        // The navigation icon comes from the theme's up indicator attribute, resolved to a
        // resource id by getResIdFromAttribute.
        toolbar.setNavigationIcon(getResIdFromAttribute(JoinTablesActivity.this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Initialized UI view components
     */
    private void initActivityViews() {
        // Title and button share the same label for each purpose, and any purpose other than join
        // or disjoin gets the checkout label.
        if (activityPurpose.equals("join_tables_purpose")) {
            mTitleTv.setText(LanguageManager.getInstance().getJoinTables());
            txtJoinTable.setText(LanguageManager.getInstance().getJoinTables());

        } else {
            if (activityPurpose.equals("disjoin_tables_purpose")) {
                mTitleTv.setText(LanguageManager.getInstance().getDisjoinTable());
                txtJoinTable.setText(LanguageManager.getInstance().getDisjoinTable());
            } else {
                mTitleTv.setText(LanguageManager.getInstance().getCheckout());
                txtJoinTable.setText(LanguageManager.getInstance().getCheckout());
            }
        }

        setupViewPager();
        updateTitle();
        // Join Table Operation

        rplJoinTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<SectionTable> joinedTables = joinTablePageAdapter.getSelectedTables();
                if (activityPurpose.equals("join_tables_purpose")) {
                    // Exactly one selected table is rejected with an alert, so a table cannot be
                    // joined with itself.
                    if (joinedTables.size() == 1) {//restrict user joining to itself
                        String alertTitle = LanguageManager.getInstance().getAlert();
                        String alertMessage = LanguageManager.getInstance().getJoinTableSizeError();
                        new CommonDialog(JoinTablesActivity.this, alertTitle, alertMessage, null).show();
                    } else {
                        // The request is built from the selected tables, and the reply goes to
                        // asyncHandler.
                        JoinTablesRequest joinTablesRequest = SectionManager.getInstance().buildJoinTableRequest(joinedTables);
                        new JoinTablesAsync(JoinTablesActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, joinTablesRequest);
                    }
                } else {
                    if (activityPurpose.equals("disjoin_tables_purpose")) {
                        // Disjoin sends the selected tables with no count check, and the reply
                        // goes to disjoinHandler.
                        DisJoinTablesRequest disJoinTablesRequest = SectionManager.getInstance().buildDisjoinTableRequest(joinedTables);
                        new DisJoinTablesAsync(JoinTablesActivity.this, disjoinHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, disJoinTablesRequest);
                    } else {
                        // Checkout tables operation
                        //check all the tables have orders or not
                        GetSalesZoneStatusRequest[] baseRequests = new GetSalesZoneStatusRequest[joinedTables.size()];
                        // Builds one status request per selected table, all sharing the cashier,
                        // point of sale and sales zone saved in Prefs. For example, three selected
                        // tables give an array of three requests sent in one task.
                        for (int i = 0, len = joinedTables.size(); i < len; i++) {
                            SectionTable sectionTable = joinTablePageAdapter.getSelectedTables().get(i);
                            GetSalesZoneStatusRequest request = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(),
                                    Utils.getMacAddress(), Prefs.getKey("selected_point_of_sale"),
                                    Prefs.getKey("selected_cashier"), Prefs.getKey("selected_sales_zone"),
                                    sectionTable.getId());
                            baseRequests[i] = request;
                        }
                        // With nothing selected, no task starts and the button does nothing.
                        if (joinedTables.size() > 0) {
                            new GetCurrentStatusAsync(JoinTablesActivity.this, checkoutHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    baseRequests);
                        }
                    }
                }
            }
        });
    }

    /**
     * Pagebar adapter is initialized.
     * For checkout and disjoin only page is used and for join page bar is implemented with more that one tables/pages
     */
    private void setupViewPager() {
        joinTablePageAdapter = new JoinTablePageAdapter(getSupportFragmentManager());

        // Join shows every visible page as its own tab, while disjoin and checkout show a single
        // untitled page and hide the tab strip.
        if (activityPurpose.equals("join_tables_purpose")) {
            // fetch table from pages stored in sectionManager
            ArrayList<PageDropDownEntity> pageList = SectionManager.getInstance().getVisiblePages();
            titleList = new ArrayList<String>();
            for (int i = 0, len = pageList.size(); i < len; i++) {
                PageDropDownEntity newPageDropDown = new PageDropDownEntity(pageList.get(i).getPageName(), pageList.get(i).getPageId(), false);
                // Tables are copied first, so filterOrdinalTables receives a separate list from
                // the one SectionManager returned.
                ArrayList<SectionTable> list = new ArrayList<>(SectionManager.getInstance().getListOfTables(true, pageList.get(i).getPageId()));
                SectionManager.getInstance().filterOrdinalTables(list);
                // A page left with no tables after filtering gets neither a fragment nor a tab,
                // which keeps titleList aligned with the adapter.
                if (list.size() > 0) {
                    DashboardRoomEntity dashboardRoomEntity = new DashboardRoomEntity(newPageDropDown, list);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Global.DASHBOARD_ENTITY, dashboardRoomEntity);
                    bundle.putSerializable(Global.SELECTED_TABLE, selectedTable);
                    JoinTableFragment fragment = new JoinTableFragment();
                    fragment.setArguments(bundle);
                    joinTablePageAdapter.addFrag(fragment, dashboardRoomEntity.getPageDropDownEntity().getPageName());

                    titleList.add(newPageDropDown.getPageName());
                }

            }

            tabsAdapter = new JoinTableTabsAdapter(this, titleList, 0, this);

            vpPageNames.setAdapter(tabsAdapter);
            // A limit of one less than the page count keeps every page's fragment loaded; for
            // example, four pages give a limit of three.
            vpTables.setOffscreenPageLimit((titleList.size() - 1));

        } else if (activityPurpose.equals("disjoin_tables_purpose")) {
            // adding the grouped tables of the selected table in a single page for disjoin table operation
            vpPageNames.setVisibility(View.GONE);
            PageDropDownEntity newPageDropDown = new PageDropDownEntity("", "", false);

            // The only page holds the tables grouped with selectedTable, so the user picks which
            // of them to split off.
            ArrayList<SectionTable> list = SectionManager.getInstance().getAssociatedGroupedTableList(selectedTable);
            DashboardRoomEntity entity = new DashboardRoomEntity(newPageDropDown, list);

            Bundle bundle = new Bundle();
            bundle.putSerializable(Global.DASHBOARD_ENTITY, entity);
            bundle.putSerializable(Global.SELECTED_TABLE, selectedTable);

            JoinTableFragment fragment = new JoinTableFragment();
            fragment.setArguments(bundle);
            joinTablePageAdapter.addFrag(fragment, entity.getPageDropDownEntity().getPageName());
        } else {
            // adding table in a page to adapter for checkout table operation
            associatedGroupedTableList = SectionManager.getInstance().getAssociatedOccupiedGroupedTableList(selectedTable);
            // Moves selectedTable to the front of the group when it is not there already; for
            // example, [B, A, C] with A selected becomes [A, B, C]. If no entry matches its id,
            // the list keeps its order.
            if (!associatedGroupedTableList.get(0).getId().equals(selectedTable.getId())) {
                SectionTable newPosition = null;
                Iterator<SectionTable> it = associatedGroupedTableList.iterator();
                while (it.hasNext()) {
                    SectionTable currentTable = it.next();
                    if (currentTable.getId().equals(selectedTable.getId())) {
                        newPosition = currentTable;
                        it.remove();
                        break;
                    }
                }
                if (newPosition != null)
                    associatedGroupedTableList.add(0, newPosition);

            }
            vpPageNames.setVisibility(View.GONE);
            PageDropDownEntity newPageDropDown = new PageDropDownEntity("", "", false);
            DashboardRoomEntity entity = new DashboardRoomEntity(newPageDropDown, associatedGroupedTableList);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Global.DASHBOARD_ENTITY, entity);
            bundle.putSerializable(Global.SELECTED_TABLE, selectedTable);
            JoinTableFragment fragment = new JoinTableFragment();
            fragment.setArguments(bundle);
            joinTablePageAdapter.addFrag(fragment, entity.getPageDropDownEntity().getPageName());
            // Only one page exists here, so a limit of one is enough.
            vpTables.setOffscreenPageLimit((1));
        }
        vpTables.setAdapter(joinTablePageAdapter);

        // keeps the page name tabs in sync with the selected table page
        vpTables.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This also runs after a tab click moves the pager through onTabSelected.
                setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Builds a new tabs adapter with position as the selected index and scrolls the name strip to
     * one before it. Positions 0 and 1 both scroll to 0, and position 4 scrolls to 3.
     */
    private void setSelection(int position) {
        tabsAdapter = null;
        tabsAdapter = new JoinTableTabsAdapter(this, titleList, position, this);
        vpPageNames.setAdapter(tabsAdapter);
        if (position < 2) {
            vpPageNames.setCurrentItem(0);
        } else {
            vpPageNames.setCurrentItem((position - 1));
        }

    }


    /**
     * updates the title after a short delay
     **/
    @Override
    protected void onResume() {
        super.onResume();

        // Posts the title update 10 ms after resume, and updateTitle posts its own runnable 5 ms
        // later, so centring runs about 15 ms after resume.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };

        Handler updateTitle = new Handler();
        updateTitle.postDelayed(runnable, 10);
    }


    /**
     * This method is called when locale is chosen
     *
     * @param newConfig the configuration of device which is chosen active
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the super call the locale is changed and the title is re-centred; the only delay
        // comes from the post inside updateTitle.
        super.onConfigurationChanged(newConfig);

        //changing the locale
        Utils.changeLocale();

        //adding delay after changing the locale, otherwise title will not persist.
        updateTitle();
    }


    /**
     * Resolves the resource id referenced by the given theme attribute.
     *
     * @param activity activity whose theme is used
     * @param attr     theme attribute to resolve
     * @return the resolved resource id, or 0 if the attribute is 0
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        // A zero attribute returns zero without querying the theme.
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        // Passing true follows references, so typedValue.resourceId holds the final resource
        // rather than another attribute.
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }


    /**
     * Adding new runnable to <code>Handler's</code> queue or each call.
     * Sometimes if system is kind of slow in getting locale change event,
     * code inside <code>Runnable.run()</code> will get executed before locale change occurs and new title will not persist.
     * Adding small delay so locale change happens.
     */
    private void updateTitle() {
        // Adding runnable for updating the title with delay
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The width is read inside the posted runnable, after the current pass of the
                // message queue, rather than at call time.
                int width = mTitleTv.getMeasuredWidth();

                //set margin to the title
                @SuppressWarnings("deprecation") int margin = (JoinTablesActivity.this.getWindowManager().getDefaultDisplay().getWidth() / 2) - (width / 2);

                // The margin centres the title on the screen as half the screen width minus half
                // the title width; for example, a 1080 px screen and a 200 px title give 440.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleTv.getLayoutParams();

                // Left margin is subtracted because relative layout aligns item wrt its parent.

                int[] coors = new int[2];
                homeTv.getLocationInWindow(coors);

                // Subtracting homeTv's x position in the window turns the screen offset into the
                // parent's offset; with homeTv at x 40, a margin of 440 becomes a left margin of
                // 400.
                params.leftMargin = margin - coors[0];
                mTitleTv.setLayoutParams(params);
            }
        };

        Handler updateTitle = new Handler();
        // Each call creates its own Handler and posts a new runnable, so several calls in a row
        // each re-centre the title once.
        updateTitle.postDelayed(runnable, 5);

    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super and without setting a result, then plays the
        // left-to-right exit animation.
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    public void onTabSelected(int index) {
        // Moving the table pager fires onPageSelected, which rebuilds the tab strip for the new
        // index.
        vpTables.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the CheckoutActivity started with REQUEST_CODE are handled here.
        if (requestCode == REQUEST_CODE) {
            // Tables are set to AVAILABLE only when checkout returns 1 and the purpose is exactly
            // checkout_tables_purpose; each table is looked up in SectionManager by id and skipped
            // when it is not found.
            if (resultCode == 1 && activityPurpose.equals("checkout_tables_purpose")) {
                if (joinTablePageAdapter != null && joinTablePageAdapter.getSelectedTables().size() > 0) {
                    for (SectionTable table : joinTablePageAdapter.getSelectedTables()) {
                        if (SectionManager.getInstance().getTable(table.getId()) != null)
                            SectionManager.getInstance().getTable(table.getId()).setTableStatus(TableStatus.AVAILABLE);
                    }
                }
            }
            // Any result under REQUEST_CODE ends this screen with result 1, whatever result code
            // CheckoutActivity returned.
            setResult(1);
            finish();
            Global.activityStartAnimationRightToLeft(JoinTablesActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the destruction under the activity name, pairing with the entry added in onCreate.
        EventLogManager.getInstance(this).addLog(5, "JoinTablesActivity");
    }
}
