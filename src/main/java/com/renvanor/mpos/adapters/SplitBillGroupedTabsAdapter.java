/*
 * Draws tab labels as pager pages. The tab at selectedTab gets a visible bottom bar and white
 * text, and the rest get a hidden bar and a muted color. Tapping a label reports its position
 * through TabClickListener. selectedTab is fixed when the adapter is built, since nothing here
 * changes it.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.renvanor.mpos.R;

import java.util.ArrayList;

public class SplitBillGroupedTabsAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private int selectedTab;
    private SplitBillGroupedTabsAdapter.TabClickListener mListener;
    private ArrayList<String> mTabs;

    public SplitBillGroupedTabsAdapter(Context context, ArrayList<String> tabs, int selectedTab, TabClickListener tabClickListener) {
        mContext = context;
        mTabs = tabs;
        this.selectedTab = selectedTab;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = tabClickListener;
    }

    @Override
    public float getPageWidth(int position) {
        // At most three tabs share the visible width. For example, 2 tabs get 0.5 each and 5 tabs
        // get one third each, so the others scroll into view.
        return 1f / (mTabs.size() > 3 ? 3 : mTabs.size());
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly before
        // returning.
        View itemView = mLayoutInflater.inflate(R.layout.item_join_table_tab, container, false);
        RelativeLayout TabLayout = itemView.findViewById(R.id.TabLayout);
        View bottomView = itemView.findViewById(R.id.bottomView);

        TextView textView = itemView.findViewById(R.id.textView1);
        textView.setText(mTabs.get(position));

        // Highlighting is decided when the page is inflated, so pages already instantiated keep
        // their look until the pager recreates them.
        if (selectedTab == position) {
            bottomView.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bottomView.setVisibility(View.INVISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.settings_devider_color));
        }

        TabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured when this page was instantiated.
                    mListener.onTabSelected(position);
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of item_join_table_tab to be a RelativeLayout, or removal
        // throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    public interface TabClickListener {
        void onTabSelected(int position);
    }
}
