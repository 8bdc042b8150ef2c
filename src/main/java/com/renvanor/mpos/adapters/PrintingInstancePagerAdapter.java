/*
 * Supplies one PrintingInstanceFragment per tab, each built for a fixed PrintingInstanceType
 * chosen by position: 0 send order, 1 kitchen message, 2 request bill, 3 checkout, and any other
 * position access ticket. Fragments are created on first request and kept in fields, so later
 * getItem calls for the same position return the same instance. Page count and titles come from
 * the titles list given at construction, so its size decides how many of the five pages appear.
 */
package com.renvanor.mpos.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvanor.mpos.entities.PrintingInstanceType;
import com.renvanor.mpos.fragments.PrintingInstanceFragment;

import java.util.ArrayList;

public class PrintingInstancePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Each stays null until getItem first asks for its position, and is never reset afterwards.
     */
    PrintingInstanceFragment sendOrderFrag = null;
    PrintingInstanceFragment sendKitchenMessageFrag = null;
    PrintingInstanceFragment requestBillFrag = null;
    PrintingInstanceFragment checkoutOrderFrag = null;
    PrintingInstanceFragment accessTicketFrag = null;
    private ArrayList<String> Titles;

    public PrintingInstancePagerAdapter(FragmentManager fm, ArrayList<String> Titles) {
        super(fm);
        this.Titles = Titles;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return Titles.size();
    }

    // Returns the fragment to display for
    // that page
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (sendOrderFrag == null) {
                sendOrderFrag = new PrintingInstanceFragment(PrintingInstanceType.SEND_ORDER);
            }
            return sendOrderFrag;
        }
        if (position == 1) {
            if (sendKitchenMessageFrag == null) {
                sendKitchenMessageFrag = new PrintingInstanceFragment(PrintingInstanceType.SEND_KITCHEN_MESSAGE);
            }
            return sendKitchenMessageFrag;
        }
        if (position == 2) {
            if (requestBillFrag == null) {
                requestBillFrag = new PrintingInstanceFragment(PrintingInstanceType.REQUEST_BILL);
            }
            return requestBillFrag;
        }
        if (position == 3) {
            if (checkoutOrderFrag == null) {
                checkoutOrderFrag = new PrintingInstanceFragment(PrintingInstanceType.CHECKOUT_ORDER);
            }
            return checkoutOrderFrag;
        } else {
            if (accessTicketFrag == null) {
                accessTicketFrag = new PrintingInstanceFragment(PrintingInstanceType.ACCESS_TICKET);
            }
            return accessTicketFrag;
        }
    }

    // Returns the page title
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles.get(position);
    }


}
