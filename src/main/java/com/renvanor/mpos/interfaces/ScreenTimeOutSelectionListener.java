package com.renvanor.mpos.interfaces;

public interface ScreenTimeOutSelectionListener {

    /**
     * The position of the chosen screen time-out in the list.
     */
    void onItemClick(int position);
}
