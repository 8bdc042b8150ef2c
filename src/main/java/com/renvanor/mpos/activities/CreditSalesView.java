/*
 * Callbacks the credit sales presenter uses to ask where the screen was opened from and to switch
 * between total-bar modes, the empty state and the grouped list.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.SalesItem;

import java.util.ArrayList;
import java.util.Map;

public interface CreditSalesView {

    boolean isFromCheckoutActivity();

    boolean isGKSPOS();

    void initActivityViews();

    void showGKSTotal();

    void showWithoutGKSTotal();

    void hideTotalBar();

    void showNoItems();

    void initializeList(final Map<String, ArrayList<SalesItem>> creditSales, final String totalCreditSales);
}
