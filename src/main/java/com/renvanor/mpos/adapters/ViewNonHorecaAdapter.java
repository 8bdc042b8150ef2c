/*
 * Shows a list of names, each with an optional value beneath it taken from a parallel list. Rows
 * reuse convertView when one is given, fill in the name and value by position, and hide the value
 * view entirely when the value list is null.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.ArrayList;

public class ViewNonHorecaAdapter extends BaseAdapter {
	protected ArrayList<String> name;
	/**
	 * May be null; otherwise it must have at least as many entries as name, because both lists are
	 * indexed by the same position.
	 */
	protected ArrayList<String> value;

	protected Context context;

	public ViewNonHorecaAdapter(Context context, ArrayList<String> name, ArrayList<String> value) {
		this.context = context;
		this.name = name;
		this.value = value;
	}

	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated without a parent, so the root layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.non_horeca_item, null);
		}

		CustomTextView textViewGridName = convertView.findViewById(R.id.txtMenuGridItemName);
		CustomTextView textViewGridValue = convertView.findViewById(R.id.txtMenuGridUnitPrice);
		textViewGridName.setText(name.get(position));

		if (value != null) {
			textViewGridValue.setText(value.get(position));
			textViewGridValue.setVisibility(View.VISIBLE);
		} else {
			textViewGridValue.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
