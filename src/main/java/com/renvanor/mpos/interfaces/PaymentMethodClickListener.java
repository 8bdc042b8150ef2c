package com.renvanor.mpos.interfaces;

public interface PaymentMethodClickListener {

    /**
     * The position of the payment method in the list and whether it is now selected.
     */
    void onItemClick(int position, boolean isSelected);
}
