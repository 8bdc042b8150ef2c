/*
 * Supplies the pages of an order-basket tab view for one table. Position 0 creates the sent-items
 * fragment and every other position creates the unsent-items fragment, each given the table id and
 * its own listener. The page count and page titles come from the titles list. tab1 and tab2 keep
 * the last fragment created for each page so that callers can reach it.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvanor.mpos.fragments.OrderBasketGksSentFragment;
import com.renvanor.mpos.fragments.OrderBasketGksUnsentFragment;

import java.util.ArrayList;

public class OrderBasketGksPagerAdapter extends FragmentStatePagerAdapter {

    OrderBasketGksSentFragment tab1;
    OrderBasketGksUnsentFragment tab2;
    OrderBasketGksSentFragment.GKSConfirmItemsListener itemsListener;
    OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener notConfirmItemsListener;
    private ArrayList<String> Titles;
    private String mSelectedTableId;

    public OrderBasketGksPagerAdapter(FragmentManager fm, ArrayList<String> mTitles, String selectedId, OrderBasketGksSentFragment.GKSConfirmItemsListener itemsListener, OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener notConfirmItemsListener) {
        super(fm);
        mSelectedTableId = selectedId;
        this.Titles = mTitles;
        this.itemsListener = itemsListener;
        this.notConfirmItemsListener = notConfirmItemsListener;
    }

    /**
     * Called by FragmentStatePagerAdapter when a page needs a new fragment; each call replaces the
     * stored reference for that page.
     */
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            // The sent page is built through its newInstance factory, while the unsent page below
            // uses a constructor.
            tab1 = OrderBasketGksSentFragment.newInstance(mSelectedTableId, itemsListener);
            return tab1;
        } else {
            tab2 = new OrderBasketGksUnsentFragment(mSelectedTableId, notConfirmItemsListener);
            return tab2;
        }
    }

    /**
     * Null until getItem has run for position 0.
     */
    public OrderBasketGksSentFragment getSendOrderFragment() {
        return tab1;
    }
    /**
     * Null until getItem has run for a position other than 0.
     */
    public OrderBasketGksUnsentFragment getUnSendOrderFragment() {
        return tab2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles.get(position);
    }

    @Override
    public int getCount() {
        return Titles.size();
    }
}
