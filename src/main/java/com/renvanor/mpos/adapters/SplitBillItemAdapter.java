/*
 * Shows a flat list of TableSale rows for splitting a bill, each with a checkbox, the total and
 * selected quantity, and plus/minus buttons. Row taps, checkbox toggles and quantity steps change
 * the TableSale in the shared list and then call onSplitBillItemSelectionChangeListener so the
 * host can refresh. Handlers find their item through getAdapterPosition when the event happens,
 * not through a stored tag. The selected total and the all-selected check read the same list.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class SplitBillItemAdapter extends RecyclerView.Adapter<SplitBillItemAdapter.SplitBillViewHolder> {
    /**
     * The caller's list. The adapter changes the selection and quantities of its elements but
     * never adds or removes entries.
     */
    private ArrayList<TableSale> allTableSales;
    private Context context;
    private SplitBillItemListener listener;

    public SplitBillItemAdapter(Context context, ArrayList<TableSale> allTableSales, SplitBillItemListener listener) {
        this.context = context;
        this.allTableSales = allTableSales;
        this.listener = listener;
    }

    static class SplitBillViewHolder extends RecyclerView.ViewHolder {

        CheckBox chkSplitBill;
        private CustomTextView txtItemName, txtTotalQuantity, txtSelectedQuantity;
        private ImageView imgAdd, imgRemove;

        SplitBillViewHolder(View itemView) {
            super(itemView);
            chkSplitBill = itemView.findViewById(R.id.chkSplitBill);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtTotalQuantity = itemView.findViewById(R.id.txtTotalQuantity);
            txtSelectedQuantity = itemView.findViewById(R.id.txtSelectedQuantity);
            imgAdd = itemView.findViewById(R.id.imgAdd);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }

    }

    @Override
    public int getItemCount() {
        return allTableSales.size();
    }

    public TableSale getItem(int position) {
        return allTableSales.get(position);
    }

    @Override
    public SplitBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_split_bill_list, parent, false);
        final SplitBillViewHolder holder = new SplitBillViewHolder(view);
        // Tapping the row inverts the checkbox state and rebinds only that row. Because the bind
        // detaches the checked listener, this path notifies the listener itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableSale tableSale = getItem(holder.getAdapterPosition());
                // The new state is the opposite of what the checkbox shows, so a tap always flips
                // the visible state; the rebind below then draws it.
                tableSale.setSelected(!holder.chkSplitBill.isChecked());
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null)
                    listener.onSplitBillItemSelectionChangeListener();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final SplitBillViewHolder holder, final int position) {

        TableSale tableSale = getItem(position);

        // Clearing the listener before restoring the state keeps setChecked from being taken as a
        // user toggle and notifying the host.
        holder.chkSplitBill.setOnCheckedChangeListener(null);
        holder.chkSplitBill.setChecked(tableSale.isSelected());

        holder.txtItemName.setText(tableSale.getDescription());

        holder.txtTotalQuantity.setText(String.valueOf(tableSale.getQuantity()));
        holder.chkSplitBill.setChecked(tableSale.isSelected());
        holder.txtSelectedQuantity.setText(String.valueOf(tableSale.getSelectedQuantity()));

        // Plus is enabled until the selected count reaches the total. For example, 1 of 2 enables
        // it and 2 of 2 shows the disabled icon.
        boolean isAddable = (tableSale.getSelectedQuantity() != tableSale.getQuantity());
        if (isAddable) {
            holder.imgAdd.setEnabled(true);
            holder.imgAdd.setImageResource(R.drawable.split_bill_plus_button_selector);
        } else {
            holder.imgAdd.setEnabled(false);
            holder.imgAdd.setImageResource(R.drawable.increase_number_disable);
        }

        // Minus needs more than one selected and no rental header id. For example, selected 3 with
        // no header enables it, and selected 1 disables it.
        boolean isRemovable = (tableSale.getSelectedQuantity() > 1 && tableSale.getRentalHeaderId() == null);
        if (isRemovable) {
            holder.imgRemove.setEnabled(true);
            holder.imgRemove.setImageResource(R.drawable.split_bill_minus_button_selector);
        } else {
            holder.imgRemove.setEnabled(false);
            holder.imgRemove.setImageResource(R.drawable.decrease_number_disable);
        }


        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TableSale tableSale = getItem(holder.getAdapterPosition());
                tableSale.setSelected(buttonView.isChecked());

                if (listener != null)
                    listener.onSplitBillItemSelectionChangeListener();
            }
        };

        // Attached only after the state is restored, so only later user toggles reach the host.
        holder.chkSplitBill.setOnCheckedChangeListener(checkedListener);

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TableSale tableSale = getItem(holder.getAdapterPosition());

                tableSale.increaseSelectedQuantityByOne();
                // A full rebind recomputes the plus and minus states from the new count before the
                // host is notified.
                notifyDataSetChanged();
                if (listener != null)
                    listener.onSplitBillItemSelectionChangeListener();
            }
        });

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableSale tableSale = getItem(holder.getAdapterPosition());
                tableSale.decreaseSelectedQuantityByOne();
                notifyDataSetChanged();

                if (listener != null)
                    listener.onSplitBillItemSelectionChangeListener();
            }
        });


    }


    /**
     * Adds unit price times selected quantity for selected rows only, then rounds through
     * Utils.roundValue and parses the result back. For example, a selected row of 2 at 3.25 plus
     * an unselected row of 1 at 5 sums to 6.5 before rounding.
     */
    private double calculateTotalForSelectedItems() {
        double total;
        total = Double.parseDouble(Utils.roundValue(0D));

        for (TableSale tableSale : allTableSales) {
            if (tableSale.isSelected()) {
                total += (tableSale.getUnitPrice() * tableSale.getSelectedQuantity());
            }
        }
        total = Double.parseDouble(Utils.roundValue(total));

        return total;
    }

    /**
     * Formats the rounded total as the string that Utils.roundValue produces, for display.
     */
    public String getSelectedItemTotal() {
        return Utils.roundValue(calculateTotalForSelectedItems());
    }

    /**
     * Stops at the first unselected row. An empty list returns true because the flag is never
     * cleared.
     */
    public boolean areAllItemsSelected() {
        boolean allItemsSelected = true;

        for (TableSale tableSale : allTableSales) {
            if (!tableSale.isSelected()) {
                allItemsSelected = false;
                break;
            }
        }

        return allItemsSelected;
    }

    public interface SplitBillItemListener {
        public void onSplitBillItemSelectionChangeListener();
    }


}
