/*
 * Binds a list of OrderSheetItem entries to RecyclerView rows, one row per entry, showing each
 * entry's title and icon. Each view holder handles clicks on its own row and forwards the row's
 * adapter position to the OrderSheetAdapterClickListener given to the adapter. The dialogs
 * implement that listener and call getItem to turn the position back into an entry.
 */
package com.quavarel.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class OrderSheetRecyclerAdapter extends RecyclerView.Adapter<OrderSheetRecyclerAdapter.BottomSheetViewHolder>
{

    /**
     * Held by reference, not copied; getItemCount reads its size on every call.
     */
    private ArrayList<OrderSheetItem> items;

    private Context context;
    private BottomSheetViewHolder.OrderSheetAdapterClickListener listener;

    public OrderSheetRecyclerAdapter(Context context, ArrayList<OrderSheetItem> items, BottomSheetViewHolder.OrderSheetAdapterClickListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * There is no bounds check here, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public OrderSheetItem getItem(int itemPosition)
    {
        return items.get(itemPosition);
    }

    @NonNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.dashboard_bottom_item_layout, parent, false);
        BottomSheetViewHolder viewHolder = new BottomSheetViewHolder(view, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetViewHolder holder, int position) {
        final OrderSheetItem sheetItem = this.getItem(position);

        holder.txtTitle.setText(sheetItem.getTitle());
        holder.imgBottom.setImageResource(sheetItem.getResourceId());

    }

    public static class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtTitle;
        ImageView imgBottom;

        OrderSheetAdapterClickListener listener;

        public BottomSheetViewHolder(@NonNull View itemView, OrderSheetAdapterClickListener listener) {
            super(itemView);

            this.txtTitle = itemView.findViewById(R.id.txtBottomTitle);
            this.imgBottom = itemView.findViewById(R.id.imgBottom);

            this.listener = listener;

            // The holder itself is the click handler for the whole row, so each holder needs only
            // its one listener reference.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
            // adapter position, and that value is passed to the listener as it is.
            if(listener != null)
                listener.onItemClicked(getBindingAdapterPosition());
        }

        public interface OrderSheetAdapterClickListener
        {
            void onItemClicked(int itemPosition);
        }
    }
}
