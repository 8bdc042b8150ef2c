/*
 * Shows the sales of the selected table and the tables grouped with it as one swipeable page per
 * table, lets the waiter pick items across pages, and sends the picked items to checkout. Each
 * table's current status is loaded by its own async request, and a page plus a tab title is added
 * only for tables that come back with sales. The tab pager and the page pager are kept in step
 * through onTabSelected and onPageSelected. The checkout button recalculates a basket of the
 * picked items and, on success, opens CheckoutActivity for a result; a receiver registered in
 * onResume refreshes both amount labels.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.renvanor.mpos.adapters.SplitBillGroupedPageAdapter;
import com.renvanor.mpos.adapters.SplitBillGroupedTabsAdapter;
import com.renvanor.mpos.asynctasks.GetCurrentStatusAsync;
import com.renvanor.mpos.asynctasks.RecalculateBasketAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.entities.Basket;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.fragments.SplitBillGroupedFragment;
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

public class SplitBillGroupedActivity extends BaseNfcActionbarActivity implements SplitBillGroupedTabsAdapter.TabClickListener {

    /**
     * Assigned by ButterKnife.bind in onCreate; the binding throws if any of these ids is missing
     * from the layout.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.vpTableSales)
    ViewPager vpTableSales;
    @BindView(R.id.vpTables)
    ViewPager vpTables;
    @BindView(R.id.rplSplitBill)
    RippleView rplSplitBill;
    @BindView(R.id.imgToolbar)
    ImageView mImageTv;
    @BindView(R.id.txtSplitBill)
    TextView txtSplitBill;
    @BindView(R.id.lblTotalAmount)
    TextView lblTotalAmount;
    @BindView(R.id.lblSplitBillAmount)
    TextView lblSplitBillAmount;
    @BindView(R.id.txtSplitBillTotalAmount)
    TextView txtSplitBillTotalAmount;
    @BindView(R.id.txtSplitBillAmount)
    TextView txtSplitBillAmount;

    private SplitBillGroupedTabsAdapter tableTabsAdapter;
    /**
     * Holds one SplitBillGroupedFragment per table with sales; setupViewPager replaces it with an
     * empty adapter each time it runs.
     */
    private SplitBillGroupedPageAdapter splitBillGroupedPageAdapter;

    /**
     * Tab titles in the same order as the pages added to splitBillGroupedPageAdapter, so a tab
     * index and a page index match.
     */
    private ArrayList<String> titleList;

    /**
     * Selected table ids captured at checkout time and passed both to the recalculation task and
     * to CheckoutActivity.
     */
    private ArrayList<String> associatedTables;
    private SectionTable selectedTable;

    private RecalculateBasketAsync recalculateBasketTask;
    private RecalculateBasketRequest recalculateBasketReq;
    private Basket checkoutBasket;

    /**
     * Created and registered in onResume behind a null check, and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver;

    /**
     * Stays null until onCreateOptionsMenu runs; setMenuSelection dereferences it, so it must not
     * be called earlier.
     */
    private Menu menu;
    /**
     * Request code for CheckoutActivity; onActivityResult ignores results for any other code.
     */
    public static final int REQUEST_CODE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_split_bill_grouped);
        // Must follow setContent: the bindings search the window's views and throw if the required
        // ones are not there yet.
        ButterKnife.bind(this);

        // Send Event Log
        EventLogManager.getInstance(this).addLog(4, "SplitBillGroupedActivity");

        //Fetch selected table
        selectedTable = (SectionTable) getIntent().getSerializableExtra(Global.SELECTED_TABLE);

        // selectedTable must already be read before initActivityViews, because setupViewPager and
        // the checkout flow use its ids.
        setUpToolbar();

        initActivityViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_split_bill_grouped, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_all) {
            // The select-all item's checked flag means the next tap selects;
            // performSelectionOperation then flips the flag through setMenuSelection.
            performSelectionOperation(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private void performSelectionOperation(MenuItem item) {
        int selectedPosition = vpTableSales.getCurrentItem();
        // Example: item checked, so the current page's item states are set to true, then
        // setMenuSelection(true) shows the deselect icon and unchecks the item, so the next tap
        // takes the else branch and sets them to false.
        if (item.isChecked()) {
            splitBillGroupedPageAdapter.changeItemStates(selectedPosition, true);
            setMenuSelection(true);
        }else{
            splitBillGroupedPageAdapter.changeItemStates(selectedPosition, false);
            setMenuSelection(false);
        }
    }

    /**
     * true means the page is fully selected: the icon offers deselect and the item is unchecked so
     * the next tap deselects; false does the reverse.
     */
    public void setMenuSelection(boolean selection) {
        MenuItem menuItem = menu.findItem(R.id.action_select_all);
        if (selection){
            menuItem.setIcon(R.drawable.deselect_all);
            menuItem.setChecked(false);
        }else{
            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.select_all);
        }
    }

    private void initActivityViews() {
        lblTotalAmount.setText(LanguageManager.getInstance().getTotalAmount());
        lblSplitBillAmount.setText(LanguageManager.getInstance().getSplitBillAmount());
        txtSplitBill.setText(LanguageManager.getInstance().getCheckout());

        titleList = new ArrayList<>();
        setupViewPager();

        updateTitle();

        rplSplitBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<TableSale> tempList = splitBillGroupedPageAdapter.getSelectedTableSales();
                // An empty selection only shows a toast; no basket or request is built.
                if (tempList.size() > 0) {
                    //Split Bill and Checkout
                    checkoutBasket = OrderManager.getInstance().getBasketOfTableSales(tempList);
                    if (!NetworkManager.getInstance().isNetworkConnected()) {
                        new CommonDialog(SplitBillGroupedActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                    } else {
                        // The request uses the selected table's own id, while the context and the
                        // task below use its main table id.
                        recalculateBasketReq = OrderManager.getInstance().buildRecalculateBasketRequest(checkoutBasket, selectedTable.getId());

                        //add waiter pad context
                        WaiterPadContext waiterPadContext = new WaiterPadContext();
                        waiterPadContext.setEmployeeId(Prefs.getKey("selected_cashier"));
                        waiterPadContext.setMacId(Utils.getMacAddress());
                        waiterPadContext.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));

                        // The table id is left out of the context when the without-table
                        // preference is on.
                        if (!Prefs.getKeyBoolean("without_table_preference"))
                            waiterPadContext.setSalesZoneTableId(selectedTable.getMainTableId());

                        recalculateBasketReq.setWaiterPadContext(waiterPadContext);
                        // Captured now so the success handler passes on the same table list that
                        // was used for the recalculation.
                        associatedTables = splitBillGroupedPageAdapter.getSelectedTables();
                        recalculateBasketTask = new RecalculateBasketAsync(SplitBillGroupedActivity.this, recalculateHandler, selectedTable.getMainTableId(), associatedTables);
                        // Runs on the thread pool executor, so it is not queued behind the serial
                        // status tasks started by setupViewPager.
                        recalculateBasketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq);
                    }
                } else {
                    Utils.showToast(LanguageManager.getInstance().getSelectItemsToCheckout());
                }
            }
        });
    }

    /**
     * Result handler for RecalculateBasketAsync: message 96 carries the response and opens
     * checkout, 97 shows a generic error dialog, other codes are ignored. Returning false lets
     * Handler.handleMessage run too, which does nothing here.
     */
    private Handler recalculateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 96:
                    RecalculateBasketResponse recalculateBasketRes = (RecalculateBasketResponse) msg.obj;
                    // The stored request is reassigned from updateArticleSalesId, which takes the
                    // response, so CheckoutActivity receives the request as updated from it.
                    recalculateBasketReq = OrderManager.getInstance().updateArticleSalesId(recalculateBasketReq, recalculateBasketRes);

                    Intent intent = new Intent(SplitBillGroupedActivity.this, CheckoutActivity.class);
                    intent.putExtra(Global.TABLE_ID, selectedTable.getId());
                    intent.putExtra(Global.SELECTED_TABLE_IDS, associatedTables);
                    intent.putExtra(Global.RECALCULATE_BASKET_REQUEST, recalculateBasketReq);
                    intent.putExtra(Global.RECALCULATE_BASKET_RESPONSE, recalculateBasketRes);
                    intent.putExtra("from", "split_bill");

                    // Started for a result so onActivityResult can close this screen after a
                    // finished checkout or rebuild the pages otherwise.
                    startActivityForResult(intent, REQUEST_CODE);
                    Global.activityStartAnimationRightToLeft(SplitBillGroupedActivity.this);
                    break;

                case 97:
                    new CommonDialog(SplitBillGroupedActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
            }
            return false;
        }
    });

    private void setupViewPager() {
        // A fresh adapter on every run drops all pages; they are added back one by one as status
        // responses arrive.
        splitBillGroupedPageAdapter = new SplitBillGroupedPageAdapter(getSupportFragmentManager());

        vpTableSales.setAdapter(splitBillGroupedPageAdapter);

        // Both labels are written from the new adapter before any page exists; the broadcast
        // receiver refreshes them later.
        showSelectedItemsTotalAmount();
        showTotalAmount();

        ArrayList<SectionTable> tables = SectionManager.getInstance().getAssociatedOccupiedGroupedTableList(selectedTable);
        // Moves the selected table to index 0 if it is not already there, so its page is requested
        // first; e.g. [B, A, C] with A selected becomes [A, B, C].
        if (!tables.get(0).getId().equals(selectedTable.getId())) {
            SectionTable temp = null;
            Iterator<SectionTable> iterator = tables.iterator();
            while (iterator.hasNext()) {
                temp = iterator.next();
                if (temp.getId().equals(selectedTable.getId())) {
                    iterator.remove();
                    break;
                }
            }
            if (temp != null)
                tables.add(0, temp);
        }

        // Keeps every table page attached; e.g. three tables give a limit of 2, so from any page
        // the other two stay alive.
        vpTableSales.setOffscreenPageLimit(tables.size() - 1);

        titleList = new ArrayList<>();

        // One status request per table; execute() uses AsyncTask's serial executor, so the
        // requests run one after another in list order.
        for (SectionTable sectionTable : tables) {
            final SectionTable finalTable = sectionTable;

            GetSalesZoneStatusRequest getSalesZoneStatusRequest = new GetSalesZoneStatusRequest(WaiterPadApplication.getServiceContext(),
                    Utils.getMacAddress(),
                    Prefs.getKey("selected_point_of_sale"),
                    Prefs.getKey("selected_cashier"),
                    Prefs.getKey("selected_sales_zone"),
                    finalTable.getId());

            GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 55:
                            GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse) msg.obj;
                            // The table is looked up by the id in the response, not by the loop
                            // variable, so each page matches the table the reply is about.
                            SectionTable sectionTable = SectionManager.getInstance().getTable(getSalesZoneStatusResponse.getSelectedTableId());
                            ArrayList<TableSale> tableSales = OrderManager.getInstance().getTableSalesFromOrder(OrderManager.getInstance().getTableOrder(getSalesZoneStatusResponse.getSelectedTableId()));
                            for (TableSale tableSale : tableSales) {
                                // Every sale starts fully picked: the selected quantity is set to
                                // the whole quantity.
                                tableSale.setSelectedQuantity(tableSale.getQuantity());
                                tableSale.setSelected(true);
                            }
                            // Tables with no sales get no page and no tab, so a page index can be
                            // lower than the table's index in the tables list.
                            if (tableSales != null && tableSales.size() > 0) {
                                Bundle args = new Bundle();
                                args.putString(Global.SELECTED_TABLE, getSalesZoneStatusResponse.getSelectedTableId());
                                args.putSerializable(Global.TABLE_SALES, tableSales);

                                SplitBillGroupedFragment fragment = new SplitBillGroupedFragment();
                                fragment.setArguments(args);
                                splitBillGroupedPageAdapter.addFrag(fragment, sectionTable.getTrimmedName());
                                titleList.add(sectionTable.getTrimmedName());
                                tableTabsAdapter = new SplitBillGroupedTabsAdapter(SplitBillGroupedActivity.this, titleList, 0, SplitBillGroupedActivity.this);
                                vpTables.setAdapter(tableTabsAdapter);
                                splitBillGroupedPageAdapter.notifyDataSetChanged();
                            }
                            break;

                        case 56:
                            // A failed status request for one table shows the generic error
                            // dialog; pages for tables whose requests succeed can still be added.
                            new CommonDialog(SplitBillGroupedActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                            break;

                    }
                }
            });
            getCurrentStatusAsync.execute(getSalesZoneStatusRequest);
        }

        vpTableSales.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with a swipe; tab taps come back here through
                // onTabSelected and setCurrentItem.
                setSelection(position);
                /*for setting action bar icon feature we need to call this method on every page selected*/
                SplitBillGroupedFragment fragment = (SplitBillGroupedFragment) splitBillGroupedPageAdapter.getItem(position);
                fragment.setSelectedAll();
                setMenuSelection(fragment.isSelectedAll());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setUpToolbar() {

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));

        if (mImageTv != null) {
            mImageTv.setVisibility(View.GONE);
        }

        txtHome.setText("");

        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtHome.setBackgroundColor(Color.TRANSPARENT);

        txtTitle.setText(LanguageManager.getInstance().getSplitBill());

        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setSelection(int position) {
        tableTabsAdapter = null;
        tableTabsAdapter = new SplitBillGroupedTabsAdapter(SplitBillGroupedActivity.this, titleList, position, SplitBillGroupedActivity.this);
        vpTables.setAdapter(tableTabsAdapter);

        // Scrolls the tab pager to show one tab before the selected one; e.g. position 3 sets item
        // 2, while positions 0 and 1 set item 0.
        if (position < 2)
            vpTables.setCurrentItem(0);
        else
            vpTables.setCurrentItem(position - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // Delayed 10 ms, and updateTitle posts its own 5 ms runnable, so the widths are read well
        // after this call returns.
        new Handler().postDelayed(runnable, 10);

        // The null check registers the receiver only once per activity, even though onResume runs
        // on every return to the screen.
        if (updateReceiver == null) {
            IntentFilter splitBillIntentFilter = new IntentFilter();
            splitBillIntentFilter.addAction(getString(R.string.broadcast_split_bill_total_update));

            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    showTotalAmount();
                    showSelectedItemsTotalAmount();
                }
            };
            registerReceiver(updateReceiver, splitBillIntentFilter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Utils.changeLocale();

        updateTitle();
    }

    private int getResIdFromAttribute(final Activity activity, final int attr) {
        // Attribute 0 returns 0 without touching the theme; an attribute that does not resolve
        // also yields 0, the TypedValue's initial resourceId.
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    private void updateTitle() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example: a 1080 px screen and a 300 px title give actualPadding 540 - 150 = 390;
                // with txtHome at window x 40 the left margin becomes 350, the centred x minus
                // txtHome's x.
                int titleWidth = txtTitle.getMeasuredWidth();
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int actualPadding = (screenWidth / 2) - (titleWidth / 2);

                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();

                int buttonPadding[] = new int[2];

                txtHome.getLocationInWindow(buttonPadding);
                titleLayoutParams.leftMargin = actualPadding - buttonPadding[0];

                txtTitle.setLayoutParams(titleLayoutParams);
            }
        };
        // Posted with a 5 ms delay so getMeasuredWidth runs after the current message rather than
        // before the title may have been measured.
        new Handler().postDelayed(runnable, 5);
    }

    @Override
    public void onBackPressed() {
        finish();
        Global.activityFinishAnimationLeftToRight(SplitBillGroupedActivity.this);
    }

    @Override
    public void onTabSelected(int position) {
        // Moving the page pager fires onPageSelected when the position changes, which rebuilds the
        // tabs with this position highlighted.
        vpTableSales.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE){//its provision to check if we are receiving back from checkout then which activity are we getting back result;
            // Result 1 is passed on to this screen's caller and this screen closes; any other
            // result rebuilds all pages from fresh status requests.
            if (resultCode == 1) {
                //handel complete flow
                setResult(1);
                finish();
                Global.activityStartAnimationRightToLeft(SplitBillGroupedActivity.this);
            }else{
                setupViewPager();
            }
        }
        
    }

    public void showSelectedItemsTotalAmount() {
        txtSplitBillAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(splitBillGroupedPageAdapter.getSelectedItemTotal()));
    }

    private void showTotalAmount() {
        txtSplitBillTotalAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(splitBillGroupedPageAdapter.getTotalAmount()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        // Send Event Log
        EventLogManager.getInstance(this).addLog(5, "SplitBillGroupedActivity");
    }

}
