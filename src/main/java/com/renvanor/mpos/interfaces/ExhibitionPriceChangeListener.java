package com.renvanor.mpos.interfaces;

public interface ExhibitionPriceChangeListener {
    /**
     * Interface callback invoked when the price of a menu item is changed.
     */
    void onAmountChanged();
}
