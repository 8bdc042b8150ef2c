/*
 * Supplies the sent and unsent pages of an order-basket tab view for the selected table. Position
 * 0 gets a new OrderBasketSentFragment and any other position a new OrderBasketUnsentFragment,
 * each built with the table id and its listener. The titles list sets both the page titles and the
 * page count. The last fragment created for each page is kept for callers through the two getters.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvanor.mpos.fragments.OrderBasketSentFragment;
import com.renvanor.mpos.fragments.OrderBasketUnsentFragment;

import java.util.ArrayList;

public class OrderBasketPagerAdapter extends FragmentStatePagerAdapter {

    private OrderBasketSentFragment tab1;
    private OrderBasketUnsentFragment tab2;
    private OrderBasketSentFragment.ConfirmItemsListener itemsListener;
    private OrderBasketUnsentFragment.NotConfirmItemsListener notConfirmItemsListener;
    private ArrayList<String> Titles;
    private String mSelectedTableId;

    public OrderBasketPagerAdapter(FragmentManager fm, ArrayList<String> mTitles, String mSelectedTableId, OrderBasketSentFragment.ConfirmItemsListener itemsListener, OrderBasketUnsentFragment.NotConfirmItemsListener notConfirmItemsListener) {
        super(fm);
        this.mSelectedTableId = mSelectedTableId;
        this.Titles = mTitles;
        this.itemsListener = itemsListener;
        this.notConfirmItemsListener = notConfirmItemsListener;
    }

    /**
     * FragmentStatePagerAdapter calls this when a page needs a fresh fragment, and each call
     * overwrites tab1 or tab2.
     */
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            tab1 = new OrderBasketSentFragment(mSelectedTableId, itemsListener);
            return tab1;
        } else {
            tab2 = new OrderBasketUnsentFragment(mSelectedTableId, notConfirmItemsListener);
            return tab2;
        }
    }

    /**
     * Returns null if the first page has not been created yet.
     */
    public OrderBasketSentFragment getSendOrderFragment() {
        return tab1;
    }

    /**
     * Returns null if no page other than the first has been created yet.
     */
    public OrderBasketUnsentFragment getUnSendOrderFragment() {
        return tab2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles.get(position);
    }

    @Override
    public int getCount() {
        // With more than two titles, every page after the first would get its own new unsent
        // fragment.
        return Titles.size();
    }

}
