/*
 * Binds sales-zone entries to a spinner. Both the closed view and the drop-down rows carry the
 * SalesZoneCollection itself as their tag, so the entity can be read back from a view with
 * getTag(). The closed view's layout can be swapped; drop-down rows use the constructor's layout,
 * with the last row's divider hidden.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.List;

/**
 * Adapter set on the sales zone list for the login page screen.
 */
public class LoginSalesZoneAdapter extends ArrayAdapter<SalesZoneCollection> {

    private LayoutInflater inflater;

    private int resource;
    private int spinnerItemResource;

    private List<SalesZoneCollection> salesZones;

    public LoginSalesZoneAdapter(Context context, int resource,
                                 List<SalesZoneCollection> salesZones) {

        super(context, resource, salesZones);
        this.resource = resource;
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.salesZones = salesZones;
        spinnerItemResource = R.layout.spinner_item;
    }

    public int getCount() {
        // The count comes from this adapter's own list reference, which is the same list given to
        // the superclass.
        int count = salesZones.size();
        return count;
    }

    public int getItemViewType(int position) {
        return 1;
    }

    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    private View getCustomView(int position, View cnvtView, ViewGroup prnt) {
        // Each call inflates a new row, ignoring cnvtView. The layout must contain txtTitle and
        // lineView.
        View view = inflater.inflate(resource, null);
        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(salesZones.get(position).getName());
        // The entity is tagged on both the row and its title, so getTag() works on either view.
        view.setTag(salesZones.get(position));
        txtTitle.setTag(salesZones.get(position));
        // With 5 zones, only position 4 hides its divider.
        if (position == getCount() - 1) {
            view.findViewById(R.id.lineView).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public View getView(int position, View cnvtView, ViewGroup prnt) {
        CustomTextView textView;
        // The layout's root must be a CustomTextView, or this cast throws ClassCastException.
        textView = (CustomTextView) inflater.inflate(spinnerItemResource, null);
        textView.setText(salesZones.get(position).getName());
        textView.setTag(salesZones.get(position));
        return textView;
    }

    /**
     * Sets the layout used for the closed spinner view on later getView calls; its root must be a
     * CustomTextView.
     */
    public void setDarkMode(int spinnerLayoutId) {
        spinnerItemResource = spinnerLayoutId;
    }
}
