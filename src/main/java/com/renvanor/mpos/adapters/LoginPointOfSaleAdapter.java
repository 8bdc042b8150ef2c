/*
 * Binds point-of-sale entries to a spinner. The closed view uses a swappable TextView layout;
 * drop-down rows use the constructor's layout, with the divider hidden on the last row. The
 * adapter keeps its own reference to the list it gives the ArrayAdapter superclass. It reads names
 * from that reference, while the count comes from the superclass.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.List;

/**
 * Adapter set on the pos list for the login page screen.
 */
public class LoginPointOfSaleAdapter extends ArrayAdapter<PointOfSaleCollection> {

    private LayoutInflater inflater;

    private int resource;
    /**
     * Starts as spinner_item; setDarkMode swaps it, and the change applies to later getView calls.
     */
    private int spinnerItemResource;

    private List<PointOfSaleCollection> mPointOfSales;

    public LoginPointOfSaleAdapter(Context context, int resource,
                                   List<PointOfSaleCollection> mPointOfSales) {

        super(context, resource, mPointOfSales);
        this.resource = resource;
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // This is the same list object handed to the superclass, not a copy.
        this.mPointOfSales = mPointOfSales;
        spinnerItemResource = R.layout.spinner_item;

    }

    public int getCount() {
        int count = super.getCount();
        return count;
    }

    public int getItemViewType(int position) {
        return 1;
    }

    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    private View getCustomView(int position, View cnvtView, ViewGroup prnt) {
        // Rows are inflated fresh and cnvtView is ignored. The layout must contain txtTitle and
        // lineView.
        View view = inflater.inflate(resource, null);
        CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(mPointOfSales.get(position).getName());
        // The last-row check uses this adapter's list size. For example, with 3 entries only
        // position 2 hides its line.
        if (position == mPointOfSales.size() - 1) {
            view.findViewById(R.id.lineView).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public View getView(int position, View cnvtView, ViewGroup prnt) {
        TextView textView;
        // The layout root must be a TextView, since the inflated view is cast to one.
        textView = (TextView) inflater.inflate(spinnerItemResource, null);
        textView.setText(mPointOfSales.get(position).getName());
        return textView;
    }

    /**
     * Returns the list the adapter reads from, not a copy. Changes to it show once the adapter is
     * told the data changed.
     */
    public List<PointOfSaleCollection> getPos() {
        return mPointOfSales;
    }

    /**
     * Any layout id can be passed, as long as its root is a TextView.
     */
    public void setDarkMode(int spinnerLayoutId) {
        spinnerItemResource = spinnerLayoutId;
    }
}
