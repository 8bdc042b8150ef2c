/*
 * Binds cashier entries to a spinner. The closed spinner shows the name in a light or dark
 * TextView layout. Each drop-down row shows the name in the layout passed to the constructor, with
 * its divider hidden on the last row.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.List;

/**
 * Adapter set on the cashier list for the login page screen.
 */
public class LoginCashierAdapter extends ArrayAdapter<CashierCollection> {
    private android.view.LayoutInflater inflater;

    private int resource;

    /**
     * This flag affects only the closed spinner view built in getView; drop-down rows ignore it.
     */
    private boolean setDarkLayout;

    public LoginCashierAdapter(Context context, int resource, List<CashierCollection> list) {
        super(context, resource, list);
        this.resource = resource;
        inflater = (android.view.LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        int count = super.getCount();
        return count;
    }

    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    private View getCustomView(int position, View cnvtView, ViewGroup prnt) {
        // A fresh view is inflated on every call and cnvtView is ignored. The layout must contain
        // txtTitle and lineView.
        View view = inflater.inflate(resource, null);
        CustomTextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(getItem(position).getName());
        // With 4 cashiers, only position 3 hides its divider line.
        if (position == getCount() - 1) {
            view.findViewById(R.id.lineView).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setSetDarkLayout(boolean setDarkLayout) {
        this.setDarkLayout = setDarkLayout;
    }

    public View getView(int position, View cnvtView, ViewGroup prnt) {

        // The light layout is inflated first and replaced when the dark flag is set. Both layouts
        // must have a TextView as their root.
        TextView textView = (TextView) inflater.inflate(R.layout.spinner_item, null);
        if (setDarkLayout) {
            textView = (TextView) inflater.inflate(R.layout.spinner_item_dark, null);
        }

        textView.setText(getItem(position).getName());
        return textView;
    }
}
