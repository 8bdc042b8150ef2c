/*
 * Feeds a spinner of culture event prices, drawing each price as the name of its group. Both the
 * closed spinner and its drop-down go through getCustomView, so the two look the same. That method
 * inflates a fresh row per call and fills one text view.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.CultureEventPrice;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.List;

public class CultureEventPriceGroupAdapter extends ArrayAdapter<CultureEventPrice> {

    LayoutInflater inflater;
    private Context mContext;


    public CultureEventPriceGroupAdapter(Context context, int resource, List<CultureEventPrice> cultureEventPriceGroupList) {
        super(context, resource, cultureEventPriceGroupList);

        this.mContext = context;


        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * The label is read through getGroup() on each CultureEventPrice, and convertView is not
     * reused.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View customSpinnerView = inflater.inflate(R.layout.item_exhibition_price_group_list, parent, false);
        final CustomTextView itemTv = customSpinnerView.findViewById(R.id.ExhibitionAdditionalListitemTV);
        itemTv.setText(getItem(position).getGroup().getName());
        return customSpinnerView;
    }
}
