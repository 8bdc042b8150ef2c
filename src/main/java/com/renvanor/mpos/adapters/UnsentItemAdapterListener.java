/*
 * Callbacks that the unsent-items adapter fires when a line's quantity, modifiers, price or
 * discount changes, when a line is removed, or when the last line is expanded.
 */
package com.renvanor.mpos.adapters;

import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.TableSale;

public interface UnsentItemAdapterListener {
	void onItemQuantityChangedListener();

	void onItemAddedChangedListener();

	void onItemRemoveChangedListener(int position);

	void onItemModifierChangedListener(MenuButton buttonItem, TableSale sale);

	void onItemPriceChanged();

	void onItemExpand(int position);

	void onUnsentItemDiscountApplied(double waiterPadDiscountPercentage);
}
