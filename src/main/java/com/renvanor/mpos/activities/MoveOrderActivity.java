/*
 * Lets the user move selected sales lines from a source table onto another table picked in an
 * autocomplete field. The source lines come from the locally held order, or, when opened from
 * "dashboard", from a status request whose reply rebuilds the list. doTableEntryOperation
 * validates the input. It then either confirms a move into a free table, or offers to add to an
 * occupied table or split it into a new table first. Every async task gets asyncHandler, whose
 * switch on msg.what drives the follow-up steps. destinationTable, tempSplitTabId and tempOrder
 * carry state between the request side and those handler branches; after a move the activity
 * finishes with a result code.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.DividerItemDecoration;
import com.renvanor.mpos.adapters.MoveOrderTableSalesAdapter;
import com.renvanor.mpos.adapters.TableAutoCompleteAdapter;
import com.renvanor.mpos.asynctasks.DeleteTableAsync;
import com.renvanor.mpos.asynctasks.GetCurrentStatusAsync;
import com.renvanor.mpos.asynctasks.MoveTableAsync;
import com.renvanor.mpos.asynctasks.SplitTableAsync;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.CustomAutoCompleteTextView;
import com.renvanor.mpos.controls.DialogForThreeOption;
import com.renvanor.mpos.controls.RippleView;
import com.renvanor.mpos.controls.SplitTableDialog;
import com.renvanor.mpos.controls.TextEditorCallback;
import com.renvanor.mpos.controls.TextEditorListener;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableSaleType;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.CommonResponse;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.DeleteTableResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.MoveTableSalesRequest;
import com.renvanor.mpos.entities.reqres.SplitTableRequest;
import com.renvanor.mpos.entities.reqres.SplitTableResponse;
import com.renvanor.mpos.interfaces.MoveOrderSelectionListener;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements MoveOrderSelectionListener so the sales adapter, which receives this activity as its
 * listener, can report selection changes to onSelectionChanged.
 */
public class MoveOrderActivity extends BaseNfcActionbarActivity implements MoveOrderSelectionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgToolbar)
    ImageView imgToolbar;

    @BindView(R.id.txtHome)
    TextView txtHome;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtTotal)
    TextView txtTotal;

    @BindView(R.id.txtBasket)
    TextView txtBasket;

    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;

    @BindView(R.id.autoTableNumber)
    CustomAutoCompleteTextView autoTableNumber;

    @BindView(R.id.rvTableSales)
    RecyclerView rvTableSales;

    @BindView(R.id.rplMoveOrder)
    RippleView rplMoveOrder;

    @BindView(R.id.chkSelectAll)
    CheckBox chkSelectAll;

    @BindView(R.id.llSelectAll)
    View llSelectAll;

    /**
     * Read from the "from" extra; the value "dashboard" selects remote loading in onCreate and
     * triggers clearing the source order in onDestroy.
     */
    private String fromActivity;
    /**
     * Built in setUpHandler before any task is started; every async task created here is handed
     * this same instance.
     */
    private Handler asyncHandler;
    /**
     * Candidate destination tables, filled in initActivityViews; which list is used depends on the
     * user's edit-order right.
     */
    private List<SectionTable> tableList;
    private SectionTable sourceTable;
    /**
     * Assigned only when an autocomplete dropdown item is clicked, so typed text alone leaves it
     * null (or at the last clicked table), and doTableEntryOperation then shows the no-table
     * toast.
     */
    private SectionTable destinationTable;
    /**
     * Stays null in the dashboard path until the status reply is handled in the case 55 branch.
     */
    private List<TableSale> sourceTableSales;
    /**
     * Replaced with a new instance when the status reply arrives, so always read it through this
     * field rather than keeping a reference.
     */
    private MoveOrderTableSalesAdapter moveOrderTableSalesAdapter;
    private TableAutoCompleteAdapter tableNumberAdapter;
    /**
     * Kept in a field so it can be detached and reattached around programmatic setChecked calls
     * without re-running setAllItemsSelection.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Empty string means no split table was created; otherwise it holds the new split table's id,
     * used as move target and destination lookup, then reset after deleteSplitTable.
     */
    private String tempSplitTabId = "";
    private int size = 0;
    /**
     * Snapshot of the source order taken in moveOrder; read and cleared in the successful case 40
     * branch to carry voucher codes over.
     */
    private OrderEntity tempOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full-screen window flags are applied before super.onCreate, then the layout is set and
        // bound, so the @BindView fields are usable only after ButterKnife.bind.
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_move_order);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "MoveOrderActivity");

        Bundle extras = getIntent().getExtras();
        // getExtras is dereferenced directly, so the starting intent must carry both the "from"
        // string and the selected table.
        fromActivity = extras.getString("from");
        sourceTable = (SectionTable) extras.getSerializable(Global.SELECTED_TABLE);

        setUpToolbar();
        // The handler must exist before the dashboard branch below starts GetCurrentStatusAsync
        // with it.
        setUpHandler();

        // In the dashboard path the sales are fetched asynchronously, so initActivityViews runs
        // with sourceTableSales still null and case 55 later installs a replacement adapter.
        if(fromActivity.equals("dashboard")) {
            GetSalesZoneStatusRequest getSalesZoneStatusRequest = OrderManager.getInstance().buildGetSalesZoneStatus(sourceTable.getId());
            new GetCurrentStatusAsync(this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSalesZoneStatusRequest);
        }
        else {
            // Otherwise the source lines come straight from the order OrderManager already holds
            // for the source table.
            sourceTableSales = OrderManager.getInstance().getTableOrder(sourceTable.getId()).getTableSales();
        }

        initActivityViews();
    }

    private void setUpHandler() {
        // Created on the main thread during onCreate, so messages are processed on the UI thread
        // where dialogs and views can be touched; codes without a case are ignored.
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Both error codes only show a dialog and leave the screen open so the user
                    // can retry.
                    case 23:
                        new CommonDialog(MoveOrderActivity.this,
                                LanguageManager.getInstance().getFail(),
                                LanguageManager.getInstance().getCSPServiceError(),
                                null).show();
                        break;
                    case 56:
                        new CommonDialog(MoveOrderActivity.this,
                                LanguageManager.getInstance().getAlert(),
                                LanguageManager.getInstance().getSomethingWentWrong(),
                                null).show();
                        break;
                    case 22:
                        // msg.obj is expected to be a SplitTableResponse here; on success the new
                        // table's id is stored and the move starts into it at once, without a
                        // further confirmation.
                        SplitTableResponse response = (SplitTableResponse) msg.obj;
                        if (response.isResult()) {
                            tempSplitTabId = response.getTable().getId();
                            moveOrder(tempSplitTabId);

                        } else {
                            // Error codes are matched exactly; any code other than the two service
                            // errors falls through to the generic split-failure message.
                            if (response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(MoveOrderActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getWebServiceError(),
                                        null).show();
                            }
                            else if (response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(MoveOrderActivity.this,
                                        LanguageManager.getInstance().getAlert(),
                                        LanguageManager.getInstance().getInternalServiceError(),
                                        null).show();
                            } else {
                                new CommonDialog(MoveOrderActivity.this,
                                        LanguageManager.getInstance().getFail(),
                                        LanguageManager.getInstance().getSplitTableFail(),
                                        null).show();
                            }
                        }
                        break;
                    case 40:
                        // On success the voucher state is copied from the snapshot, the source
                        // cache entry is removed, and the caller gets 1005; on failure it gets
                        // 1008; both finish only after the dialog is acknowledged.
                        CommonResponse commonResponse = (CommonResponse) msg.obj;

                        if (commonResponse.isResult()) {

                            if (tempOrder != null) {
                                // Picks the split table when one was created, else the chosen
                                // table; e.g. tempSplitTabId "" resolves to
                                // destinationTable.getId().
                                String destinationId = tempSplitTabId.equalsIgnoreCase("") ? destinationTable.getId() : tempSplitTabId;
                                OrderEntity destinationOrder = OrderManager.getInstance().getOriginalTableOrder(destinationId);
                                // When no destination order is found the voucher step is skipped,
                                // but tempOrder is still cleared below.
                                if (destinationOrder != null) {
                                    if (tempOrder.isVoucherCodeApplied()) {
                                        restoreVoucherCode(destinationOrder);
                                    }
                                    // The applied flag is copied even when it is false, so the
                                    // destination order ends up matching the source snapshot.
                                    destinationOrder.setVoucherCodeApplied(tempOrder.isVoucherCodeApplied());
                                }
                                tempOrder = null;
                            }
                            CacheOrderManager.getInstance().removeCacheOrder(sourceTable.getId());

                            new CommonDialog(MoveOrderActivity.this,
                                    LanguageManager.getInstance().getSuccess(),
                                    LanguageManager.getInstance().getMoveOrderSuccess(),
                                    new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            setResult(1005);
                                            finish();
                                            Global.activityFinishAnimationLeftToRight(MoveOrderActivity.this);
                                        }
                                    })
                                    .show();

                        } else {
                            new CommonDialog(MoveOrderActivity.this,
                                    LanguageManager.getInstance().getFail(),
                                    LanguageManager.getInstance().getMoveOrderFail(),
                                    new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onOkButtonPressed() {
                                            setResult(1008);
                                            finish();
                                            Global.activityFinishAnimationLeftToRight(MoveOrderActivity.this);
                                        }
                                    })
                                    .show();
                        }
                        break;
                    case 41:
                        // deleteSplitTable reads tempSplitTabId, so it must run before the field
                        // is reset to "".
                        if (!tempSplitTabId.equalsIgnoreCase("")) {
                            deleteSplitTable();
                            tempSplitTabId = "";
                        }
                        new CommonDialog(MoveOrderActivity.this,
                                LanguageManager.getInstance().getSuccess(),
                                LanguageManager.getInstance().getMoveOrderSuccess(),
                                new CommonDialog.CommonDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {
                                        // This path finishes with 1007, distinct from the 1005 and
                                        // 1008 codes of case 40.
                                        setResult(1007);
                                        finish();
                                        Global.activityFinishAnimationLeftToRight(MoveOrderActivity.this);
                                    }
                                })
                                .show();
                        break;
                    case 20:
                        if (msg.obj != null) {
                            DeleteTableResponse deleteTableResponse = (DeleteTableResponse) msg.obj;
                            deleteTableResponse.isResult();
                        }
                        break;
                    case 55:
                        GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse) msg.obj;
                        // Only the first table of the reply is used; an empty or missing data set
                        // leaves the current list and adapter untouched.
                        if (getSalesZoneStatusResponse.getData() != null
                                && getSalesZoneStatusResponse.getData().getTables().size() > 0) {
                            sourceTableSales = ((Table) getSalesZoneStatusResponse.getData().getTables().get(0)).getTableSale();
                            // Removal goes through the iterator so TEXT-type lines can be dropped
                            // while walking the list without a ConcurrentModificationException.
                            for(Iterator<TableSale> iterator = sourceTableSales.iterator(); iterator.hasNext(); ) {
                                TableSale tableSale = iterator.next();
                                if(tableSale.getTableSaleType().equals(TableSaleType.findByAbbr(TableSaleType.TEXT))) {
                                    iterator.remove();
                                }
                            }
                            // A fresh adapter is built on the new list and every line is
                            // preselected, as in initActivityViews.
                            moveOrderTableSalesAdapter = new MoveOrderTableSalesAdapter(MoveOrderActivity.this, sourceTableSales, MoveOrderActivity.this);
                            rvTableSales.setAdapter(moveOrderTableSalesAdapter);
                            moveOrderTableSalesAdapter.setAllItemsSelection(true);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Voucher maps hold key to sale id, so for each selected sale referenced by a voucher, the
     * matching destination sale is found and every key pointing to the old id is re-pointed to it;
     * e.g. source {"V1": "s7"} with s7 matched to s12 gives the destination "V1" → "s12".
     */
    private void restoreVoucherCode(OrderEntity destinationOrder) {
        List<TableSale> selectedSales = moveOrderTableSalesAdapter.getSelectedTableSales();
        for (TableSale sale : selectedSales) {
            if (tempOrder.getVoucherCodes().containsValue(sale.getId())) {
                // The destination map is created on demand, even if no matching sale is found
                // afterwards.
                if (destinationOrder.getVoucherCodes() == null)
                    destinationOrder.setVoucherCodes(new HashMap<>());

                TableSale newSale = OrderManager.getInstance().searchTableSaleWithArticle(sale, destinationOrder.getTableSales());
                // If no matching sale exists in the destination order, that voucher is not carried
                // over.
                if (newSale != null) {
                    for (String key : tempOrder.getVoucherCodes().keySet()) {
                        String id = (String) tempOrder.getVoucherCodes().get(key);
                        if (id.equalsIgnoreCase(sale.getId())) {
                            destinationOrder.getVoucherCodes().put(key, newSale.getId());
                        }
                    }
                }
            }
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));

        if (imgToolbar != null) {
            imgToolbar.setVisibility(View.GONE);
        }

        // The home text is emptied but stays clickable, so both it and the navigation icon route
        // to onBackPressed.
        txtHome.setText("");
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtHome.setBackgroundColor(Color.TRANSPARENT);

        txtTitle.setText(LanguageManager.getInstance().getMoveOrder());

        // The navigation icon is resolved from the theme's homeAsUpIndicator attribute rather than
        // a fixed drawable.
        toolbar.setNavigationIcon(getResIdFromAttribute(MoveOrderActivity.this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initActivityViews() {

        txtTotal.setText(LanguageManager.getInstance().getTotal());
        txtBasket.setText(LanguageManager.getInstance().getMoveInCaps());

        // Threshold 1 shows suggestions after the first typed character.
        autoTableNumber.setThreshold(1);
        autoTableNumber.setHint(LanguageManager.getInstance().getSelectTable());

        // Users with the edit-order right can pick from all tables; others only from their own
        // tables.
        if (UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
            tableList = SectionManager.getInstance().getListOfTables(true);
        } else {
            tableList = SectionManager.getInstance().getMyTables();
        }
        size = tableList.size();
        boolean isDisplayName = Prefs.getKeyBoolean("setting_disp_table_name");

        // Builds each table's label as trimmed name or description, chosen by the display-name
        // preference, plus a page suffix; e.g. trimmed name "12" with page "Terrace" gives "12
        // Terrace".
        for (int i = 0; i < size; i++) {
            SectionTable table = tableList.get(i);
            String pageName = "";
            // The literal string "null" is treated like a missing page name; virtual tables
            // without a page then get the localized virtual label instead.
            if (table.getPageName() != null && !table.getPageName().equalsIgnoreCase("null")) {
                pageName = " " + table.getPageName();
            } else {
                if (table.getTableType() == TableType.VIRTUAL) {
                    pageName = " " + LanguageManager.getInstance().getVirtual();
                }
            }
            if (!isDisplayName) {
                table.setMoveTableDisplayName(table.getTrimmedName() + pageName);
            } else {
                table.setMoveTableDisplayName(table.getDescription() + pageName);
            }
        }

        // table number auto complete text view
        tableNumberAdapter = new TableAutoCompleteAdapter(this, autoTableNumber,
                R.layout.autocomplete, tableList, new TableAutoCompleteAdapter.TableAutoCompleteListener() {
                    @Override
                    public void dismissDropDown(String text) {
                        // Commits the given text as a completion so the field shows it when the
                        // adapter closes the dropdown.
                        CompletionInfo info = new CompletionInfo(0, 0, text);
                        autoTableNumber.onCommitCompletion(info);
                    }
                });

        // to manage the table number input text when auto complete dropdown item is selected
        autoTableNumber.setAdapter(tableNumberAdapter);
        autoTableNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                destinationTable = tableNumberAdapter.getItemFromPosition(position);
            }
        });

        // Done and Next on the keyboard both run the same validation and move flow as the move
        // button.
        autoTableNumber.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDoneButtonClicked() {
                doTableEntryOperation();
            }

            @Override
            public void onNextButtonClicked() {
                // perform "NEXT KEY" event
                doTableEntryOperation();
            }
        }));

        rvTableSales.setNestedScrollingEnabled(false);
        rvTableSales.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.exhibition_price_group_list_divider)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTableSales.setLayoutManager(linearLayoutManager);
        moveOrderTableSalesAdapter = new MoveOrderTableSalesAdapter(this, sourceTableSales, this);
        rvTableSales.setAdapter(moveOrderTableSalesAdapter);
        // All lines start selected, so by default the whole order is moved.
        moveOrderTableSalesAdapter.setAllItemsSelection(true);

        rplMoveOrder.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                doTableEntryOperation();
            }
        });

        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling the checkbox selects or deselects every line in the adapter.
                moveOrderTableSalesAdapter.setAllItemsSelection(b);
            }
        };
        chkSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click inverts the current checkbox state through the adapter while the
                // listener is detached, so setAllItemsSelection is not triggered a second time by
                // a checkbox change.
                chkSelectAll.setOnCheckedChangeListener(null);
                moveOrderTableSalesAdapter.setAllItemsSelection(!chkSelectAll.isChecked());
                chkSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });

        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-centres the title after resume; the short delay lets layout finish so measured widths
        // are available.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        new Handler().postDelayed(runnable, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only in the dashboard path is the locally held order for the source table cleared when
        // the screen goes away.
        if(fromActivity.equals("dashboard"))
            OrderManager.getInstance().clearOrder(sourceTable.getId());
        EventLogManager.getInstance(this).addLog(5, "MoveOrderActivity");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale and re-centres the title, since the screen width may have
        // changed.
        Utils.changeLocale();
        updateTitle();
    }

    /**
     * Returns 0 for attribute 0; otherwise resolves the attribute against the current theme,
     * following references, and returns the resulting resource id.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    private void updateTitle() {
        // Centres the title on the screen: leftMargin = screen/2 − title/2 − home x; e.g. width
        // 1080, title 300, home at x 40 gives 540 − 150 − 40 = 350.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int titleWidth = txtTitle.getMeasuredWidth();
                int titleLeftPadding = getWindowManager().getDefaultDisplay().getWidth() / 2 - titleWidth / 2;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();

                int[] viewCoords = new int[2];
                txtHome.getLocationInWindow(viewCoords);

                params.leftMargin = titleLeftPadding - viewCoords[0];
                txtTitle.setLayoutParams(params);
            }
        };
        // Posted with a short delay so txtTitle has been measured; a zero width would centre only
        // its left edge.
        new Handler().postDelayed(runnable, 5);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives no move result code.
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    /**
     * Checks run in order: non-blank text, at least one selected line, a clicked destination
     * table, and only then the table status decides the flow.
     */
    protected void doTableEntryOperation() {
        if (!autoTableNumber.getText().toString().trim().equalsIgnoreCase("")) {
            if (moveOrderTableSalesAdapter.getSelectedTableSales().size() == 0) {
                Utils.showToast(LanguageManager.getInstance().getPleaseSelectItemsToMove());
                return;
            }

            if (destinationTable != null) {
                // An occupied destination opens the add/split choice; the split option flag is
                // false when the destination already has a non-empty main table id.
                if (destinationTable.getTableStatus() != TableStatus.AVAILABLE) {// split before move if the table has orders already
                    if (destinationTable.getMainTableId() != null && destinationTable.getMainTableId().length() > 0) {// check is there any main table for that split?
                        splitBeforeMove(false);
                    } else {
                        splitBeforeMove(true);
                    }
                } else {
                    // A free destination only needs a confirmation before moving into
                    // destinationTable.
                    String message = LanguageManager.getInstance().getMoveOrder() + "?";
                    new CommonConfirmDialog(this,
                            LanguageManager.getInstance().getConfirmation(),
                            message,
                            new CommonConfirmDialog.CommonConfirmDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    moveOrder(null);
                                }

                                @Override
                                public void onCancelButtonClicked() {
                                }
                            }).show();
                }
            } else {
                Utils.showToast(LanguageManager.getInstance().getNoTableFound());
            }
        } else {
            Utils.showToast(LanguageManager.getInstance().getPleaseSelectTable());
        }
    }

    private void splitBeforeMove(boolean isSplitOption) {

        // The confirmation text is formatted from a string resource with the destination's trimmed
        // name.
        String displayMessage = String.format(getString(R.string.move_split_confirmation), destinationTable.getTrimmedName());

        DialogForThreeOption alertDialogForThreeOption = new DialogForThreeOption(MoveOrderActivity.this);
        // First button cancels, second adds the lines to the existing table, third opens a split
        // dialog that creates a new table.
        alertDialogForThreeOption.setTitle(LanguageManager.getInstance().getConfirmation()).setMessage(displayMessage)
                .setFirstButtonText(getString(R.string.cancel)).setSecondButtonText(getString(R.string.add))
                .setThirdButtonText(getString(R.string.split)).setSplitOption(isSplitOption).registerForListener(
                new DialogForThreeOption.DialogForThreeListener() {

                    @Override
                    public void onFirstButtonClicked() {//cancel button clicked
                    }

                    @Override
                    public void onSecondButtonClicked() {//add button clicked
                        moveOrder(null);
                    }

                    @Override
                    public void onThirdButtonClicked() {//split button clicked
                        // code to create new table in split mode.
                        new SplitTableDialog(MoveOrderActivity.this, destinationTable.getTrimmedName(),
                                new SplitTableDialog.SplitTableDialogListener() {
                                    @Override
                                    public void onSplitTableButtonClicked(String tableEntry) {
                                        // The split request is built from the destination and the
                                        // entered name; its reply is handled in case 22, which
                                        // then calls moveOrder with the new id.
                                        SplitTableRequest splitTableRequest =
                                                OrderManager.getInstance().buildSplitTableRequest(destinationTable, tableEntry);

                                        if (!NetworkManager.getInstance().isNetworkConnected()) {
                                            new CommonDialog(MoveOrderActivity.this,
                                                    LanguageManager.getInstance().getAlert(),
                                                    LanguageManager.getInstance().getNetworkError(),
                                                    null).show();
                                        } else {
                                            new SplitTableAsync(MoveOrderActivity.this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splitTableRequest);
                                        }
                                    }
                                }).show();
                    }
                });
        alertDialogForThreeOption.show();
    }

    private void moveOrder(String tableId) {
        // A null id means move into destinationTable; a split passes its new table id instead.
        if (tableId == null) {
            tableId = destinationTable.getId();
        }

        // The snapshot is taken before the network check, so it stays set even when no request is
        // sent.
        tempOrder = OrderManager.getInstance().getTableOrder(sourceTable.getId());

        // The move, overview and destination status requests are built together and passed to
        // MoveTableAsync in that order, along with the source table id.
        MoveTableSalesRequest moveTableSales = OrderManager.getInstance().buildMoveTableSalesRequest(moveOrderTableSalesAdapter.getSelectedTableSales(), tableId);
        GetSalesZoneOverviewRequest getSalesZoneOverviewRequest = OrderManager.getInstance().buildGetSalesZoneOverviewRequest();
        GetSalesZoneStatusRequest getSalesZoneStatusRequest = OrderManager.getInstance().buildGetSalesZoneStatus(tableId);

        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(MoveOrderActivity.this,
                    LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getNetworkError(),
                    null).show();
        } else {
            new MoveTableAsync(MoveOrderActivity.this, sourceTable.getId(), asyncHandler).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, moveTableSales, getSalesZoneOverviewRequest, getSalesZoneStatusRequest
            );
        }
    }

    private void deleteSplitTable() {
        // The split table is looked up by tempSplitTabId, so this must run before that field is
        // cleared.
        SectionTable table = SectionManager.getInstance().getTable(tempSplitTabId);
        DeleteTableRequest deleteTableRequest = OrderManager.getInstance()
                .buildDeleteTableRequest(table);
        // Unlike the other tasks here, this one uses execute, which runs on AsyncTask's serial
        // executor instead of the thread pool.
        new DeleteTableAsync(MoveOrderActivity.this, asyncHandler).execute(deleteTableRequest);
    }

    @Override
    public void onSelectionChanged() {
        double sum = 0;
        // With no adapter yet, the total shows zero.
        if(moveOrderTableSalesAdapter != null) {
            List<TableSale> tableSales = moveOrderTableSalesAdapter.getSelectedTableSales();
            int size = tableSales.size();
            // The select-all box is checked whenever at least one line is selected, not only when
            // all are, and the listener is detached so setChecked does not reselect everything.
            if(tableSales.size() == 0) {
                chkSelectAll.setOnCheckedChangeListener(null);
                chkSelectAll.setChecked(false);
                chkSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                chkSelectAll.setOnCheckedChangeListener(null);
                chkSelectAll.setChecked(true);
                chkSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            // Amounts of selected lines are summed; e.g. lines of 4.5 and 3 give 7.5, shown
            // rounded after the currency sign.
            for(int i=0; i<size; i++) {
                if(tableSales.get(i).isSelected()) {
                    sum = sum + tableSales.get(i).getAmount();
                }
            }
        }

        txtTotalAmount.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(sum));
    }
}
