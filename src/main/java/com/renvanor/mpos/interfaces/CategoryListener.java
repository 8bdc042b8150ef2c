/*
 * Callback that passes the selected category's guid string to the implementer.
 */
package com.renvanor.mpos.interfaces;

public interface CategoryListener {

    void onCategorySelected(String categoryGuid);
}
