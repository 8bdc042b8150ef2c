/*
 * Lists table sales with a checkbox each so that the user can pick which ones to move. The
 * selection is stored on each TableSale. It is changed by the checkbox, by a tap on the row or by
 * setAllItemsSelection, and each change is reported to MoveOrderSelectionListener.
 * getSelectedTableSales then collects the flagged sales in list order.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.interfaces.MoveOrderSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MoveOrderTableSalesAdapter extends RecyclerView.Adapter<MoveOrderTableSalesAdapter.CustomViewHolder> {
    private List<TableSale> tableSales;
    private Context context;
    /**
     * May be null; every call to it is guarded.
     */
    private final MoveOrderSelectionListener listener;

    public MoveOrderTableSalesAdapter(Context context, List<TableSale> tableSales, MoveOrderSelectionListener listener) {
        this.tableSales = tableSales;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the flag on every sale and refreshes each row, then notifies the listener once rather
     * than once per row; with a null list only the listener is called.
     */
    public void setAllItemsSelection(boolean selectedItem) {
        if(tableSales != null) {
            int size = tableSales.size();
            for (int i = 0; i < size; i++) {
                this.tableSales.get(i).setSelected(selectedItem);
                notifyItemChanged(i);
            }
        }

        if (this.listener != null) {
            this.listener.onSelectionChanged();
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_move_order_list, parent, false);
        final CustomViewHolder viewHolder = new CustomViewHolder(v);

        // Set once per holder: a row tap only toggles the checkbox, and the checkbox's change
        // listener from onBindViewHolder then updates the model and notifies.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.chkMoveOrder.setChecked(!viewHolder.chkMoveOrder.isChecked());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // Get the data model based on position
        final TableSale tableSale = tableSales.get(position);
        holder.txtItemName.setText(tableSale.getDescription());
        // Detached first because a recycled holder still carries the listener of the sale it
        // showed before; setChecked would otherwise fire that listener and change the other sale's
        // flag.
        holder.chkMoveOrder.setOnCheckedChangeListener(null);
        holder.chkMoveOrder.setChecked(tableSale.isSelected());
        holder.chkMoveOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Writes to the tableSale captured at this bind, which is why the listener is
                // replaced on every bind.
                tableSale.setSelected(isChecked);

                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(tableSales==null) return 0;
        return tableSales.size();
    }

    /**
     * Returns a new list in adapter order; it is empty when nothing is selected or when the list
     * is null.
     */
    public List<TableSale> getSelectedTableSales() {
        List<TableSale> selection = new ArrayList<TableSale>();
        if(tableSales != null) {
            int lenght = tableSales.size();
            for (int i = 0; i < lenght; i++) {
                if (tableSales.get(i).isSelected())
                    selection.add(tableSales.get(i));
            }
        }

        return selection;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CheckBox chkMoveOrder;
        TextView txtItemName;

        public CustomViewHolder(View ItemView) {
            super(ItemView);

            chkMoveOrder = ItemView.findViewById(R.id.chkMoveOrder);
            txtItemName = ItemView.findViewById(R.id.txtItemName);
        }
    }
}
