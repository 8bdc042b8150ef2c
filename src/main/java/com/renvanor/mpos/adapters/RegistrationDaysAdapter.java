/*
 * Spinner adapter for choosing days: its drop-down rows show each day's date and from–until time
 * with a checkbox, and its closed view shows the date of the first checked day, or a prompt when
 * none is checked. Checked flags and date texts are kept in two maps keyed by day id, filled for
 * every day in the constructor. Checking or unchecking a row writes the flag and calls
 * notifyDataSetChanged, which redraws the closed view with the new first checked day.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Day;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.DateUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RegistrationDaysAdapter extends ArrayAdapter<Day> {

    private Context mContext;
    private List<Day> data;
    /**
     * Insertion order follows the day list, which makes "first checked" in getView mean the
     * earliest day in list order; days sharing an id share one entry.
     */
    private LinkedHashMap<String, Boolean> selectedDaysMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> selectedDayTimeMap = new LinkedHashMap<>();
    LayoutInflater inflater;

    public RegistrationDaysAdapter(@NonNull Context context, int resource, @NonNull List<Day> objects) {
        super(context, resource, objects);
        mContext = context;
        data = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every day starts checked. Each day has its date text at once, before its drop-down row
        // is drawn.
        for (int i = 0; i < objects.size(); i++) {
            selectedDaysMap.put(objects.get(i).getId(), true);

            String daysSelected;
            if (i == 0) {
                daysSelected = DateUtils.formatDateTimeActivity(objects.get(i).getPeriod().getFrom());
            }else {
                daysSelected = DateUtils.formatDateTimeActivity(objects.get(i).getPeriod().getFrom());
            }
            selectedDayTimeMap.put(objects.get(i).getId(), daysSelected);
        }
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows come from getCustomView, while getView builds the closed spinner text.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CustomTextView tv = (CustomTextView) inflater.inflate(R.layout.spinner_item, null);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_dark));
        // Shows the date text of the first checked day.
        if (isDaySelected()){
            for (String s : selectedDaysMap.keySet()) {
                // Unboxing is safe here because every key was put with a non-null value.
                if (selectedDaysMap.get(s)) {
                    tv.setText(selectedDayTimeMap.get(s));
                    break;
                }
            }
        }else {
            // Shown when the map is empty or every flag is false.
            tv.setText(LanguageManager.getInstance().getSelectDaysPeriod());
        }
        return tv;
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.registration_days_item, parent, false);
        final TextView item_tv = row.findViewById(R.id.RegistrationItemTV);
        TextView item_time_tv = row.findViewById(R.id.RegistrationItemTimeTV);
        final CheckBox item_cb = row.findViewById(R.id.RegistrationItemCB);
        String registrationDate = DateUtils.formatDateTimeActivity(data.get(position).getPeriod().getFrom());
        String timeInterval = DateUtils.formatTimeActivity(data.get(position).getPeriod().getFrom()) + " - " + DateUtils.formatTimeActivity(data.get(position).getPeriod().getUntil());
        item_tv.setText(registrationDate);
        item_time_tv.setText(timeInterval);

        // The day's id must already be in selectedDaysMap, as the constructor ensures for the days
        // given to it; a missing id gives null and the unboxing throws.
        item_cb.setChecked(selectedDaysMap.get(data.get(position).getId()));

        selectedDayTimeMap.put(data.get(position).getId(), registrationDate);
        // Attached after setChecked, so restoring the stored state does not fire it.
        item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedDaysMap.put(data.get(position).getId(), isChecked);
                notifyDataSetChanged();
            }
        });

        ((View) item_tv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text's parent toggles the checkbox through performClick, which runs
                // the listener above just as a direct tap would.
                item_cb.performClick();
            }
        });

        return row;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller alter what the adapter shows.
     */
    public HashMap<String, Boolean> getSelectedDays() {
        return selectedDaysMap;
    }

    public boolean isDaySelected() {
        for (boolean x: selectedDaysMap.values()) {
            if (x) return true;
        }
        return false;
    }
}
