/*
 * Lets the user choose further tables to join with an already selected table, shown as a grid
 * built by JoinTableAdapter from the room passed in the arguments. Clicks arrive through the
 * adapter's listener callback and toggle selection inside the adapter, which holds the selection
 * state. getSelectedTables reads that state back for the caller. The grid uses 5 columns in
 * landscape and 3 in portrait, and the span and spacing are reset on a configuration change
 * without recreating the adapter.
 */
package com.renvanor.mpos.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.JoinTableAdapter;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class JoinTableFragment extends Fragment
    implements JoinTableAdapter.JoinTableViewHolder.JoinTableAdapterClickListener {

  private View view;
  private RecyclerView rvTables;
  private DashboardRoomEntity roomEntity;
  private SectionTable selectedTable;
  private JoinTableAdapter joinTableAdapter;
  private GridLayoutManager gridManager;
  private SpacesItemDecoration spacesItemDecoration;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.view = inflater.inflate(R.layout.fragment_join_table, container, false);
    EventLogManager.getInstance(getActivity()).addLog(9, "JoinTableFragment");

    // DASHBOARD_ENTITY is optional, and roomEntity stays null for the adapter when it is absent.
    // SELECTED_TABLE is read unconditionally and comes back null if missing, and onItemClicked
    // dereferences it.
    if (getArguments().containsKey(Global.DASHBOARD_ENTITY))
      roomEntity = (DashboardRoomEntity) getArguments().getSerializable(Global.DASHBOARD_ENTITY);
    this.selectedTable = (SectionTable) getArguments().getSerializable(Global.SELECTED_TABLE);
    initViews();
    return view;
  }

  private void initViews() {
    rvTables = view.findViewById(R.id.rvTables);
    // The column count is chosen from the current orientation here and reapplied by setColumnNum
    // after a rotation, so both places must agree on 5 and 3.
    int orientation = getResources().getConfiguration().orientation;
    int getColumns = orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
    gridManager = new GridLayoutManager(getActivity(), getColumns);
    rvTables.setLayoutManager(gridManager);
    joinTableAdapter = new JoinTableAdapter(getActivity(), roomEntity, selectedTable, this);
    rvTables.setAdapter(joinTableAdapter);
    spacesItemDecoration = newItemDecoration(getColumns);
    rvTables.addItemDecoration(spacesItemDecoration);
  }

  /**
   * Android calls this only when the hosting activity handles configuration changes itself.
   * Otherwise the view is recreated, and initViews picks the column count again.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    setColumnNum(newConfig);
  }

  private void setColumnNum(Configuration newConfig) {
    int orientation = newConfig.orientation;
    // Checks the orientation of the screen
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      gridManager.setSpanCount(5);
      // The old decoration must be removed before the new one is added. If it stayed, both would
      // apply and item spacing would grow with every rotation.
      rvTables.removeItemDecoration(spacesItemDecoration);
      spacesItemDecoration = newItemDecoration(5);
      rvTables.addItemDecoration(spacesItemDecoration);
    } else {
      gridManager.setSpanCount(3);
      rvTables.removeItemDecoration(spacesItemDecoration);
      spacesItemDecoration = newItemDecoration(3);
      rvTables.addItemDecoration(spacesItemDecoration);
    }
  }

  /**
   * Also stores the new decoration in spacesItemDecoration as a side effect. The callers then
   * assign the returned value to the same field, which gives the same result.
   */
  private SpacesItemDecoration newItemDecoration(int getColumns) {
    spacesItemDecoration = new SpacesItemDecoration(getColumns, 5, true);
    return spacesItemDecoration;
  }

  @Override public void onItemClicked(final int position) {
    // A click on the already selected table itself does nothing, so that table can never be
    // toggled into the join list. The ids are compared with equals.
    if (joinTableAdapter.getItem(position).getId().equals(selectedTable.getId())) return;
    joinTableAdapter.toggleSelection(position);
  }

  /**
   * Returns an empty list if called before onCreateView has built the adapter. Otherwise it maps
   * each selected position to its SectionTable, in the order that getSelectedItems yields them.
   */
  public List<SectionTable> getSelectedTables() {
    List<SectionTable> list = new ArrayList<>();
    if (joinTableAdapter == null) return list;
    for (Integer item : joinTableAdapter.getSelectedItems()) {
      list.add(joinTableAdapter.getItem(item));
    }
    return list;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventLogManager.getInstance(getActivity()).addLog(10, "JoinTableFragment");
  }
}
