/*
 * Shows tab titles as pager pages. The tab at selectedTab gets a visible underline and white text;
 * the others get a hidden underline and the divider colour. A tap only reports the tab's position
 * to TabClickListener. The highlighted index is fixed at construction, so the adapter never
 * restyles tabs on its own.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class JoinTableTabsAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private TabClickListener mListener;
    private ArrayList<String> mTabs;
    private int selectedTab;

    public JoinTableTabsAdapter(Context context, ArrayList<String> tabs, int selectedTab, TabClickListener listener) {
        this.mContext = context;
        this.mTabs = tabs;
        this.selectedTab = selectedTab;
        this.mListener = listener;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated unattached and then added to the container below. The same view is
        // returned as the page key, which isViewFromObject matches by identity.
        View itemView = mLayoutInflater.inflate(R.layout.item_join_table_tab, container, false);

        RelativeLayout tabLayout = itemView.findViewById(R.id.TabLayout);
        View bottomView = itemView.findViewById(R.id.bottomView);
        TextView tabTitle = itemView.findViewById(R.id.textView1);
        tabTitle.setText(mTabs.get(position));
        if (selectedTab == position) {
            bottomView.setVisibility(View.VISIBLE);
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bottomView.setVisibility(View.INVISIBLE);
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.settings_devider_color));
        }

        // The final position is captured, so each tab reports the index it was created for.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onTabSelected(position);
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_join_table_tab is a RelativeLayout; any other root
        // throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each tab gets 1/min(count, 3) of the pager width. With 2 tabs each takes 0.5; with 5
        // tabs each takes 1/3, so three are visible and the rest scroll.
        float scale = mTabs.size() > 3 ? 3f : mTabs.size();
        return (1f / scale);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface TabClickListener {
        void onTabSelected(int position);
    }
}
