/*
 * Shows DashboardSheetItem rows in a RecyclerView. Each holder inflates the item layout, and
 * binding sets title text and icon from the item at that position. Each holder listens for clicks
 * on its whole row and passes its current adapter position to the BottomSheetAdapterClickListener
 * handed to the adapter. The dialog implements that listener and looks the item back up with
 * getItem.
 */
package com.quavarel.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class DashboardSheetRecyclerAdapter extends RecyclerView.Adapter<DashboardSheetRecyclerAdapter.BottomSheetViewHolder> {


    private Context                 context;
    private ArrayList<DashboardSheetItem>     items;
    private BottomSheetViewHolder.BottomSheetAdapterClickListener listener;

    public DashboardSheetRecyclerAdapter(Context context, ArrayList<DashboardSheetItem> items, BottomSheetViewHolder.BottomSheetAdapterClickListener listener) {
        this.context = context;
        // The list is kept as given, not copied, and item count and binding read it directly.
        this.items   = items;
        this.listener= listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Used both when binding and by the dialog's click handler; a position outside the list makes
     * ArrayList throw IndexOutOfBoundsException.
     */
    public DashboardSheetItem getItem(int position){
        return items.get(position);
    }

    @Override
    public DashboardSheetRecyclerAdapter.BottomSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view                = mInflater.inflate(R.layout.dashboard_bottom_item_layout, parent, false);
        BottomSheetViewHolder holder  = new BottomSheetViewHolder(view, listener);
        return holder;
    }
    @Override
    public void onBindViewHolder(BottomSheetViewHolder holder, int position) {
        DashboardSheetItem item = getItem(position);
        holder.txtTitle.setText(item.getTitle());
        holder.imgBottom.setImageResource(item.getResourceId());
    }

    public static class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        ImageView imgBottom;
        BottomSheetAdapterClickListener listener;

        public interface BottomSheetAdapterClickListener {
            void onItemClicked(int position);
        }

        public BottomSheetViewHolder(View v, BottomSheetAdapterClickListener listener) {
            super(v);
            txtTitle    = v.findViewById(R.id.txtBottomTitle);
            imgBottom   = v.findViewById(R.id.imgBottom);
            this.listener = listener;
            // The holder handles clicks on the whole row, not just the title or icon.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener taps are ignored; otherwise the holder's current adapter
            // position is reported.
            if(listener != null)
                listener.onItemClicked(getAdapterPosition());
        }
    }
}
