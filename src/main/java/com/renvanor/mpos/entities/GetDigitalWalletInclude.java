package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Which parts of the wallet the server should add to the reply.
 */
public class GetDigitalWalletInclude implements Serializable {

    @Expose
    @SerializedName("Transactions")
    private boolean transactions;

    @Expose
    @SerializedName("LinkedCards")
    private boolean linkedCards;

    public GetDigitalWalletInclude(boolean transactions, boolean linkedCards) {
        this.transactions = transactions;
        this.linkedCards = linkedCards;
    }
}
