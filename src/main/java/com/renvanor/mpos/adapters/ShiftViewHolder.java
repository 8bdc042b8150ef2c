/*
 * Holds the views of one shift row, looked up once when the holder is built. Both row layouts used
 * by ShiftOfWaiterListAdapter are inflated into it, so each must carry these ids, and the fields
 * are package-private so that adapter sets them directly.
 */
package com.renvanor.mpos.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

public class ShiftViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rl_SOW_ListItemContainer;
    CustomTextView tvWaiterShiftNumber;
    CustomTextView tvFromTime;
    CustomTextView tvToTime;
    CustomTextView tvAmount;

    public ShiftViewHolder(@NonNull View itemView) {
        super(itemView);

        rl_SOW_ListItemContainer = itemView.findViewById(R.id.rl_SOW_ListItemContainer);
        tvWaiterShiftNumber = itemView.findViewById(R.id.tvWaiterShiftNumber);
        tvFromTime = itemView.findViewById(R.id.tvFromTime);
        tvToTime = itemView.findViewById(R.id.tvToTime);
        tvAmount = itemView.findViewById(R.id.tvAmount);
    }
}
