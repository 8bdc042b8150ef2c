/*
 * Lists Bluetooth devices by name and address and reports a tapped row's position through the
 * BtWrapperI callback; the caller resolves that position against its own list, which is the same
 * list this adapter reads.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.BluetoothEntity;

import java.util.ArrayList;

public class BTWrapperAdapter extends RecyclerView.Adapter<BTWrapperAdapter.BtViewHolder> {

    public interface BtWrapperI {
        void onBtSelect(int position);
    }

    private ArrayList<BluetoothEntity> btList;
    /**
     * Called on every card tap without a null check, so it must be supplied.
     */
    private BtWrapperI listener;

    public BTWrapperAdapter(ArrayList<BluetoothEntity> list, BtWrapperI listener) {
        this.btList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BtViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_wrapper_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BtViewHolder holder, int position) {
        BluetoothEntity be = btList.get(position);
        // Devices without a name get a placeholder built from the row position, e.g. the third row
        // shows "Device 2".
        holder.txtBluetoothName.setText(be.getName() == null ? "Device " + holder.getAdapterPosition() : be.getName());
        holder.txtBluetoothAddress.setText(be.getAddress());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time so it reflects the row's current place in the list.
                listener.onBtSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return btList.size();
    }

    /**
     * Holds the card, name and address views, looked up once per inflated row.
     */
    static class BtViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        TextView txtBluetoothName, txtBluetoothAddress;

        BtViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            txtBluetoothName = itemView.findViewById(R.id.txtBluetoothName);
            txtBluetoothAddress = itemView.findViewById(R.id.txtBluetoothAddress);
        }
    }
}
