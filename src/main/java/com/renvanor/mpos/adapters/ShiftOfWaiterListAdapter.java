/*
 * Lists an employee's shifts, each row showing the shift number, total payment amount with
 * currency sign, and its start and close times. The row whose shift number equals openShiftNumber
 * gets its own view type and selected layout, shows its start time marked as open and hides the
 * close-time view. Timestamps arrive as ISO-style strings and are shown again with a space in
 * place of the T.
 */
package com.renvanor.mpos.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.EmployeeShiftCollection;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShiftOfWaiterListAdapter extends RecyclerView.Adapter<ShiftViewHolder> {
    private List<EmployeeShiftCollection> shiftEntity;
    private Context context;
    private long openShiftNumber;

    public ShiftOfWaiterListAdapter(Context context, List<EmployeeShiftCollection> shiftEntity, long openShiftNumber) {
        this.context = context;
        this.shiftEntity = shiftEntity;
        this.openShiftNumber = openShiftNumber;
    }

    @Override
    public int getItemCount() {
        return shiftEntity.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 2: the currently open shift, 1: any other shift
        return shiftEntity.get(position).getShiftNumber() == openShiftNumber ? 2 : 1;
    }

    @NonNull
    @Override
    public ShiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View type 1 uses the plain row layout; any other value, which getItemViewType only gives
        // as 2, uses the selected layout.
        if (viewType == 1)
            view = LayoutInflater.from(context).inflate(R.layout.shift_of_waiter_list_item, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.shift_of_waiter_list_item_selected, parent, false);

        ShiftViewHolder shiftViewHolder = new ShiftViewHolder(view);
        return shiftViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ShiftViewHolder holder, int position) {
        EmployeeShiftCollection shiftCollection = shiftEntity.get(position);
        holder.tvWaiterShiftNumber.setText(String.valueOf(shiftCollection.getShiftNumber()));
        // The currency sign is joined to the rounded amount with no space.
        holder.tvAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(shiftCollection.getTotalPaymentAmount()));

        String openTime = shiftCollection.getShiftStartTimestamp();
        String closeTime = shiftCollection.getShiftCloseTimestamp();

        SimpleDateFormat fromFormat;
        SimpleDateFormat toFormat;

        // A null or empty start time becomes an empty string; a non-empty one that fails to parse
        // stays as received after the stack trace is printed.
        if (openTime != null && openTime.length() > 0) {
            // Parsing and formatting both use the default time zone, so the moment is unchanged
            // and the T becomes a space; text after the seconds, such as fractions or a zone
            // suffix, is ignored by parse and dropped from the output.
            fromFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = fromFormat.parse(openTime);
                toFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                openTime = toFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            openTime = "";
        }

        // Same conversion for the close time; whether the result is empty decides what the to-time
        // view shows below.
        if (closeTime != null && closeTime.length() > 0) {
            fromFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = fromFormat.parse(closeTime);
                toFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                closeTime = toFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            closeTime = "";
        }

        // Reset on every bind because a recycled holder may have been hidden by the open-shift
        // branch.
        holder.tvToTime.setVisibility(View.VISIBLE);
        // Open shift: start time plus the open label, and no to-time line.
        if (shiftCollection.getShiftNumber() == openShiftNumber) {
            holder.tvFromTime.setText(openTime + "  (" + LanguageManager.getInstance().getOpen() + ")");
            holder.tvToTime.setVisibility(View.GONE);
        } else {
            if (closeTime.length() > 0) {
                holder.tvFromTime.setText(openTime + " " + LanguageManager.getInstance().getTo());
                holder.tvToTime.setText(closeTime);
            } else {
                holder.tvFromTime.setText(openTime + " " + LanguageManager.getInstance().getTo());
                holder.tvToTime.setText("(" + LanguageManager.getInstance().getNotSpecified() + ")");
            }
        }

    }
}
