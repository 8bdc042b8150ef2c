/*
 * Builds the settings tabs by position, creating a new fragment on every getItem call: 0 general
 * settings, 1 printer settings, 2 table settings or payment, 3 payment, anything else table
 * settings. Titles and page count come from the list given at construction.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvanor.mpos.fragments.GeneralSettingsFragment;
import com.renvanor.mpos.fragments.PaymentFragment;
import com.renvanor.mpos.fragments.PrinterSettingFragment;
import com.renvanor.mpos.fragments.TableSettingsFragment;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;

public class SettingPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> tabTitles;

    public SettingPagerAdapter(FragmentManager fm, ArrayList<String> tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment;
        switch (i) {
            case 0:
                fragment = new GeneralSettingsFragment();
                break;
            case 1:
                fragment = new PrinterSettingFragment();
                break;
            case 2:
                // With the without_table_preference flag set, position 2 shows payment instead of
                // table settings, so a three-entry titles list then ends on payment.
                if (Prefs.getKeyBoolean("without_table_preference")) {
                    fragment = new PaymentFragment();
                } else
                    fragment = new TableSettingsFragment();
                break;
            case 3:
                fragment = new PaymentFragment();
                break;
            default:
                return new TableSettingsFragment();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }
}
