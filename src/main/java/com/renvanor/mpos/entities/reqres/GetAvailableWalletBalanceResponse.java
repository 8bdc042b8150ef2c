/*
 * Reads a wallet balance reply. Extending CommonResponse, it parses the outcome and error fields
 * from the same JSON as the balance.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAvailableWalletBalanceResponse extends CommonResponse implements Serializable {

    /**
     * Boxed Double read from getAvailableWalletBalanceResult; it is null when that key is absent.
     */
    @SerializedName("getAvailableWalletBalanceResult")
    private Double availableWalletBalance;

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, GetAvailableWalletBalanceResponse.class);
    }

    public Double getAvailableWalletBalance() {
        return availableWalletBalance;
    }
}
