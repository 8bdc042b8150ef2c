package com.renvanor.mpos.interfaces;

/**
 * Interface will notify whenever an order is selected or un selected.
 */
public interface MoveOrderSelectionListener {
    void onSelectionChanged();
}
