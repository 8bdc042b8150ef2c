/*
 * Shows each string of the given list as one text row of item_table_list, with no click handling.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {
    /**
     * Holds the caller's list itself, so rows show later changes to it only once the adapter is
     * notified.
     */
    private ArrayList<String> tableList;

    public TableAdapter(ArrayList<String> tables) {
        tableList = tables;
    }

    static class TableViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        TableViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.txtTitle);
        }
    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_list, parent, false);
        final TableViewHolder holder = new TableViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TableViewHolder holder, final int position) {
        holder.tv.setText(tableList.get(position));
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }


}
