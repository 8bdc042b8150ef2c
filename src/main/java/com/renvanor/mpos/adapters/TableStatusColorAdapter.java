/*
 * Displays a list of color resource ids as image swatches and keeps track of one selected
 * position. Binding gives the selected swatch a grey background and 5px padding, and clears both
 * on every other row. Tapping a swatch stores its adapter position and rebinds all rows, so the
 * old highlight goes away. getSelectedColor then returns the resource id at that position.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

import java.util.List;

public class TableStatusColorAdapter extends RecyclerView.Adapter<TableStatusColorAdapter.ViewHolder> {

    private List<Integer> colorList;
    /**
     * Index into colorList of the highlighted swatch; getSelectedColor needs this to be a valid
     * index.
     */
    private int selectedPosition;

    public TableStatusColorAdapter(List<Integer> colorList, int selectedPosition) {
        this.colorList = colorList;
        this.selectedPosition = selectedPosition;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_status_color, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        Integer model = getItem(position);
        holder.imgColor.setImageResource(model);

        if (selectedPosition == position) {
            holder.rootLayout.setBackgroundResource(R.drawable.rectangle_grey);
            holder.imgColor.setPadding(5, 5, 5, 5);
        } else {
            // Rows are recycled, so the background and padding are reset here; otherwise a reused
            // row would keep an earlier highlight.
            holder.rootLayout.setBackgroundResource(0);
            holder.imgColor.setPadding(0, 0, 0, 0);
        }
        holder.imgColor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    private Integer getItem(int position) {
        // A negative position or an empty list falls back to the table_color_1 resource instead of
        // indexing the list.
        if (position >= 0 && colorList.size() > 0) {
            return colorList.get(position);
        } else {
            return R.color.table_color_1;
        }
    }

    public int getSelectedColor() {
        return colorList.get(selectedPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgColor;
        View rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imgColor = (ImageView) itemView.findViewById(R.id.imgColor);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
