/*
 * Shows one dashboard page of tables as a RecyclerView, with a legend row of per-status counts
 * above it. newInstance packs the page's DashboardRoomEntity and its index into the arguments
 * Bundle, and onCreateView reads them back, binds the views and colours the legend.
 * onActivityCreated then fills the counts, rebuilds the grouped page with separator rows, and
 * picks a staggered grid, a grid or a list from the dashboard-type preference. Adapter taps and
 * long presses are turned back into SectionTable objects and passed to the
 * DashboardExpandCallback. updateTables swaps in fresh data for the same page index and refreshes
 * both the list and the counts.
 */
package com.renvanor.mpos.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.DashboardItemDecoration;
import com.renvanor.mpos.adapters.DashboardRecyclerAdapter;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.controls.TableStatusDialog;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the adapter's click listener, so item positions are resolved against
 * mDashboardEntity's current table list, which on the grouped page also holds the inserted
 * separator rows.
 */
public class DashboardFragment extends Fragment
        implements DashboardRecyclerAdapter.DashboardTableViewHolder.DashboardTableAdapterClickListener {

    @BindView(R.id.rvTables)
    RecyclerView rvTables;
    @BindView(R.id.llTableStatusHolder)
    View mLlTableStatusHolder;
    /**
     * True when the dashboard-type preference is empty or is the grid value; any other stored
     * value gives a single-column list.
     */
    private boolean flagGrid = true;

    /**
     * Holds whichever layout manager onActivityCreated chose; setColumnNum checks its runtime type
     * to decide how to react to a new orientation.
     */
    private RecyclerView.LayoutManager gridManager;
    private Context mContext;

    /**
     * Index of this page within the list later passed to updateTables, so it must follow that
     * list's order.
     */
    private int mPosition;
    private DashboardRoomEntity mDashboardEntity;
    private DashboardExpandCallback listener;
    @BindView(R.id.txtAvailable)
    TextView txtAvailable;
    @BindView(R.id.txtOccupied)
    TextView txtOccupied;
    @BindView(R.id.txtOccupiedOther)
    TextView txtOccupiedOther;
    @BindView(R.id.txtBill)
    TextView txtBill;

    @BindView(R.id.imgAvailable)
    ImageView imgAvailable;
    @BindView(R.id.imgOccupied)
    ImageView imgOccupied;
    @BindView(R.id.imgOccupiedOther)
    ImageView imgOccupiedOther;
    @BindView(R.id.imgBill)
    ImageView imgBill;

    private DashboardRecyclerAdapter dashboardRecyclerAdapter;

    /**
     * Current spacing decoration, kept so setColumnNum can remove it before adding one for the new
     * column count; without the removal the decorations would stack.
     */
    private RecyclerView.ItemDecoration spacesItemDecoration;

    private Unbinder unbinder;

    /**
     * Copy of the display_all preference, re-read on every count refresh.
     */
    private boolean displayAll = false;

    public DashboardFragment() {
    }

    /**
     * onCreateView re-reads the context, position and entity from getArguments(), which this
     * constructor does not set, so a usable instance needs arguments as built by newInstance.
     */
    public DashboardFragment(Context mContext,
                             DashboardRoomEntity mDashboardEntity,
                             DashboardExpandCallback listener, int position) {

        this.mContext = mContext;
        this.mPosition = position;
        this.mDashboardEntity = mDashboardEntity;
        this.listener = listener;
        // Example: a stored value of "" or "setting_dashboard_type_grid" gives true; any other
        // value gives false and the list layout.
        this.flagGrid = Prefs.getKey("setting_dashboard_type").equals("") ||
                Prefs.getKey("setting_dashboard_type").equals("setting_dashboard_type_grid");
    }

    @Override
    public void onItemClicked(int position) {
        try {
            // The position indexes the current tables list, including separators, which lines up
            // with the adapter built from the same entity.
            SectionTable mEntity = mDashboardEntity.getTables().get(position);
            if (listener != null) {
                listener.onItemClicked(mEntity);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemLongClicked(int position, View view) {
        SectionTable mEntity = mDashboardEntity.getTables().get(position);
        View imgTableStateView = view.findViewById(R.id.imgTableState);
        if (listener != null) {
            // The width passed on is that of the row's status image, so it is only meaningful
            // after the row has been laid out.
            listener.onItemLongClicked(mEntity, imgTableStateView, position, imgTableStateView.getWidth());
        }
    }


    /**
     * The entity and position go into the Bundle and survive the fragment being recreated; the
     * listener is only a field, so after recreation it stays null until setListener is called
     * again, and the click handlers then skip the callback.
     */
    public static DashboardFragment newInstance(DashboardRoomEntity mDashboardEntity,
                                                DashboardExpandCallback listener, int mPosition) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("DashboardEntity", mDashboardEntity);
        bundle.putInt("position", mPosition);

        final DashboardFragment fragment = new DashboardFragment();
        fragment.setListener(listener);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(DashboardExpandCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_rooms_child_item, container, false);
        mContext = requireActivity();
        mPosition = getArguments().getInt("position");
        mDashboardEntity = (DashboardRoomEntity) getArguments().getSerializable("DashboardEntity");
        // Read again here so a dashboard-type change made after construction takes effect each
        // time the view is created.
        this.flagGrid = Prefs.getKey("setting_dashboard_type").equals("") ||
                Prefs.getKey("setting_dashboard_type").equals("setting_dashboard_type_grid");
        // Binding must come before initViews, which uses the bound image views; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Paired with the log entry written in onDestroyView.
        EventLogManager.getInstance(getActivity()).addLog(9, "DashboardFragment");
        return view;
    }

    /**
     * Custom legend colours are used only when setting_status_color is on and the available colour
     * is not blank; otherwise the four default colour resources apply. Each stored value goes
     * through Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
     */
    private void initViews() {
        String strAvailableColor = Prefs.getKey("custom_table_color_available",
                getString(R.color.table_color_3));
        String strOccupiedColor = Prefs.getKey("custom_table_color_occupied",
                getString(R.color.table_color_9));
        String strOccupiedOtherColor = Prefs.getKey("custom_table_color_conflict",
                getString(R.color.table_color_6));
        String strBillRequestedColor = Prefs.getKey("custom_table_color_bill_request",
                getString(R.color.table_color_4));

        if ((Prefs.getKeyBoolean("setting_status_color")) && strAvailableColor.trim().length() > 0) {
            imgAvailable.setBackgroundColor(Color.parseColor(strAvailableColor));
            imgOccupied.setBackgroundColor(Color.parseColor(strOccupiedColor));
            imgOccupiedOther.setBackgroundColor(Color.parseColor(strOccupiedOtherColor));
            imgBill.setBackgroundColor(Color.parseColor(strBillRequestedColor));
        } else {
            imgAvailable.setBackgroundColor(Color.parseColor(getString(R.color.table_color_3)));
            imgOccupied.setBackgroundColor(Color.parseColor(getString(R.color.table_color_9)));
            imgOccupiedOther.setBackgroundColor(Color.parseColor(getString(R.color.table_color_6)));
            imgBill.setBackgroundColor(Color.parseColor(getString(R.color.table_color_4)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mContext == null) {
            return;
        }
        // Counts are taken from the list as loaded, before addSeparatedGroupedTitles adds
        // separator rows.
        updateDisplayAll();
        if (mDashboardEntity.getPageDropDownEntity().getPageId().equals(Global.DEFAULT_GROUPED_PAGE_ID)) {
            addSeparatedGroupedTitles();
        }
        if (flagGrid) {
            // Three columns in portrait, four in landscape; setColumnNum applies the same rule on
            // rotation and resume.
            int columnNum = 3;
            Configuration c = getResources().getConfiguration();
            if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnNum = 4;
            }

            if (mDashboardEntity.getPageDropDownEntity().getPageId().equals(Global.DEFAULT_GROUPED_PAGE_ID)) {
                // The grouped page uses a staggered grid with DashboardItemDecoration; on rotation
                // setColumnNum changes only its span count and keeps this decoration.
                gridManager = new StaggeredGridLayoutManager(columnNum, StaggeredGridLayoutManager.VERTICAL);

                spacesItemDecoration = new DashboardItemDecoration(getActivity(), R.dimen.dp_1);
                rvTables.addItemDecoration(spacesItemDecoration);
            } else {
                // Ordinary pages use a fixed grid whose SpacesItemDecoration is sized to the
                // column count, so it has to be replaced whenever the span changes.
                gridManager = new GridLayoutManager(getActivity(), columnNum);
                spacesItemDecoration = newItemDecoration(columnNum);
                rvTables.addItemDecoration(spacesItemDecoration);
            }
            rvTables.setLayoutManager(gridManager);

            dashboardRecyclerAdapter = new DashboardRecyclerAdapter(getActivity(), mDashboardEntity, this);
            rvTables.setAdapter(dashboardRecyclerAdapter);
        } else {
            // List mode is a single column; setColumnNum ignores a plain LinearLayoutManager
            // because it is neither of the grid types it tests for.
            gridManager = new LinearLayoutManager(getActivity());
            rvTables.setLayoutManager(gridManager);
            dashboardRecyclerAdapter = new DashboardRecyclerAdapter(getActivity(), mDashboardEntity, this);
            rvTables.setAdapter(dashboardRecyclerAdapter);

            spacesItemDecoration = newItemDecoration(1);
            rvTables.addItemDecoration(spacesItemDecoration);
        }


        // Tapping the legend row opens TableStatusDialog.
        mLlTableStatusHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TableStatusDialog(getActivity()).show();
            }
        });
    }

    /**
     * Besides returning the decoration, this stores it in spacesItemDecoration so setColumnNum can
     * remove it later; it uses spacing 5 with the edge flag set.
     */
    private RecyclerView.ItemDecoration newItemDecoration(int columnNum) {
        spacesItemDecoration = new SpacesItemDecoration(columnNum, 5, true);
        return spacesItemDecoration;
    }

    /**
     * Counts AVAILABLE tables, excluding VIRTUAL ones.
     */
    private int getAvailableTableSize(ArrayList<SectionTable> mTables) {
        int size = 0;
        for (SectionTable mTable : mTables) {
            if ((mTable.getTableStatus() == TableStatus.AVAILABLE) &&
                    (mTable.getTableType() != TableType.VIRTUAL)) {
                size++;
            }
        }
        return size;
    }

    /**
     * A table counts when it is OCCUPIED or VIRTUAL, its ticket is not printed, and its employee
     * id equals the current user's; a null employee id never counts. Example: one table occupied
     * by me and unprinted, one occupied by someone else, one virtual of mine with a printed
     * ticket, gives 1.
     */
    private int getCurrentUserOccupiedTableSize(ArrayList<SectionTable> mTables) {
        int size = 0;
        for (SectionTable mTable : mTables) {
            if ((mTable.getTableStatus() == TableStatus.OCCUPIED) || (mTable.getTableType() == TableType.VIRTUAL)) {
                if (!mTable.isTicketPrinted()) {
                    if (mTable.getEmployeeId() != null && mTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        size++;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Same status and ticket test as the current-user count, applied over every employee.
     */
    private int getOccupiedTableSize(ArrayList<SectionTable> mTables) {
        int size = 0;
        for (SectionTable mTable : mTables) {
            if ((mTable.getTableStatus() == TableStatus.OCCUPIED) || (mTable.getTableType() == TableType.VIRTUAL)) {
                if (!mTable.isTicketPrinted()) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Same OCCUPIED-or-VIRTUAL test, but counts tables whose ticket is printed.
     */
    private int getBillRequestedTableSize(ArrayList<SectionTable> mTables) {
        int size = 0;
        for (SectionTable mTable : mTables) {
            if ((mTable.getTableStatus() == TableStatus.OCCUPIED) || (mTable.getTableType() == TableType.VIRTUAL)) {
                if (mTable.isTicketPrinted()) {
                    size++;
                }
            }
        }
        return size;
    }

    private int getCurrentUserBillRequestedTableSize(ArrayList<SectionTable> mTables) {
        int size = 0;
        for (SectionTable mTable : mTables) {
            if ((mTable.getTableStatus() == TableStatus.OCCUPIED) || (mTable.getTableType() == TableType.VIRTUAL)) {
                if (mTable.isTicketPrinted()) {
                    if (mTable.getEmployeeId() != null && mTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        size++;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Sets the four legend entries. Available shows when setting_disp_avail or display_all is on.
     * Mine-occupied shows only when nonzero. Others-occupied shows whenever display_all is on,
     * even at zero. Bill counts every table under display_all and only mine otherwise, and is
     * hidden at zero.
     */
    private void updateDisplayAll() {
        boolean showAvailable = Prefs.getKeyBoolean("setting_disp_avail");
        displayAll = Prefs.getKeyBoolean("display_all");
        int availableSize, occupiedSize;
        if (showAvailable || displayAll) {
            availableSize = getAvailableTableSize(mDashboardEntity.getTables());
            txtAvailable.setText(String.valueOf(availableSize));
            txtAvailable.setVisibility(View.VISIBLE);
            imgAvailable.setVisibility(View.VISIBLE);
        } else {
            txtAvailable.setVisibility(View.GONE);
            imgAvailable.setVisibility(View.GONE);
        }
        occupiedSize = getCurrentUserOccupiedTableSize(mDashboardEntity.getTables());
        if (occupiedSize == 0) {
            txtOccupied.setVisibility(View.GONE);
            imgOccupied.setVisibility(View.GONE);
        } else {
            txtOccupied.setText(String.valueOf(occupiedSize));
            txtOccupied.setVisibility(View.VISIBLE);
            imgOccupied.setVisibility(View.VISIBLE);
        }
        if (displayAll) {
            int occupiedAllSize = getOccupiedTableSize(mDashboardEntity.getTables());
            // Mine is a subset of all under the same test, so the difference is the tables held by
            // others; e.g. 5 unprinted occupied, 2 of them mine, shows 2 and 3.
            occupiedAllSize -= occupiedSize;
            txtOccupiedOther.setText(String.valueOf(occupiedAllSize));
            txtOccupiedOther.setVisibility(View.VISIBLE);
            imgOccupiedOther.setVisibility(View.VISIBLE);
        } else {
            txtOccupiedOther.setVisibility(View.GONE);
            imgOccupiedOther.setVisibility(View.GONE);
        }

        int billSize;
        if (displayAll) {
            billSize = getBillRequestedTableSize(mDashboardEntity.getTables());
        } else {
            billSize = getCurrentUserBillRequestedTableSize(mDashboardEntity.getTables());
        }
        if (billSize == 0) {
            txtBill.setVisibility(View.GONE);
            imgBill.setVisibility(View.GONE);
        } else {
            txtBill.setText(String.valueOf(billSize));
            txtBill.setVisibility(View.VISIBLE);
            imgBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is refreshed only once onActivityCreated has made the adapter; tablesDB must have
     * an entry at mPosition, or get throws IndexOutOfBoundsException.
     */
    public void updateTables(ArrayList<DashboardRoomEntity> tablesDB) {
        if (dashboardRecyclerAdapter != null) {
            mDashboardEntity.setTables(tablesDB.get(mPosition).getTables());
            mDashboardEntity.setPageDropDownEntity(tablesDB.get(mPosition).getPageDropDownEntity());
            // Regrouping again is harmless because addSeparatedGroupedTitles first strips existing
            // separators, so they never pile up.
            if (mDashboardEntity.getPageDropDownEntity().getPageId().equals(Global.DEFAULT_GROUPED_PAGE_ID)) {
                addSeparatedGroupedTitles();
            }
            dashboardRecyclerAdapter.notifyDataSetChanged();
        }
        // Counted after the new tables are assigned.
        if (txtOccupied != null) {
            // Runs only while views are bound; unbind in onDestroyView sets txtOccupied back to
            // null.
            displayAll = Prefs.getKeyBoolean("display_all");
            updateDisplayAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setColumnNum(newConfig);
    }

    /**
     * Example: a grid page turned to landscape gets span 4 and a new SpacesItemDecoration(4, 5,
     * true); a staggered page just gets span 4; a list page is left unchanged.
     */
    private void setColumnNum(Configuration newConfig) {
        if (gridManager instanceof StaggeredGridLayoutManager) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((StaggeredGridLayoutManager) gridManager).setSpanCount(4);
            } else {
                ((StaggeredGridLayoutManager) gridManager).setSpanCount(3);
            }
        }
        if (gridManager instanceof GridLayoutManager) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((GridLayoutManager) gridManager).setSpanCount(4);
                // The old decoration has to be removed first, or its spacing would be applied on
                // top of the new one.
                rvTables.removeItemDecoration(spacesItemDecoration);
                spacesItemDecoration = new SpacesItemDecoration(4, 5, true);
                rvTables.addItemDecoration(spacesItemDecoration);
            } else {
                ((GridLayoutManager) gridManager).setSpanCount(3);
                rvTables.removeItemDecoration(spacesItemDecoration);
                spacesItemDecoration = new SpacesItemDecoration(3, 5, true);
                rvTables.addItemDecoration(spacesItemDecoration);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
        // Applies the span for the current orientation even when no onConfigurationChanged call
        // arrived while the fragment was away.
        setColumnNum(getResources().getConfiguration());
    }

    /**
     * Rebuilds the grouped page. Old separators are removed, the tables are sorted by
     * SectionManager, and a separator titled with the group word and a running number is inserted
     * before the first table and before each table whose mainTableId differs from the previous
     * table's. Example: main ids A, A, B give Group 1, A, A, Group 2, B. A null id on the previous
     * table always starts a new group.
     */
    private void addSeparatedGroupedTitles() {
        Iterator<SectionTable> iterator = mDashboardEntity.getTables().iterator();
        while (iterator.hasNext()) {
            SectionTable table = iterator.next();
            if (table.getTableType() == TableType.SEPARATOR) {
                // Removing through the iterator avoids the ConcurrentModificationException a
                // for-each loop would throw.
                iterator.remove(); // Safely removes the element
            }
        }
        final SectionManager sectionManager = SectionManager.getInstance();
        sectionManager.sortGroupedTables(mDashboardEntity.getTables());
        ArrayList<SectionTable> tables = mDashboardEntity.getTables();
        final ArrayList<SectionTable> groupedTables = new ArrayList<>();
        int seperatorTitleId = 1;
        for (SectionTable table : tables) {
            if (groupedTables.size() == 0) {
                SectionTable newTable = new SectionTable();
                newTable.setTableType(TableType.SEPARATOR);
                newTable.setTrimmedName(LanguageManager.getInstance().getGroup() + " "
                        + String.valueOf(seperatorTitleId++));
                groupedTables.add(newTable);// Separator
                groupedTables.add(table);
            } else {
                SectionTable newTable;
                // The last entry is always a real table here, because each separator is
                // immediately followed by its table, so the check compares two tables.
                if (groupedTables.get(groupedTables.size() - 1).getMainTableId() != null &&
                        groupedTables.get(groupedTables.size() - 1).getMainTableId().equals(table.getMainTableId())) {
                    groupedTables.add(table);
                } else {
                    newTable = new SectionTable();
                    newTable.setTableType(TableType.SEPARATOR);
                    newTable.setTrimmedName(LanguageManager.getInstance().getGroup() + " "
                            + String.valueOf(seperatorTitleId++));
                    groupedTables.add(newTable);// Separator
                    groupedTables.add(table);
                }
            }
        }
        // Replaces the entity's list with a new list object rather than changing the sorted one.
        mDashboardEntity.setTables(groupedTables);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind call would throw.
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "DashboardFragment");
    }

    /**
     * Implemented by the host, which gets the resolved SectionTable rather than the adapter
     * position; the long-press form also gets the row's status image and its width.
     */
    public interface DashboardExpandCallback {
        void onItemClicked(SectionTable item);

        void onItemLongClicked(SectionTable item, View imgTableState, int position, int width);
    }
}
