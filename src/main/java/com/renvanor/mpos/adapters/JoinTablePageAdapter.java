/*
 * Keeps join-table fragments as pager pages with their titles, and collects the tables picked on
 * every page. Pages and titles sit in two lists that addFrag keeps at matching indexes, so each
 * page must be added through addFrag before the pager asks for it.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.fragments.JoinTableFragment;

import java.util.ArrayList;
import java.util.List;

public class JoinTablePageAdapter extends FragmentPagerAdapter {
    private final List<JoinTableFragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public JoinTablePageAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount(), since it indexes the fragment list directly.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(JoinTableFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Joins each fragment's selection in page order; with no pages the result is empty. Tables
     * that appear in more than one fragment's selection are kept as duplicates.
     */
    public ArrayList<SectionTable> getSelectedTables() {
        ArrayList<SectionTable> tables = new ArrayList<>();
        for (JoinTableFragment joinFrag : mFragmentList) {
            tables.addAll(joinFrag.getSelectedTables());
        }
        return tables;
    }
}
