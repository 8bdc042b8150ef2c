/*
 * Fills a grid with one room's tables so the user can choose tables to join. Each row shows the
 * table's trimmed name or description, a status colour and an overlay when the row is selected.
 * All settings and custom colours are read once in the constructor, so a change made later shows
 * only in a new adapter. While binding, the row whose id matches the preselected table is marked
 * through setSelected. That mark and any others then decide whether the overlay is shown. Taps go
 * out as adapter positions through the holder's listener interface.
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

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.DashboardRoomEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;

public class JoinTableAdapter extends SelectableAdapter<JoinTableAdapter.JoinTableViewHolder> {
    private Context context;
    private DashboardRoomEntity roomEntity;
    private JoinTableViewHolder.JoinTableAdapterClickListener listener;
    private final SectionTable selectedTable;
    private final boolean showTableName;
    private final boolean isCustomStatusOn;
    /**
     * Colour strings from preferences, used only when isCustomStatusOn is true. Each one must
     * parse with Color.parseColor, or binding throws IllegalArgumentException. The assigned colour
     * is read from the key ending in "occupied", and the occupied colour from the key ending in
     * "conflict".
     */
    private final String custAssignedColor;
    private final String custAvailableColor;
    private final String custOccupiedColor;
    private final String custBillColor;

    public JoinTableAdapter(Context context, DashboardRoomEntity roomEntity, SectionTable selectedTable, JoinTableViewHolder.JoinTableAdapterClickListener listener) {
        this.context = context;
        this.roomEntity = roomEntity;
        this.selectedTable = selectedTable;
        this.listener = listener;
        // When this is true, rows show the table description; when false, the trimmed name.
        this.showTableName = Prefs.getKeyBoolean("setting_disp_table_name");
        isCustomStatusOn	= Prefs.getKeyBoolean("setting_status_color");
        // Each fallback is the string form of a colour resource, used when the preference key has
        // no stored value.
        custAvailableColor 	= Prefs.getKey("custom_table_color_available",context.getString(R.color.table_color_3));
        custAssignedColor 	= Prefs.getKey("custom_table_color_occupied",context.getString(R.color.table_color_9));
        custOccupiedColor 	= Prefs.getKey("custom_table_color_conflict",context.getString(R.color.table_color_6));
        custBillColor 	= Prefs.getKey("custom_table_color_bill_request",context.getString(R.color.table_color_4));
    }

    @Override
    public int getItemCount() {
        // The table list is read live on every call, not copied, so the count follows roomEntity's
        // current list.
        return roomEntity.getTables().size();
    }

    /**
     * The position must be within the list, or List.get throws IndexOutOfBoundsException.
     */
    public SectionTable getItem(int position) {
        return roomEntity.getTables().get(position);
    }

    @Override
    public JoinTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_join_table, parent, false);
        return new JoinTableViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(JoinTableViewHolder holder, int position) {
        SectionTable table = roomEntity.getTables().get(position);
        // Both selectedTable and the row's id must be non-null, since equals is called on the row
        // id. The match is marked before the overlay is set at the end of this method.
        if (table.getId().equals(selectedTable.getId())) {
            setSelected(position);
        }
        // ORDINAL and SPLIT rows are filled in only for AVAILABLE and OCCUPIED. For any other
        // status a recycled holder keeps the text and colours it had before.
        if (table.getTableType() == TableType.ORDINAL || table.getTableType() == TableType.SPLIT) {
            switch (table.getTableStatus()){
                case AVAILABLE:
                case OCCUPIED :
                    // SPLIT rows show the split drawable. ORDINAL rows clear it with resource 0,
                    // so a recycled holder that last showed a split table drops the drawable.
                    if(table.getTableType() == TableType.SPLIT)holder.txtTableType.setBackgroundResource(R.drawable.split_table);
                    else holder.txtTableType.setBackgroundResource(0);
                    if(!showTableName) {
                        holder.txtTableNumber.setText(table.getTrimmedName());
                    }else {
                        holder.txtTableNumber.setText(table.getDescription());
                    }
                    // Only AVAILABLE and OCCUPIED reach this point, so this inner switch covers
                    // every status the outer case lets in.
                    switch (table.getTableStatus()){
                        case AVAILABLE:
                            if(!isCustomStatusOn)
                                holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.available));
                            else
                                holder.tableState.setBackgroundColor(Color.parseColor(custAvailableColor));
                            break;
                        case OCCUPIED:
                            // A printed ticket takes priority over ownership. For example, an
                            // occupied table owned by the logged-in employee with its ticket
                            // printed shows the bill colour, not the own colour.
                            if (table.isTicketPrinted()) {
                                if(!isCustomStatusOn)
                                    holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.bill_requested));
                                else
                                    holder.tableState.setBackgroundColor(Color.parseColor(custBillColor));
                            } else if (table.getEmployeeId() != null &&
                                    table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                                if(!isCustomStatusOn)
                                    holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                                else
                                    holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                            } else {
                                if(!isCustomStatusOn)
                                    holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                                else
                                    holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                            }
                            break;
                    }
                    break;
            }
        } else if (table.getTableType() == TableType.VIRTUAL) {
            if(!showTableName) {
                holder.txtTableNumber.setText(table.getTrimmedName());
            }else {
                holder.txtTableNumber.setText(table.getDescription());
            }
            switch (table.getTableStatus()){
                case AVAILABLE:
                    // This is the same ownership test as for occupied rows, compared against
                    // UserManager's current employee id.
                    if (table.getEmployeeId() != null
                            && table.getEmployeeId()
                            .equals(UserManager.getInstance().getEmployeeId())) {
                        if(!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                    } else {
                        if(!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                    }
                    break;
                case OCCUPIED:
                    if (table.isTicketPrinted()) {
                        if(!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.bill_requested));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custBillColor));
                    } else if (table.getEmployeeId() != null &&
                            table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())) {
                        if(!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.own_occupied));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custAssignedColor));
                    } else {
                        if(!isCustomStatusOn)
                            holder.tableState.setBackgroundColor(ContextCompat.getColor(context, R.color.red_table));
                        else
                            holder.tableState.setBackgroundColor(Color.parseColor(custOccupiedColor));
                    }
                    break;
            }
        }
        // INVISIBLE keeps the overlay's space in the layout, so rows do not change size as the
        // selection changes.
        holder.imgOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // VIRTUAL rows return 1; ORDINAL, SPLIT and any other type return 0. For example, a
        // VIRTUAL table at position 3 gives 1. onCreateViewHolder ignores viewType, so both types
        // share one layout. The split only stops holders from being recycled between virtual and
        // other rows.
        if (roomEntity.getTables().get(position).getTableType() != TableType.ORDINAL
                && roomEntity.getTables().get(position).getTableType() != TableType.SPLIT) {
            if (roomEntity.getTables().get(position).getTableType() == TableType.VIRTUAL) {
                return 1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's views, makes the whole row clickable, and hands the click to the listener.
     */
    public static class JoinTableViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        View tableState;
        TextView txtTableType,txtTableNumber;
        View imgOverlay;
        JoinTableAdapterClickListener listener;

        JoinTableViewHolder(View itemView, JoinTableAdapterClickListener listener) {
            super(itemView);
            tableState = itemView.findViewById(R.id.RlTableState);
            txtTableType = itemView.findViewById(R.id.txtTableType);
            txtTableNumber = itemView.findViewById(R.id.txtTableNumber);
            imgOverlay = itemView.findViewById(R.id.imgOverlay);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter's data
            // is changing. That value is passed on unchecked.
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        public interface JoinTableAdapterClickListener {
            void onItemClicked(int position);
        }
    }
}
