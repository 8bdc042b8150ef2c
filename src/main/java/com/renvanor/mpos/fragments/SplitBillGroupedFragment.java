/*
 * Shows a table's sale lines in a vertical list and tracks which of them are selected for
 * splitting a grouped bill. The TableSale list comes from the fragment arguments and is shared by
 * reference with the adapter. Selection flags set by the adapter or by changeItemStates are
 * therefore what getSelectedTableSales and setSelectedAll read. Each item click recomputes the
 * all-selected flag and reports it, together with the selected total, to the host
 * SplitBillGroupedActivity.
 */
package com.renvanor.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.SplitBillGroupedActivity;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.adapters.SplitBillGroupedAdapter;
import com.renvanor.mpos.adapters.SplitBillGroupedPageAdapter;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplitBillGroupedFragment extends Fragment
        implements SplitBillGroupedAdapter.SplitBillGroupedViewHolder.SplitBillGroupedClickListener {

    private View view;
    @BindView(R.id.rvTables)
    RecyclerView rvTables;

    private Unbinder unbinder;

    private String selectedTableId;

    private LinearLayoutManager linearManager;
    private SpacesItemDecoration spacesItemDecoration;
    private SplitBillGroupedAdapter splitBillGroupedAdapter;
    private List<TableSale> tableSales;
    private boolean selectedAll;

    private SplitBillGroupedPageAdapter splitBillGroupedPageAdapter;

    public SplitBillGroupedFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_join_table, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventLogManager.getInstance(getActivity()).addLog(9, "SplitBillGroupedFragment");

        // The arguments must carry the table id and a serialized TableSale list; if the argument
        // bundle is missing, this line throws before any view is set up.
        selectedTableId = getArguments().getString(Global.SELECTED_TABLE);
        tableSales = (List<TableSale>) getArguments().getSerializable(Global.TABLE_SALES);
        selectedAll = false;
        initViews();
        return view;
    }

    private void initViews() {
        linearManager = new LinearLayoutManager(getActivity());
        rvTables.setLayoutManager(linearManager);

        setAdapter();
    }

    private void setAdapter() {
        splitBillGroupedAdapter = new SplitBillGroupedAdapter(getActivity(), tableSales, this);
        rvTables.setAdapter(splitBillGroupedAdapter);

        // Once the adapter is installed, a broadcast with the total-update action lets listening
        // components recompute the split-bill total from the new list.
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.broadcast_split_bill_total_update));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * The host must be a SplitBillGroupedActivity, or the casts below fail; it first receives the
     * refreshed flag and then recomputes the selected amount.
     */
    @Override
    public void onItemClicked(final int pos) {
        setSelectedAll();
        ((SplitBillGroupedActivity) getActivity()).setMenuSelection(selectedAll);
        ((SplitBillGroupedActivity) getActivity()).showSelectedItemsTotalAmount();
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void changeItemStates(boolean selectedAll) {
        // Detach the listener so bulk selection changes don't trigger per-item callbacks
        splitBillGroupedAdapter.registerForListener(null);
        for (TableSale item : tableSales) {
            item.setSelected(selectedAll);
        }
        splitBillGroupedAdapter.notifyDataSetChanged();
        splitBillGroupedAdapter.registerForListener(this);

    }

    /**
     * The loop stops at the first unselected item. With items selected, unselected and selected,
     * the flag becomes false after two checks; an empty list leaves it true.
     */
    public void setSelectedAll() {
        selectedAll = true;
        for (TableSale item : tableSales) {
            if (!item.isSelected()) {
                selectedAll = false;
                break;
            }
        }
    }

    public ArrayList<TableSale> getSelectedTableSales() {
        ArrayList<TableSale> selectedTableSales = new ArrayList<>();
        for (TableSale ts : tableSales) {
            if (ts.isSelected()) {
                // The quantity is set on the object returned by Utils.copy rather than on ts, and
                // it takes the chosen selected quantity, for example 2 of a line that holds 5.
                TableSale newTableSale = (TableSale) Utils.copy(ts);
                newTableSale.setQuantity(ts.getSelectedQuantity());
                selectedTableSales.add(newTableSale);
            }
        }
        return selectedTableSales;
    }

    public String getTableId() {
        return selectedTableId;
    }

    /**
     * Returns the same list the adapter displays, so changes made to it appear on screen after the
     * adapter is notified.
     */
    public List<TableSale> getAllTableSales() {
        return tableSales;
    }

    public void setParentAdapter(SplitBillGroupedPageAdapter splitBillGroupedPageAdapter) {
        this.splitBillGroupedPageAdapter = splitBillGroupedPageAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field once the view is gone; the binder throws if unbind
        // runs a second time.
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "SplitBillGroupedFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
    }
}
