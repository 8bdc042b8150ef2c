/*
 * Builds a bottom-anchored dialog that lists the operations offered for one table. The choices
 * depend on the table's type and status, on whether the current employee owns it or has the needed
 * rights, and on a printing preference. onCreate sizes and places the window, sets the layout,
 * then initViews prepares a one-column list and header before validateOptions picks the rows and
 * attaches the adapter. A tapped row comes back through onItemClicked, which passes the table and
 * that row's operation to the listener given at construction and then closes the dialog.
 */
package com.quavarel.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;

/**
 * Implements the adapter's click callback so that taps on rows are routed back into this dialog.
 */
public class DashboardSheetDialog extends Dialog implements DashboardSheetRecyclerAdapter.BottomSheetViewHolder.BottomSheetAdapterClickListener {

    private TextView                        txtHeader;
    private RecyclerView                    rvBottom;
    /**
     * The table the options are computed for; it is passed unchanged to the listener with the
     * chosen operation.
     */
    private SectionTable                    sectionTable;

    private DashboardSheetRecyclerAdapter   dashboardRecyclerAdapter;
    /**
     * Must be non-null by the time a row is tapped, since onItemClicked calls it directly.
     */
    private BottomSheetItemListener         listener;

    public interface BottomSheetItemListener {
        void performOperation(SectionTable sectionTable, TableOperationType operationType);
    }


    public DashboardSheetDialog(Context context, SectionTable sectionTable, BottomSheetItemListener listener) {
        // The window takes its look from the R.style.BottomSheet theme; size and gravity are set
        // later in onCreate.
        super(context, R.style.BottomSheet);
        this.sectionTable = sectionTable;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window                = getWindow();
        int    windowPosition        = Gravity.BOTTOM;
        int    windowWidth           = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
        int    windowHeight          = WindowManager.LayoutParams.WRAP_CONTENT;
        boolean isCancelable         = true;

        setCancelable(isCancelable);

        if (window != null) {
            // A dimension of zero or less falls back to MATCH_PARENT, so a width of 0 gives a
            // full-width sheet.
            windowWidth = windowWidth <= 0 ? WindowManager.LayoutParams.MATCH_PARENT : windowWidth;
            window.setLayout(windowWidth, windowHeight);
            window.setGravity(windowPosition);
        }


        // The layout must be set before initViews, because findViewById only finds views once the
        // content view exists.
        setContentView(R.layout.dashboard_bottom_layout);
        initViews();
    }

    private void initViews() {
        txtHeader      = findViewById(R.id.txtBottomHeader);
        rvBottom       = findViewById(R.id.rvBottom);
        // A span count of 1 makes the grid a single column, and the same span is given to the item
        // decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        RecyclerView.ItemDecoration decoration = newItemDecoration(1);
        rvBottom.addItemDecoration(decoration);
        rvBottom.setLayoutManager(gridLayoutManager);
        String headerText = LanguageManager.getInstance().getOptions() + " : " + LanguageManager.getInstance().getTable() + " " + sectionTable.getTrimmedName();
        txtHeader.setText(headerText);
        validateOptions();
    }

    private RecyclerView.ItemDecoration newItemDecoration(int spanCount) {
        boolean includeState   = true;
        // The spacing value and the include flag are passed straight to SpacesItemDecoration.
        int     rowSpacing     = 5;
        return new SpacesItemDecoration(spanCount, rowSpacing, includeState);
    }

    private void validateOptions() {
        ArrayList<DashboardSheetItem> items         = new ArrayList<>();
        TableType                     tableType     = sectionTable.getTableType();
        TableStatus                   tableStatus   = sectionTable.getTableStatus();

        // The && binds before the ||, so this is true when the table's employee id matches the
        // current user or when the user's rights allow opening orders; a null employee id leaves
        // only the rights check.
        boolean                       isEmployeeAllowedOpenOrder = sectionTable.getEmployeeId() != null && sectionTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedOpenOrder();
        boolean                       isEmployeeAllowedEditOrder = sectionTable.getEmployeeId() != null && sectionTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder();
        // Not changed by any branch below, so move order appears for an occupied table of any type
        // once edit rights or ownership hold.
        boolean showMoveOrder      = isEmployeeAllowedEditOrder && sectionTable.getTableStatus() == TableStatus.OCCUPIED;
        // Starts true for available tables, and for occupied ones the user owns or may edit; the
        // branches below may clear it, e.g. for virtual tables or tables with a main table id.
        boolean                       showSplitTable = sectionTable.getTableStatus() == TableStatus.AVAILABLE || (sectionTable.getTableStatus() == TableStatus.OCCUPIED && (sectionTable.getEmployeeId() != null && sectionTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()));
        // These flags stay false unless the matching branch below sets them.
        boolean                       showCheckout   = false;
        boolean                       showSplitBill  = false;
        boolean                       showSendMessage= false;
        boolean                       showDeleteTable= false;
        boolean                       showDisjoinTable=false;
        boolean                       showJointables = false;
        boolean                       showRequestBill= false;

        // Only the first matching branch runs; each one checks table type and status, and some
        // also check rights.
        if(tableType == TableType.VIRTUAL && tableStatus == TableStatus.AVAILABLE && isEmployeeAllowedOpenOrder){
            showSplitTable         = false;
            showDeleteTable        = isEmployeeAllowedEditOrder;
        }else if(tableType == TableType.VIRTUAL && tableStatus == TableStatus.OCCUPIED && isEmployeeAllowedOpenOrder){
            showSplitTable         = false;
            showSendMessage        = true;
            showSplitBill          = true;
            showCheckout           = true;
            // Request bill is hidden once a ticket has been printed, unless the
            // "multiple_time_printing" preference is true; e.g. printed plus preference false
            // gives no request bill row.
            if(sectionTable.isTicketPrinted() && !Prefs.getKeyBoolean("multiple_time_printing")){
                showRequestBill    = false;
            }else{
                showRequestBill    = true;
            }
        }else if(tableType == TableType.ORDINAL && tableStatus == TableStatus.AVAILABLE){
            // Join is offered only when SectionManager reports that this table can be joined.
            showJointables         = SectionManager.getInstance().canTableJoined(sectionTable);
            // A non-empty main table id swaps split for disjoin; a null or empty id leaves split
            // as computed above.
            if(sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0){
                showDisjoinTable   = true;
                showSplitTable     = false;
            }
        }else if(tableType == TableType.ORDINAL && tableStatus == TableStatus.OCCUPIED && isEmployeeAllowedOpenOrder){
            showJointables         = SectionManager.getInstance().canTableJoined(sectionTable);
            if(sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0){
                showDisjoinTable   = true;
                showSplitTable     = false;
            }

            if(sectionTable.isTicketPrinted() && !Prefs.getKeyBoolean("multiple_time_printing")){
                showRequestBill    = false;
            }else{
                showRequestBill    = true;
            }

            showCheckout           = true;
            showSplitBill          = true;
            showSendMessage        = true;

        }else if(tableType == TableType.SPLIT && tableStatus == TableStatus.AVAILABLE){
            showSplitTable         = false;
            showDeleteTable        = true;
        }else if(tableType == TableType.SPLIT && tableStatus == TableStatus.OCCUPIED && (sectionTable.getEmployeeId() == null || isEmployeeAllowedOpenOrder)){
            showSplitTable         = false;
            showDeleteTable        = false;
            if(sectionTable.isTicketPrinted() && !Prefs.getKeyBoolean("multiple_time_printing")){
                showRequestBill    = false;
            }else{
                showRequestBill    = true;
            }
            showCheckout           = true;
            showSplitBill          = true;
            showSendMessage        = true;
        }else{
            // Any other state: a virtual table can still be deleted by an employee allowed to edit it
            showDeleteTable        = tableType == TableType.VIRTUAL && isEmployeeAllowedEditOrder;
            // Split stays off for virtual tables. For example, an ordinal table occupied by
            // another employee, viewed by a user with edit rights but no open rights, lands here
            // and keeps split, along with move order.
            showSplitTable         = showSplitTable && tableType != TableType.VIRTUAL;
        }


        // Rows are added in this fixed order, which is the order shown, whichever branch ran.
        if(showSplitTable){
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getSplitTable(), R.drawable.ic_split_table, TableOperationType.SPLIT_TABLE));
        }
        if(showDeleteTable){
            // Delete uses the same icon as split table.
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getDeleteTable(), R.drawable.ic_split_table, TableOperationType.DELETE_TABLE));
        }
        if(showRequestBill){
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getRequestBill(), R.drawable.ic_request_bill, TableOperationType.REQUEST_BILL));
        }
        if(showMoveOrder){
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getMoveOrder(), R.drawable.ic_move_order, TableOperationType.MOVE_TABLE));
        }
        if(showCheckout){
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getCheckout(), R.drawable.ic_checkout, TableOperationType.CHECKOUT));
        }
        if(showSplitBill) {
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getSplitBill(), R.drawable.ic_split_bill, TableOperationType.SPLIT_BILL));
        }
        if(showSendMessage) {
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getSendMessage(), R.drawable.ic_send_message, TableOperationType.SEND_MESSAGE));
        }
        if(showJointables) {
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getJoinTables(), R.drawable.ic_jointables, TableOperationType.JOIN_TABLES));
        }
        if(showDisjoinTable) {
            items.add(new DashboardSheetItem(LanguageManager.getInstance().getDisjoinTable(), R.drawable.ic_disjointables, TableOperationType.DISJOIN_TABLES));
        }

        // The dialog passes itself as the click listener, so taps come back to onItemClicked.
        dashboardRecyclerAdapter   = new DashboardSheetRecyclerAdapter(getContext(),items, this);
        rvBottom.setAdapter(dashboardRecyclerAdapter);
    }

    @Override
    public void onItemClicked(int position) {
        // The position indexes the items list that validateOptions built.
        DashboardSheetItem item = dashboardRecyclerAdapter.getItem(position);
        listener.performOperation(sectionTable, item.getOperationType());
        // Dismissing only after the listener returns means the listener runs while the dialog is
        // still showing.
        this.dismiss();
    }



}
