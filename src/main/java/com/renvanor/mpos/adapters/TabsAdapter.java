/*
 * Builds one pager page per tab title and fits up to three tabs across the pager width. Each page
 * gets a background color by position, an underline that is visible only for the tab chosen at
 * construction, and a click handler that passes its position to the listener. The pages are the
 * inflated views themselves, and destroyItem removes them from the container again.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class TabsAdapter extends PagerAdapter {
	private ArrayList<String> tabList;
	/**
	 * Set only in the constructor, so the underline always shows the tab passed in when the
	 * adapter was built.
	 */
	private int selectedTab;
	private LayoutInflater layoutInflater;
	private TabClickListener listener;

	public TabsAdapter(Context context, ArrayList<String> tabList, int selectedTab, TabClickListener listener) {
		this.tabList = tabList;
		this.selectedTab = selectedTab;
		this.listener = listener;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public interface TabClickListener {
		void onClick (int position);
	}

	@Override
	public int getCount() {
		return tabList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = layoutInflater.inflate(R.layout.tab_item, container, false);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.TabLayout);
		View bottomView = (View) view.findViewById(R.id.bottomView);
		TextView txtTab = (TextView) view.findViewById(R.id.textView1);
		txtTab.setText(tabList.get(position));

		// Reads each color resource as text and parses it: positions 0 to 3 map to tab_1 to tab_4,
		// and any later position reuses tab_1.
		switch(position) {
			case 0:
				layout.setBackgroundColor(Color.parseColor(layout.getContext().getResources().getString(R.color.tab_1)));
				break;
			case 1:
				layout.setBackgroundColor(Color.parseColor(layout.getContext().getResources().getString(R.color.tab_2)));
				break;
			case 2:
				layout.setBackgroundColor(Color.parseColor(layout.getContext().getResources().getString(R.color.tab_3)));
				break;
			case 3:
				layout.setBackgroundColor(Color.parseColor(layout.getContext().getResources().getString(R.color.tab_4)));
				break;
			default:
				layout.setBackgroundColor(Color.parseColor(layout.getContext().getResources().getString(R.color.tab_1)));
				break;
		}
		
		if(this.selectedTab == position) {
			bottomView.setVisibility(View.VISIBLE);
		} else {
			bottomView.setVisibility(View.INVISIBLE);
		}

		layout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// With no listener, the tap is ignored.
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so this cast needs the tab_item root
		// to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public float getPageWidth(int position) {
		// Caps the visible tab count at three: with 5 tabs each page takes 1/3 of the width, and
		// with 2 tabs each takes 1/2.
		float temp = tabList.size() > 3 ? 3 : tabList.size();
		return 1f / temp;
	}
}
