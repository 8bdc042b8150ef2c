/*
 * A spinner adapter for exposition periods that shows each period as its start and end time. The
 * collapsed view and the dropdown share one row builder.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.ExpositionPeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExhibitionTimeAdapter extends ArrayAdapter<ExpositionPeriod> {

    private Context mContext;
    LayoutInflater inflater;

    public ExhibitionTimeAdapter(final Context context, int textViewResourceId, List<ExpositionPeriod> values) {
        super(context, textViewResourceId, values);
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View recycledView, ViewGroup parent) {
        return getCustomView(position, recycledView, parent);
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        return getCustomView(position, recycledView, parent);
    }


    /**
     * Inflates a row and parses the period's from and until values with the pattern
     * yyyy-MM-dd'T'HH:mm:ss. Both values are then formatted as hours and minutes. A time part of
     * 09:30:00 and one of 17:00:00 give "09:30 To 17:00". Both parse and format use the default
     * time zone, so the clock times come out unchanged.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        final View row = inflater.inflate(R.layout.item_exhibition_time_list, parent, false);
        TextView label = (TextView) row.findViewById(R.id.ExhibitionAdditionalListitemTV);
        String fromDateTime = getItem(position).getFrom();
        String untilDateTime = getItem(position).getUntil();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String serviceTime = "";
        String fromTime = "";
        String untilTime = "";
        try {
            Date startDate = sdf.parse(fromDateTime);
            Date untilDate = sdf.parse(untilDateTime);
            SimpleDateFormat startTime = new SimpleDateFormat("HH:mm");
            fromTime = startTime.format(startDate);
            untilTime = startTime.format(untilDate);
            serviceTime = fromTime + " To " + untilTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        label.setText(serviceTime + "");
        return row;
    }

}
