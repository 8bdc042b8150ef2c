/*
 * Single callback reporting that an item's quantity changed.
 */
package com.renvanor.mpos.adapters;

public interface VoucherAdapterListener {
	void onItemQuantityChangedListener();
}
