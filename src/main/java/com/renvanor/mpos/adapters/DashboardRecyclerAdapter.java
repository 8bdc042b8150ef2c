/*
 * Draws a room's tables on the dashboard, coloring each tile by status, owner and bill state and
 * showing its amount. getItemViewType maps each table type to a view type (SPLIT to 2, SEPARATOR
 * to 1, others to 0). onCreateViewHolder turns that number and the setting_dashboard_type
 * preference into a layout, and onBindViewHolder fills the holder's views from the SectionTable.
 * Display settings and custom colors are read from Prefs once in the constructor, so later changes
 * take effect only in a new adapter. Taps and long presses are passed from each holder to the
 * listener with the row's adapter position.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class DashboardRecyclerAdapter extends RecyclerView.Adapter<DashboardRecyclerAdapter.DashboardTableViewHolder> {
    /**
     * When true the table's description is shown, otherwise its trimmed name.
     */
    private final boolean showTableName;
    /**
     * When true the tiles use the custom color strings below through Color.parseColor instead of
     * the built-in color resources.
     */
    private final boolean isCustomStatusOn;
    private final String custAvailableColor;
    private final String custAssignedColor;
    private final String custOccupiedColor;
    private final String custBillColor;
    private Context context;
    private DashboardRoomEntity roomEntity;
    private DashboardTableViewHolder.DashboardTableAdapterClickListener listener;

    public DashboardRecyclerAdapter(Context context, DashboardRoomEntity roomEntity, DashboardTableViewHolder.DashboardTableAdapterClickListener listener) {
        this.context = context;
        this.roomEntity = roomEntity;
        this.listener = listener;
        showTableName = Prefs.getKeyBoolean("setting_disp_table_name");
        isCustomStatusOn = Prefs.getKeyBoolean("setting_status_color");
        // Each custom color has its own Prefs key, with the string form of a color resource passed
        // as the default; the strings are parsed only at bind time.
        custAvailableColor = Prefs.getKey("custom_table_color_available", context.getString(R.color.table_color_3));
        custAssignedColor = Prefs.getKey("custom_table_color_occupied", context.getString(R.color.table_color_9));
        custOccupiedColor = Prefs.getKey("custom_table_color_conflict", context.getString(R.color.table_color_6));
        custBillColor = Prefs.getKey("custom_table_color_bill_request", context.getString(R.color.table_color_4));
    }

    @Override
    public int getItemCount() {
        return roomEntity.getTables().size();
    }

    /**
     * Reads the room's table list each time, so it follows the list as it is at the moment of the
     * call.
     */
    public SectionTable getItem(int position) {
        return roomEntity.getTables().get(position);
    }

    @Override
    public DashboardTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // View types 0 and 2 are table tiles: grid layouts, ordinal or split, when the setting is
        // empty or the grid value, otherwise one list layout for both. Type 1, the separator,
        // always gets the group layout.
        if (viewType == 0 || viewType == 2) {
            if (Prefs.getKey("setting_dashboard_type").equals("") || Prefs.getKey("setting_dashboard_type").equals("setting_dashboard_type_grid")) {
                if (viewType == 0)
                    v = LayoutInflater.from(context).inflate(R.layout.table_ordinal_item_layout, parent, false);
                else
                    v = LayoutInflater.from(context).inflate(R.layout.table_split_item_layout, parent, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.dashboard_list_item_layout, parent, false);
            }
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.dashboard_group_item_layout, parent, false);
        }

        return new DashboardTableViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(DashboardTableViewHolder holder, int position) {

        SectionTable item = getItem(position);
        // Ordinal and split tables share one path; a split table only adds the split marker on
        // txtTableType.
        if (item.getTableType() == TableType.ORDINAL || item.getTableType() == TableType.SPLIT) {
            if (item.getTableType() == TableType.SPLIT) {
                holder.txtTableType.setBackgroundResource(R.drawable.split_table);
                holder.txtTableType.setVisibility(View.VISIBLE);
            }
            if (!showTableName)
                holder.txtTableNumber.setText(item.getTrimmedName());
            else
                holder.txtTableNumber.setText(item.getDescription());
            // Only AVAILABLE and OCCUPIED are handled; any other status leaves the color and
            // amount views untouched.
            switch (item.getTableStatus()) {
                case AVAILABLE:
                    if (!isCustomStatusOn)
                        holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.available));
                    else
                        holder.tableState.setBackgroundColor(Color.parseColor(custAvailableColor));
                    holder.txtTableAmount.setVisibility(View.INVISIBLE);
                    break;
                case OCCUPIED:
                    // Color order for an occupied table: a printed ticket shows the bill color;
                    // otherwise a table whose employee id matches the logged-in user shows the own
                    // color; otherwise it shows the color for another employee's table. Example:
                    // unprinted and owned by someone else gives red_table, or the conflict custom
                    // color.
                    if (item.isTicketPrinted()) {
                        if (!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.bill_requested));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custBillColor));
                    } else {
                        if (item.getEmployeeId() != null && item.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                            if (!isCustomStatusOn)
                                holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                            else
                                holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                        } else {
                            if (!isCustomStatusOn)
                                holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                            else
                                holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                        }
                    }
                    // The text is set before the null check, so when roundValue returns null the
                    // label is hidden rather than shown.
                    String amount = Utils.roundValue(item.getAmount());
                    holder.txtTableAmount.setText(LanguageManager.getInstance().getCurrencySign() + amount);
                    if (amount == null) {
                        holder.txtTableAmount.setVisibility(View.INVISIBLE);
                    } else {
                        holder.txtTableAmount.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else if (item.getTableType() == TableType.VIRTUAL) {
            if (!showTableName)
                holder.txtTableNumber.setText(item.getTrimmedName());
            else
                holder.txtTableNumber.setText(item.getDescription());
            // For virtual tables AVAILABLE is colored by owner like an unprinted occupied table,
            // with the amount hidden; OCCUPIED follows the same rules as ordinal tables.
            switch (item.getTableStatus()) {
                case AVAILABLE:
                    if (item.getEmployeeId() != null && item.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if (!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                    } else {
                        if (!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                    }
                    holder.txtTableAmount.setVisibility(View.INVISIBLE);
                    break;
                case OCCUPIED:
                    if (item.isTicketPrinted()) {
                        if (!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.bill_requested));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custBillColor));
                    } else {
                        if (item.getEmployeeId() != null && item.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                            if (!isCustomStatusOn)
                                holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                            else
                                holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                        } else {
                            if (!isCustomStatusOn)
                                holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                            else
                                holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                        }
                    }
                    String amount = Utils.roundValue(item.getAmount());
                    holder.txtTableAmount.setText(LanguageManager.getInstance().getCurrencySign() + amount);
                    if (amount == null) {
                        holder.txtTableAmount.setVisibility(View.INVISIBLE);
                    } else {
                        holder.txtTableAmount.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else if (item.getTableType() == TableType.SEPARATOR) {
            // A separator has no status; its trimmed name goes into the txtTableAmount view of the
            // group layout.
            holder.txtTableAmount.setText(item.getTrimmedName());
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid the separator is made full-span so it takes its own row across
            // all columns; under other layout managers it keeps its normal layout.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                sglp.setFullSpan(true);
                holder.itemView.setLayoutParams(sglp);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the branches in onCreateViewHolder: 2 picks the split tile, 1 the group
        // layout, 0 the ordinal or list tile.
        return (roomEntity.getTables().get(position).getTableType() == TableType.SPLIT) ? 2 : (roomEntity.getTables().get(position).getTableType() == TableType.SEPARATOR) ? 1 : 0;
    }

    /**
     * Holds the four views a tile may use and passes clicks and long presses on the whole row to
     * the listener.
     */
    public static class DashboardTableViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        View tableState;
        TextView txtTableType;
        TextView txtTableNumber;
        TextView txtTableAmount;

        /**
         * Checked for null before each call, so a holder built without a listener ignores presses.
         */
        DashboardTableAdapterClickListener listener;

        public DashboardTableViewHolder(View v, DashboardTableAdapterClickListener listener) {
            super(v);
            tableState = v.findViewById(R.id.RlTableState);
            txtTableType = v.findViewById(R.id.txtTableType);
            txtTableNumber = v.findViewById(R.id.txtTableNumber);
            txtTableAmount = v.findViewById(R.id.txtTableAmount);
            this.listener = listener;

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's position in the adapter at click time, not
                // the one it was bound with.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClicked(getAdapterPosition(), v);
            }
            // Returning true consumes the long press, so releasing the press does not fire
            // onClick after onItemLongClicked.
            return true;
        }

        /**
         * Dashboard callbacks: a tap passes the position, and a long press also passes the pressed
         * view.
         */
        public interface DashboardTableAdapterClickListener {
            void onItemClicked(int position);

            void onItemLongClicked(int position, View v);
        }
    }
}
