package com.renvanor.mpos.interfaces;

public interface CustomerSelectionListener {
    /**
     * Get the customer details once a customer is selected
     */
    void onCustomerSelected(String customerId, String id, String name, String address, String phoneNumber);

    /**
     * remove the customer selection if user select empty customer entry
     */
    void customerWithNoCard();
}
