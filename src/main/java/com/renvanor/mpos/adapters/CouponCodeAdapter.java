/*
 * Lists coupon code strings with a delete control per row. The adapter only passes the tapped
 * row's position to the listener, so the owner must remove the code from the shared list and
 * notify this adapter itself.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

import java.util.List;

public class CouponCodeAdapter extends RecyclerView.Adapter<CouponCodeAdapter.ViewHolder> {

    /**
     * Held by reference, so the owner's edits show once it notifies the adapter.
     */
    private List<String> couponList;

    private CouponAdapterListener listener;

    public CouponCodeAdapter(List<String> couponList, CouponAdapterListener listener) {
        this.couponList = couponList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_items_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String couponCode = getItem(position);
        holder.txtCouponCode.setText(couponCode);

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Position is read at tap time and can be -1 if the row is mid layout change,
                    // so the listener must check it before indexing.
                    listener.onCouponDeleteClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * No bounds check; the position must be within couponList.
     */
    private String getItem(int position) {
        return couponList.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCouponCode;
        View imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCouponCode = itemView.findViewById(R.id.txtCouponCode);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
