/*
 * Single no-argument callback, fired after an item row has been removed.
 */
package com.renvanor.mpos.adapters;

public interface ArticlesAdapterListener {
    void onItemRemovedListener();
}
