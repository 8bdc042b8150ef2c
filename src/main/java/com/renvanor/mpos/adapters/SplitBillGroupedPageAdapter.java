/*
 * Runs one SplitBillGroupedFragment per pager page, with a parallel list of tab titles. It also
 * adds up the selection across all pages. Each page is added through addFrag, which also passes
 * this adapter to the fragment via setParentAdapter. Selected sales, totals and selected table ids
 * are computed on demand by asking every fragment for its sale lists.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.fragments.SplitBillGroupedFragment;

import java.util.ArrayList;
import java.util.List;

public class SplitBillGroupedPageAdapter extends FragmentStatePagerAdapter {

    // tabs
    private final List<SplitBillGroupedFragment> mFragmentList = new ArrayList<>();
    /**
     * Kept index-aligned with mFragmentList, since addFrag appends to both, so getPageTitle(i)
     * names the page getItem(i) returns.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Rebuilt from scratch by each getSelectedTableSales call, and getSelectedItemTotal depends on
     * that refresh.
     */
    private ArrayList<TableSale> selectedTableSales;

    public SplitBillGroupedPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(SplitBillGroupedFragment fragment, String title) {
        fragment.setParentAdapter(this);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public ArrayList<TableSale> getSelectedTableSales() {
        selectedTableSales = new ArrayList<>();

        for (SplitBillGroupedFragment f : mFragmentList) {
            ArrayList<TableSale> tableSales = f.getSelectedTableSales();
            selectedTableSales.addAll(tableSales);
        }

        return this.selectedTableSales;
    }

    public double getSelectedItemTotal() {
        // Called to refill selectedTableSales, which the loop below reads; without it the total
        // would use the previous snapshot or a null list.
        getSelectedTableSales();

        double total = 0D;
        for (TableSale tableSale : this.selectedTableSales) {
            // Null amounts count as zero; e.g. selected amounts 10.5, null and 4 sum to 14.5.
            total += tableSale.getAmount() != null ? tableSale.getAmount().doubleValue() : 0D;
        }

        return total;
    }

    public double getTotalAmount() {
        double total = 0D;

        for (SplitBillGroupedFragment f : mFragmentList) {
            // Sums every sale on every page, selected or not, with the same null-as-zero rule.
            for (TableSale tableSale : f.getAllTableSales()) {
                total += tableSale.getAmount() != null ? tableSale.getAmount().doubleValue() : 0D;
            }
        }

        return total;
    }

    /**
     * The position indexes the page list, and only that page receives the select-all flag.
     */
    public void changeItemStates(int position, boolean selectAll) {
        SplitBillGroupedFragment splitBillGroupedFragment = mFragmentList.get(position);
        splitBillGroupedFragment.changeItemStates(selectAll);
    }

    public ArrayList<String> getSelectedTables() {
        ArrayList<String> selectedTables = new ArrayList<>();
        for (SplitBillGroupedFragment f : mFragmentList) {
            // A page's table id is added once if its fragment reports at least one selected sale,
            // giving ids in page order.
            if (f.getSelectedTableSales().size() > 0)
                selectedTables.add(f.getTableId());
        }

        return selectedTables;
    }
}
