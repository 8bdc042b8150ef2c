/*
 * Suggests SectionTable entries for an autocomplete field by matching typed text against each
 * table's move display name, ignoring case and leaving out grouped tables. performFiltering builds
 * a new list from originalData, and publishResults swaps it into resultData. getCount, getItem,
 * getView and getItemFromPosition all read resultData. Rows are inflated with the inflater of
 * whichever of three activities is on top of the current task.
 */
package com.renvanor.mpos.adapters;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.MoveOrderActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.controls.CustomAutoCompleteTextView;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class TableAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Read from preferences once, when the adapter is built.
     */
    private final boolean showTableName;
    private List<SectionTable> originalData;    // Data before filter
    /**
     * Starts as a copy of originalData, so every table is listed before any filtering runs.
     */
    private List<SectionTable> resultData;        // Filtering result
    private Context mContext;
    private int layoutResourceId;
    private Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<SectionTable> tempList = new ArrayList<>();
            //constraint is the result from text you want to filter against.
            if (constraint.length() > 0 && originalData != null) {
                // Both sides are lowercased, so typing "t1" matches a display name such as "Table
                // T12".
                String searchQueryText = constraint.toString().toLowerCase();

                for (int i = 0, l = originalData.size(); i < l; i++) {

                    SectionTable t = originalData.get(i);

                    /**
                     * Search using the move table display name, skipping grouped tables
                     */
                    if (t.getMoveTableDisplayName().toLowerCase().contains(searchQueryText) && t.getTableType() != TableType.GROUPED) {
                        tempList.add(t);
                    }
                }
                //following two lines is very important
                //as publish result can only take FilterResults members
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // The cast relies on values being the ArrayList built in performFiltering, or null
            // when nothing was searched.
            resultData = (ArrayList<SectionTable>) results.values;
            // Zero matches invalidate the dropdown. Any match redraws it with the new list.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
    public TableAutoCompleteAdapter(Context context, CustomAutoCompleteTextView autoCompleteTextView, int layoutResource, List<SectionTable> objects, final TableAutoCompleteListener onItemSelected) {
        super(context, layoutResource);
        mContext = context;
        layoutResourceId = layoutResource;
        originalData = objects;
        resultData = new ArrayList<>();
        resultData.addAll(originalData);
        showTableName = Prefs.getKeyBoolean("setting_disp_table_name");
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {

            // mContext is cast to whichever activity class is on top, so it must be that same
            // activity instance.
            String topActivity = getCurrentTopActivity();
            LayoutInflater layoutInflater = null;

            if (topActivity.equals(DashboardActivity.class.getName())) {
                layoutInflater = ((DashboardActivity) mContext).getLayoutInflater();
            } else if (topActivity.equals(OrderActivity.class.getName())) {
                layoutInflater = ((OrderActivity) mContext).getLayoutInflater();
            } else if (topActivity.equals(MoveOrderActivity.class.getName())) {
                layoutInflater = ((MoveOrderActivity) mContext).getLayoutInflater();
            }

            v = layoutInflater.inflate(layoutResourceId, parent, false);
        }

        SectionTable t = resultData.get(position);
        TextView textTv = v.findViewById(R.id.textTv);
        textTv.setText(t.getMoveTableDisplayName());

        return v;
    }

    private String getCurrentTopActivity() {
        String activityName = null;

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task, and index 0 is the one currently in front, whose top activity
        // names the screen.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        ComponentName topActivity = runningTaskInfoList.get(0).topActivity;
        activityName = topActivity.getClassName();

        return activityName;
    }

    @Override
    public int getCount() {
        // Guards against the null resultData left by an empty search.
        return resultData == null ? 0 : resultData.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the display name, which is the string AutoCompleteTextView takes from the
        // adapter when a suggestion is chosen.
        return resultData.get(position).getMoveTableDisplayName();
    }

    /**
     * Gives the full SectionTable at a position in the current filtered list, since getItem
     * returns only its name.
     */
    public SectionTable getItemFromPosition(int position) {
        return resultData.get(position);
    }


    public interface TableAutoCompleteListener {
        public void dismissDropDown(String alias);
    }
}
