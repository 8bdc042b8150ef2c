/*
 * Callbacks reporting changes to unsent order lines: quantity, modifiers, additions, removals, an
 * applied discount percentage, and which row was expanded.
 */
package com.renvanor.mpos.adapters;

import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.TableSale;

public interface GKSUnsentItemsAdapterListener {
    void onItemQuantityChangedListener();
    void onItemModifierChangedListener(MenuButton menuButton, TableSale tableSale);
    void onItemAddedChangedListener();
    void onItemRemoveChangedListener();
    void onUnsentItemDiscountApplied(double unsentPercentage);
    void onItemExpand(int expandedPosition);
}
