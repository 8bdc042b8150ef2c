/*
 * Reads the paymentMethods array of the reply; without an initializer the list is null, not empty,
 * when the reply lacks that key.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.PaymentMethod;

import java.util.List;

public class ListPaymentMethodResponse {

    @SerializedName("paymentMethods")
    private List<PaymentMethod> paymentMethods;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
