/*
 * Builds a wallet balance request from the service context and one customer identifier.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

import java.io.Serializable;

public class GetAvailableWalletBalanceRequest extends CommonRequest implements Serializable {

    private static final long serialVersionUID = 8249754783906944839L;
    /**
     * Sent under the key CustomerID, with that exact casing, no matter what the field is called.
     */
    @Expose
    @SerializedName("CustomerID")
    String customerID;

    public GetAvailableWalletBalanceRequest(ServiceContext context, String customerID) {
        super(context);
        this.customerID = customerID;
    }
}
