package com.renvanor.mpos.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Wraps a spinner adapter and puts a hint row in front of its items, so the spinner shows the hint
 * until the user picks something. Position 0 is the hint and getItem(0) returns null; the wrapped
 * item n is at position n + 1. The hint row is not offered in the drop-down.
 */
public class HintSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private static final int HINT_POSITION = 0;

    private final SpinnerAdapter adapter;
    private final int hintLayout;
    private final LayoutInflater inflater;
    private final Context context;
    private final String hint;

    /**
     * hintLayout is the closed-spinner view for the hint; its root must be a TextView.
     */
    public HintSpinnerAdapter(SpinnerAdapter adapter, int hintLayout, Context context, String hint) {
        this.adapter = adapter;
        this.hintLayout = hintLayout;
        this.context = context;
        this.hint = hint;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == HINT_POSITION) {
            TextView hintView = (TextView) inflater.inflate(hintLayout, parent, false);
            hintView.setText(hint);
            return hintView;
        }
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == HINT_POSITION) {
            // An empty row of no height keeps the hint out of the list.
            View empty = new View(context);
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return empty;
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == HINT_POSITION ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == HINT_POSITION ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * The hint row is left out of view recycling; all other rows share one type.
     */
    @Override
    public int getItemViewType(int position) {
        return position == HINT_POSITION ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != HINT_POSITION;
    }
}
