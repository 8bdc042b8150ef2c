/*
 * Reads an unlock reply whose "unlockBasketItemsResult" object sits beside the CommonResponse
 * fields. parse returns the reply as Object, and getUnlockBasketItemsResult gives null when that
 * key is absent.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.UnlockBasketItemsResult;

public class UnlockPosBasketResponse extends CommonResponse {
    @Expose
    @SerializedName("unlockBasketItemsResult")
    private UnlockBasketItemsResult unlockBasketItemsResult;

    public UnlockBasketItemsResult getUnlockBasketItemsResult() {
        return unlockBasketItemsResult;
    }
    public static Object parse(String json) {
        Gson gs = new Gson();
        UnlockPosBasketResponse posResponse = gs.fromJson(json, UnlockPosBasketResponse.class);
        return posResponse;
    }

}
