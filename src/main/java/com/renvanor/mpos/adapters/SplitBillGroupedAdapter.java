/*
 * Shows a list of TableSale rows for splitting a bill, each with a checkbox, a description, the
 * total and selected quantity, and plus/minus buttons. Each control changes its TableSale in
 * place. Each control stores its bound adapter position as a tag, and the handlers read that tag
 * back to find the item. After any change, the adapter's current listener gets onItemClicked with
 * that position. The listener comes from the constructor or from registerForListener.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.List;

public class SplitBillGroupedAdapter extends RecyclerView.Adapter<SplitBillGroupedAdapter.SplitBillGroupedViewHolder> {
    private SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener;
    private Context context;
    private List<TableSale> tableSales;

    public SplitBillGroupedAdapter(Context context, List<TableSale> tableSales, SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener) {
        this.context = context;
        this.tableSales = tableSales;
        this.listener = listener;
    }

    /**
     * Replaces the callback. The check and click handlers read this field when they fire rather
     * than when they are bound, so the new listener applies at once to rows that are already
     * shown.
     */
    public void registerForListener(SplitBillGroupedViewHolder.SplitBillGroupedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tableSales.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1, as List.get does.
     */
    public TableSale getItem(int position) {
        return this.tableSales.get(position);
    }

    @NonNull
    @Override
    public SplitBillGroupedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_split_bill_list, parent, false);
        return new SplitBillGroupedViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull final SplitBillGroupedViewHolder holder, final int position) {
        TableSale tableSalesGrouped = tableSales.get(position);
        holder.txtItemName.setText(tableSalesGrouped.getDescription());
        holder.txtTotalQuantity.setText(String.valueOf(tableSalesGrouped.getQuantity()));
        holder.txtSelectedQuantity.setText(String.valueOf(tableSalesGrouped.getSelectedQuantity()));

        // Handlers read these tags instead of the bind-time position, so a recycled view always
        // reports the position from its latest bind.
        holder.chkSplitBill.setTag(position);
        holder.imgAdd.setTag(position);
        holder.imgRemove.setTag(position);

        holder.txtItemName.setTag(position);

        // Clearing the listener first keeps setChecked, which only restores saved state, from
        // counting as a user change and calling onItemClicked.
        holder.chkSplitBill.setOnCheckedChangeListener(null);
        holder.chkSplitBill.setChecked(tableSalesGrouped.isSelected());

        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = (Integer) buttonView.getTag();
                getItem(position).setSelected(buttonView.isChecked());

                if (listener != null)
                    listener.onItemClicked(position);
            }
        };

        holder.chkSplitBill.setOnCheckedChangeListener(checkedListener);

        // Plus stays enabled whenever the selected count differs from the total. For example, 2 of
        // 3 enables it and 3 of 3 disables it.
        boolean isAddable = (tableSalesGrouped.getSelectedQuantity() != tableSalesGrouped.getQuantity());
        if (isAddable) {
            holder.imgAdd.setEnabled(true);
            holder.imgAdd.setImageResource(R.drawable.increase_number);
        } else {
            holder.imgAdd.setEnabled(false);
            holder.imgAdd.setImageResource(R.drawable.increase_number_disable);
        }

        // Minus needs at least 2 selected and no rental header id, so a step from here never goes
        // below 1. For example, selected 1 disables it, and so does selected 4 when a rental
        // header is set.
        boolean isRemovable = (tableSalesGrouped.getSelectedQuantity() > 1 && tableSalesGrouped.getRentalHeaderId() == null);
        if (isRemovable) {
            holder.imgRemove.setEnabled(true);
            holder.imgRemove.setImageResource(R.drawable.split_bill_minus_button_selector);
        } else {
            holder.imgRemove.setEnabled(false);
            holder.imgRemove.setImageResource(R.drawable.decrease_number_disable);
        }

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                getItem(position).increaseSelectedQuantityByOne();
                // Rebinds every row, so this row's plus and minus states are recomputed from the
                // new count before the listener is told.
                notifyDataSetChanged();
                if (listener != null)
                    listener.onItemClicked(position);
            }
        });

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                getItem(position).decreaseSelectedQuantityByOne();
                // As with plus, the full refresh re-evaluates both buttons, e.g. going from 2 to 1
                // disables minus and enables plus.
                notifyDataSetChanged();

                if (listener != null)
                    listener.onItemClicked(position);
            }
        });
    }

    /**
     * Caches the row's child views once per inflated row so binding does not repeat findViewById.
     */
    public static class SplitBillGroupedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox chkSplitBill;
        TextView txtItemName, txtTotalQuantity, txtSelectedQuantity;
        ImageView imgAdd, imgRemove;
        SplitBillGroupedClickListener listener;


        public SplitBillGroupedViewHolder(@NonNull View itemView, SplitBillGroupedClickListener listener) {
            super(itemView);

            this.chkSplitBill = (CheckBox) itemView.findViewById(R.id.chkSplitBill);
            // The cast requires the layout to use CustomTextView for these three ids; any other
            // TextView type there throws ClassCastException.
            this.txtItemName = (CustomTextView) itemView.findViewById(R.id.txtItemName);
            this.txtTotalQuantity = (CustomTextView) itemView.findViewById(R.id.txtTotalQuantity);
            this.txtSelectedQuantity = (CustomTextView) itemView.findViewById(R.id.txtSelectedQuantity);
            this.imgAdd = (ImageView) itemView.findViewById(R.id.imgAdd);
            this.imgRemove = (ImageView) itemView.findViewById(R.id.imgRemove);

            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Receives the adapter position of a row after its selection toggles or its selected
         * quantity steps up or down.
         */
        public interface SplitBillGroupedClickListener {
            public void onItemClicked(int position);
        }
    }
}
