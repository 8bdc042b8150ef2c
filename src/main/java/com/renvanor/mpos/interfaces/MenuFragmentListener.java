package com.renvanor.mpos.interfaces;

import com.renvanor.mpos.entities.TableSale;

/**
 * Listener interface for menu fragment button actions
 */
public interface MenuFragmentListener {

    TableSale onDecQuaButtonClicked(TableSale tableSale);

    void onSendOrderButtonClicked();

    void onRecentItemClicked();

    void onBasketButtonClicked();
}
