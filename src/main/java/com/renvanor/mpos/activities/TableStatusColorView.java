/*
 * Callbacks for the table-status color screen: two setup steps, one color-picked hook per status,
 * and a cancel hook.
 */
package com.renvanor.mpos.activities;

public interface TableStatusColorView {

    void initActivityViews();

    void setupToolbar();

    void onAvailableColorPicked(int tableColor);

    void onOccupiedColorPicked(int tableColor);

    void onConflictColorPicked(int tableColor);

    void onBillRequestedColorPicked(int tableColor);

    void onDialogCancelled();
}
