/*
 * Shows coupon details as rows with a name, an optional price and a quantity, and lets the user
 * change each quantity in place on the list passed in. Each button click changes one CouponDetail,
 * redraws all rows and then tells the listener. The increase button only takes effect while the
 * quantities of all rows add up to zero. getSelectedItems later gathers every row whose quantity
 * is above zero.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.CouponDetail;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VoucherItemsRecyclerAdapter extends RecyclerView.Adapter<VoucherItemsRecyclerAdapter.ViewHolder> {


    /**
     * Kept by reference, so quantity changes made through the buttons land in the caller's own
     * CouponDetail objects.
     */
    private List<CouponDetail> couponList;
    private VoucherAdapterListener listener;

    /**
     * The context argument is accepted but not stored.
     */
    public VoucherItemsRecyclerAdapter(Context context, List<CouponDetail> couponList, VoucherAdapterListener listener) {
        this.couponList = couponList;
        this.listener = listener;
    }

    @Override
    public VoucherItemsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voucher_items_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The label source is chosen in order: the article, else the exposition, else the
        // description. Rows with neither an article nor an exposition must carry a subscription
        // article, because its price is read.
        CouponDetail orderItem = couponList.get(position);

        if (orderItem.getArticle() != null) {
            holder.txtItemName.setText(orderItem.getArticle().getName());
            holder.txtItemPrice.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(orderItem.getArticle().getPrice().doubleValue()));
            holder.txtItemPrice.setVisibility(View.VISIBLE);
        } else if (orderItem.getExposition() != null) {
            holder.txtItemName.setText(orderItem.getExposition().getName());
            // Every branch sets the price visibility because holders are reused. Without it, a row
            // bound after an exposition row would keep the price hidden, and the reverse would
            // leave it showing.
            holder.txtItemPrice.setVisibility(View.GONE);
        } else {
            holder.txtItemName.setText(orderItem.getDescription());
            holder.txtItemPrice.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(orderItem.getSubscriptionArticle().getPrice().doubleValue()));
            holder.txtItemPrice.setVisibility(View.VISIBLE);
        }
        holder.txtQuantity.setText(String.valueOf(orderItem.getQuantity()));

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than from the bound
                // position, because rows may have moved since this holder was bound.
                CouponDetail item = getItem(holder.getAdapterPosition());
                // only a single item may be selected across the whole list
                if (totalQuantity() == 0)
                    item.increaseNumOfItemByOne();
                // Runs even when the increase was refused, so the listener is told after every
                // click.
                notifyDataSetChanged();
                if (listener != null)
                    listener.onItemQuantityChangedListener();
            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDetail item = getItem(holder.getAdapterPosition());
                // There is no lower-bound check here; any limit on going below zero is left to
                // CouponDetail.
                item.decreaseNumOfItemByOne();
                notifyDataSetChanged();
                if (listener != null)
                    listener.onItemQuantityChangedListener();
            }
        });
    }

    private CouponDetail getItem(int position) {
        return couponList.get(position);
    }

    /**
     * Adds up the quantities over the whole list. For example, quantities 0, 1 and 0 give 1, so a
     * further increase on any row is refused.
     */
    private int totalQuantity() {
        int total = 0;
        for (CouponDetail orderItem : couponList) {
            total += orderItem.getQuantity();
        }
        return total;
    }

    /**
     * Builds a new list of the same objects whose quantity is positive; it is empty when nothing
     * is selected.
     */
    public ArrayList<CouponDetail> getSelectedItems() {
        ArrayList<CouponDetail> selectedItems = new ArrayList<>();

        for (CouponDetail orderItem : couponList) {
            if (orderItem.getQuantity() > 0) {
                selectedItems.add(orderItem);
            }
        }
        return selectedItems;
    }

    /**
     * Looks up the row's child views once per inflated row so that binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtItemName, txtQuantity;
        TextView txtItemPrice;
        View imgIncrease, imgDecrease;

        public ViewHolder(View view) {
            super(view);
            txtItemName = view.findViewById(R.id.txtItemName);
            txtQuantity = view.findViewById(R.id.txtQuantity);
            txtItemPrice = view.findViewById(R.id.txtItemPrice);
            imgIncrease = view.findViewById(R.id.imgIncrease);
            imgDecrease = view.findViewById(R.id.imgDecrease);
        }
    }
}
