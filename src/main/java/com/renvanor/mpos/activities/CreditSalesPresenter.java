/*
 * Prepares credit sales for display. It picks how the total bar is shown from two view flags,
 * sorts the returned sales newest first, and groups them by order number before passing the groups
 * and the total to the view. Only the view is held, so each call redraws from scratch.
 */
package com.renvanor.mpos.activities;

import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.entities.reqres.GetCreditSalesResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreditSalesPresenter {

    private final CreditSalesView view;

    public CreditSalesPresenter(final CreditSalesView view) {
        this.view = view;
    }

    /**
     * The total-bar choice runs before the response is checked, so it happens even when
     * showNoItems follows for a null or empty response.
     */
    public void processResponse(final GetCreditSalesResponse positiveResponse) {
        if (view.isFromCheckoutActivity()) {
            if (view.isGKSPOS()) {
                view.showGKSTotal();
            } else {
                view.showWithoutGKSTotal();
            }
        } else {
            view.hideTotalBar();
        }

        final Map<String, ArrayList<SalesItem>> items = new LinkedHashMap<>();
        String totalSales = "";
        if (positiveResponse != null) {
            final ArrayList<SalesItem> positiveSales = positiveResponse.getSalesItems();

            // Sorts the response's own list in place, and the LinkedHashMap then keeps groups in
            // first-seen order. Example: A(order 1, 10:00), B(order 2, 09:00) and C(order 1,
            // 08:00) give {1:[A,C], 2:[B]}.
            Collections.sort(positiveSales, new CreditItemSorting());
            // Groups the sales items by order number
            for (int i = 0; i < positiveSales.size(); i++) {
                if (!items.containsKey(positiveSales.get(i).getOrderNumber())) {
                    items.put(positiveSales.get(i).getOrderNumber(), new ArrayList<SalesItem>());
                }
                items.get(positiveSales.get(i).getOrderNumber()).add(positiveSales.get(i));
            }
            totalSales = positiveResponse.getTotalCreditSales();
        }

        if (items.size() > 0) {
            view.initializeList(items, totalSales);

        } else {
            view.showNoItems();
        }
    }

    /**
     * Compares the second date to the first to get newest-first order. A string that fails this
     * pattern, which has no time zone, makes the pair compare as equal.
     */
    private class CreditItemSorting implements Comparator<SalesItem> {

        @Override
        public int compare(final SalesItem o1, final SalesItem o2) {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            try {
                final Date date = formatter.parse(o1.getDate());
                final Date date2 = formatter.parse(o2.getDate());
                return date2.compareTo(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
